/*
 * Shows a year, month and day wheel dialog that stops at today and returns the chosen date through
 * DateCallback. The selection lives in the static year, month and day fields, which the wheel
 * listeners update and clamp. setDaysForMonth reads year and day to pick the day list for a month.
 * The day lists are also static and are cleared and refilled on every showing. Months are 1-based
 * throughout.
 */
package com.vr9.cv62.tvl.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.wighet.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class MyDateUtils {

    /**
     * The current selection, with month 1-based. The fields are static so that the listeners,
     * setDaysForMonth and the save click all share them.
     */
    private static int year;
    private static int month;
    private static int day;
    /**
     * Today's date, captured on every call to showDateDialog and used as the upper bound for the
     * wheels.
     */
    private static int nowYear;
    private static int nowMonth;
    private static int nowDay;

    /**
     * Day labels from "1" up to "28", "29", "30" and "31". They are static so setDaysForMonth can
     * reach them, and each bind refills them.
     */
    private static List<String> days28 = new ArrayList<>();
    private static List<String> days29 = new ArrayList<>();
    private static List<String> days30 = new ArrayList<>();
    private static List<String> days31 = new ArrayList<>();

    public interface DateCallback {

        void selectDate(int year, int month, int day);

    }

    public static void showDateDialog(Activity context, String title, int inYear, int inMonth, int inDay, DateCallback callback) {

        Calendar cal = Calendar.getInstance();
        nowYear = cal.get(Calendar.YEAR);
        nowMonth = cal.get(Calendar.MONTH) + 1;
        nowDay = cal.get(Calendar.DAY_OF_MONTH);

        // An inYear of 0 means there is no preset date: today is used, and inMonth and inDay are
        // ignored.
        if (inYear == 0) {
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH) + 1;
            day = cal.get(Calendar.DATE);

        } else {
            year = inYear;
            month = inMonth;
            day = inDay;

        }

        // Clears the static lists before the binder refills them, so reopening the dialog does not
        // append a second copy of each day.
        if (!days28.isEmpty()) days28.clear();
        if (!days29.isEmpty()) days29.clear();
        if (!days30.isEmpty()) days30.clear();
        if (!days31.isEmpty()) days31.clear();

        List<String> years = new ArrayList<>();
        List<String> months = new ArrayList<>();
        List<String> monthsUpToNow = new ArrayList<>();
        List<String> daysUpToToday = new ArrayList<>();

        AnyLayer.with(context)
                .contentView(R.layout.dialog_birth_select)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.cl_90000))
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        TextView tvCancel = anyLayer.getView(R.id.tv_cancel);
                        TextView tvSave = anyLayer.getView(R.id.tv_save);
                        ((BaseActivity) context).addScaleTouch(tvCancel);
                        ((BaseActivity) context).addScaleTouch(tvSave);

                        TextView tvTitle = anyLayer.getView(R.id.tv_title);
                        if (!title.equals("")) {
                            tvTitle.setText(title);
                        }

                        // Years run from 1901 to the current year, so wheel position p maps to
                        // year 1901 + p.
                        for (int i = 1901; i <= nowYear; i++) {
                            years.add(i + "");
                        }
                        for (int i = 1; i < 13; i++) {
                            months.add(i + "");
                        }

                        for (int i = 1; i < 32; i++) {
                            days31.add(i + "");
                        }

                        for (int i = 1; i < 31; i++) {
                            days30.add(i + "");
                        }

                        for (int i = 1; i < 30; i++) {
                            days29.add(i + "");
                        }

                        for (int i = 1; i < 29; i++) {
                            days28.add(i + "");
                        }
                        // These lists are the caps for the current year (months) and for the
                        // current year and month (days). For example, on the 15th, daysUpToToday
                        // holds "1" to "15".
                        for (int i = 1; i <= nowMonth; i++) {
                            monthsUpToNow.add(i + "");
                        }

                        for (int i = 1; i <= nowDay; i++) {
                            daysUpToToday.add(i + "");
                        }

                        WheelPicker wheelpickerYear = anyLayer.getView(R.id.wheelpicker_year);
                        WheelPicker wheelpickerMonth = anyLayer.getView(R.id.wheelpicker_month);
                        WheelPicker wheelpickerDay = anyLayer.getView(R.id.wheelpicker_day);

                        wheelpickerYear.setData(years);
                        // Every wheel position is the value minus the first item: year - 1901,
                        // month - 1 and day - 1.
                        wheelpickerYear.setSelectedItemPosition(year - 1901);

                        // In the current year the month wheel is capped at nowMonth, and in the
                        // current month the day wheel is capped at today. Other months get their
                        // full length from setDaysForMonth, which may also lower day to fit.
                        if (year == nowYear) {
                            wheelpickerMonth.setData(monthsUpToNow);
                            if (month == nowMonth) {
                                wheelpickerDay.setData(daysUpToToday);
                            } else {
                                setDaysForMonth(wheelpickerDay, month);
                            }
                        } else {
                            wheelpickerMonth.setData(months);
                            setDaysForMonth(wheelpickerDay, month);
                        }
                        wheelpickerMonth.setSelectedItemPosition(month - 1);
                        wheelpickerDay.setSelectedItemPosition(day - 1);

                        wheelpickerYear.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(WheelPicker picker, Object data, int position) {
                                // The position is converted back to a year before any list is
                                // chosen, because the checks below compare it with nowYear.
                                year = position + 1901;
                                if (year == nowYear) {
                                    wheelpickerMonth.setData(monthsUpToNow);
                                    // Moving to the current year pulls a later month back to the
                                    // current month, so it stays inside monthsUpToNow.
                                    if (nowMonth < month) {
                                        month = nowMonth;
                                    }
                                    // In the current month the day is clamped to today. For
                                    // example, day 20 becomes 15 when today is the 15th.
                                    if (month == nowMonth) {
                                        wheelpickerDay.setData(daysUpToToday);
                                        if (day > nowDay) day = nowDay;
                                    } else {
                                        setDaysForMonth(wheelpickerDay, month);
                                    }

                                } else {
                                    wheelpickerMonth.setData(months);
                                    // The day list is recomputed for other years as well, so
                                    // February follows the new year's leap status and a day of 29
                                    // drops to 28 when leaving a leap year.
                                    setDaysForMonth(wheelpickerDay, month);

                                }
                                // Positions are restored after setData from the fields, which may
                                // have been clamped.
                                wheelpickerDay.setSelectedItemPosition(day - 1);
                                wheelpickerMonth.setSelectedItemPosition(month - 1);

                            }
                        });

                        wheelpickerMonth.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(WheelPicker picker, Object data, int position) {
                                month = position + 1;

                                // Sets the full-length list first, then replaces it with
                                // daysUpToToday in the current month. setDaysForMonth may already
                                // have clamped day, for example 31 down to 30 for month 4.
                                setDaysForMonth(wheelpickerDay, month);
                                if (year == nowYear && month == nowMonth) {
                                    wheelpickerDay.setData(daysUpToToday);
                                    if (day > nowDay) day = nowDay;
                                }
                                wheelpickerDay.setSelectedItemPosition(day - 1);

                            }
                        });

                        wheelpickerDay.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(WheelPicker picker, Object data, int position) {
                                day = position + 1;

                            }
                        });

                    }
                })
                .onClick(R.id.tv_save, (layer, v) -> {
                    // Returns the static fields: the initial date plus any wheel changes and
                    // clamps.
                    callback.selectDate(year, month, day);
                    layer.dismiss();
                })
                .onClick(R.id.tv_cancel, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        anyLayer.dismiss();

                    }
                })
                .show();
    }

    /**
     * Picks the day list for a 1-based month and lowers the static day to the month's last day if
     * needed. February uses the Gregorian leap rule on the static year: a year divisible by 4 but
     * not by 100, or divisible by 400, gets 29 days. A year divisible by 100 but not by 400 gets
     * 28.
     */
    public static void setDaysForMonth(WheelPicker wheelpickerDay, int selectedMonth) {
        switch (selectedMonth) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                wheelpickerDay.setData(days31);
                break;
            case 2:
                if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                    if (day > 29) day = 29;
                    wheelpickerDay.setData(days29);
                } else {
                    if (day > 28) day = 28;
                    wheelpickerDay.setData(days28);
                }

                break;
            // Any other value, including an out-of-range month, is treated as a 30-day month.
            default:
                if (day > 30) day = 30;
                wheelpickerDay.setData(days30);
                break;
        }
    }
}
