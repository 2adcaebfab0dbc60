/*
 * Shows a three-wheel year, month and day picker whose labels carry the suffixes 年, 月 and 日. The
 * constructor reads styling and a mode from XML attributes, then dataInit builds the year list
 * from startTime to endTime, narrowed by the mode, and setYearAndMonth fills the three wheels and
 * selects today where it is in range. Wheel listeners keep the lists consistent: a year change
 * rebuilds months and then days, and a month change rebuilds days. The selected labels live in
 * yearM, monthM and dayM, which getTime joins and setTime sets from text.
 */
package com.vr9.cv62.tvl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.vr9.cv62.tvl.wighet.WheelPicker;
import com.vr9.cv62.tvl.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectTimeView extends LinearLayout {
    private WheelPicker whellpicker_one;
    private WheelPicker whellpicker_two;
    private WheelPicker whellpicker_threed;
    /**
     * Mode read from stv_beforeLater: 1 keeps dates up to and including today, 2 keeps today
     * onward, and any other value leaves every date in the range.
     */
    private int before_later = 0;
    private int startTime = 1900;
    private int endTime = 2100;
    public String yearM;
    public String monthM;
    public String dayM;
    /**
     * Index of the selected day in the day list, carried across rebuilds of that list; it is
     * static, so every SelectTimeView shares it.
     */
    public static int defaultDay;

    //日期
    public int todayYear;
    public int todayMonth;
    public int todayDay;


    public SelectTimeView(Context context,
                          AttributeSet attrs) {
        super(context, attrs);
        // Inflating into this view first lets the findViewById calls below find the three wheels.
        LayoutInflater.from(context).inflate(R.layout.view_select_time,
                this);
        whellpicker_one = findViewById(R.id.whellpicker_one);
        whellpicker_two = findViewById(R.id.whellpicker_two);
        whellpicker_threed = findViewById(R.id.whellpicker_threed);
        // Attributes are read before dataInit because before_later decides which years, months and
        // days get built.
        dealAttrs(context, attrs);
        dataInit();
        setWheelListeners();
    }

    private void dealAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SelectTimeView);
        before_later = ta.getInt(R.styleable.SelectTimeView_stv_beforeLater, 0);
        String fontFamily = ta.getString(R.styleable.SelectTimeView_stv_font);
        if (fontFamily != null) {
            Typeface typeface = Typeface.create(fontFamily, Typeface.NORMAL);
            whellpicker_one.setTypeface(typeface);
            whellpicker_two.setTypeface(typeface);
            whellpicker_threed.setTypeface(typeface);
        }
        int itemColorRes = ta.getResourceId(R.styleable.SelectTimeView_stv_itemColor, R.color.color_000000_40);
        int selectedColorRes = ta.getResourceId(R.styleable.SelectTimeView_stv_selectedColor, R.color.color_000000_100);
        // The fallback of 12 is in pixels and applies only when the attribute is absent.
        int itemTextSize = ta.getDimensionPixelSize(R.styleable.SelectTimeView_stv_textSize, 12);
        boolean cyclic = ta.getBoolean(R.styleable.SelectTimeView_stv_cyclic, false);
        whellpicker_one.setItemTextSize(itemTextSize);
        whellpicker_two.setItemTextSize(itemTextSize);
        whellpicker_threed.setItemTextSize(itemTextSize);
        whellpicker_two.setCyclic(cyclic);
        whellpicker_one.setCyclic(cyclic);
        whellpicker_threed.setCyclic(cyclic);
        whellpicker_one.setItemTextColor(context.getResources().getColor(itemColorRes));
        whellpicker_two.setItemTextColor(context.getResources().getColor(itemColorRes));
        whellpicker_threed.setItemTextColor(context.getResources().getColor(itemColorRes));
        whellpicker_one.setSelectedItemTextColor(context.getResources().getColor(selectedColorRes));
        whellpicker_two.setSelectedItemTextColor(context.getResources().getColor(selectedColorRes));
        whellpicker_threed.setSelectedItemTextColor(context.getResources().getColor(selectedColorRes));
        // Every attribute read must come before this call, since the TypedArray is returned to the
        // system here.
        ta.recycle();
    }

    private void setWheelListeners() {
        whellpicker_one.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // A new year can change whether the month list is limited and how long February
                // is, so months are rebuilt before days.
                yearM = year.get(position);
                initMonths();
                initDays();
            }
        });
        whellpicker_two.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // Only the day list depends on the month, so the year wheel is left as it is.
                monthM = month.get(position);
                initDays();
            }
        });
        whellpicker_threed.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                dayM = day.get(position);
                defaultDay = position;
            }
        });
    }

    private void initMonths() {

        month = new ArrayList<>();
        // Months are only cut short when the selected year is today's year and a mode is set;
        // other years get all twelve.
        if (yearM.equals(todayYear + "年") && before_later != 0) {
            if (before_later == 1) {
                for (int i = 1; i < todayMonth + 1; i++) {
                    month.add(i + "月");
                }
            } else if (before_later == 2) {
                for (int i = todayMonth; i < 13; i++) {
                    month.add(i + "月");
                }
            } else {
                for (int i = 1; i < 13; i++) {
                    month.add(i + "月");
                }
            }
        } else {
            for (int i = 1; i < 13; i++) {
                month.add(i + "月");
            }
        }
        whellpicker_two.setData(month);
        // When the list is cut short, the first entry is selected, so in mode 2 with today in May,
        // the list runs 5月 to 12月 and 5月 is chosen.
        if (month.size() != 12) {
            monthM = month.get(0);
            whellpicker_two.setSelectedItemPosition(0);
        }
        for (int i = 0; i < month.size(); i++) {
            if (month.get(i).equals(monthM)) {
                whellpicker_two.setSelectedItemPosition(i);
                break;
            }
        }
    }


    private void initDays() {
        day = new ArrayList<>();
        int y = Integer.parseInt(yearM.replace("年", ""));
        int m = Integer.parseInt(monthM.replace("月", ""));
        int maxday = getDaysInMonth(y, m);
        // Keeps the carried index inside the new month, so index 30 (the 31st) moving to a 28-day
        // February becomes 27, the 28th.
        if (defaultDay + 1 >= maxday) {
            defaultDay = maxday - 1;
        }
        if (yearM.equals(todayYear + "年") && monthM.equals(todayMonth + "月")) {
            if (before_later == 1) {
                for (int i = 1; i < todayDay + 1; i++) {
                    day.add(i + "日");
                }
            } else if (before_later == 2) {
                // In mode 2 the list starts at today, so on the 20th of a 30-day month it holds
                // 20日 to 30日, eleven entries.
                for (int i = todayDay; i < maxday + 1; i++) {
                    day.add(i + "日");
                }
            } else {
                for (int i = 1; i < maxday + 1; i++) {
                    day.add(i + "日");
                }
            }
        } else {
            for (int i = 1; i < maxday + 1; i++) {
                day.add(i + "日");
            }
        }
        whellpicker_threed.setData(day);
        // The chosen day is kept by its value where the new list holds it, as the list may now
        // start at another day.
        if (day.contains(dayM)) {
            defaultDay = day.indexOf(dayM);
        }
        // A list limited by the mode can be shorter than the month, so the index is pulled back to
        // the last entry before it is used.
        if (defaultDay >= day.size()) {
            defaultDay = day.size() - 1;
        }
        dayM = day.get(defaultDay);
        whellpicker_threed.setSelectedItemPosition(defaultDay);
    }

    private void setYearAndMonth() {
        // The first year is selected as a fallback for a range that does not contain today's year.
        whellpicker_one.setData(year);
        whellpicker_one.setSelectedItemPosition(0);
        yearM = year.get(0);
        for (int i = 0; i < year.size(); i++) {
            if (year.get(i).equals(todayYear + "年")) {
                yearM = year.get(i);
                whellpicker_one.setSelectedItemPosition(i);
                break;
            }
        }

        // Months are limited only in today's year; a range without today gets all twelve.
        boolean thisYear = yearM.equals(todayYear + "年");
        if (before_later == 1 && thisYear) {
            for (int i = 1; i < todayMonth + 1; i++) {
                month.add(i + "月");
            }
        } else if (before_later == 2 && thisYear) {
            for (int i = todayMonth; i < 13; i++) {
                month.add(i + "月");
            }
        } else {
            for (int i = 1; i < 13; i++) {
                month.add(i + "月");
            }
        }
        whellpicker_two.setData(month);
        whellpicker_two.setSelectedItemPosition(0);
        monthM = month.get(0);
        for (int i = 0; i < month.size(); i++) {
            if (month.get(i).equals(todayMonth + "月")) {
                monthM = month.get(i);
                whellpicker_two.setSelectedItemPosition(i);
                break;
            }
        }

        // Every month list holds today's month, so it is the one selected; its days are limited
        // only in today's year.
        int maxDay = getDaysInMonth(Integer.parseInt(yearM.replace("年", "")), todayMonth);
        if (before_later == 1 && thisYear) {
            for (int i = 1; i < todayDay + 1; i++) {
                day.add(i + "日");
            }
        } else if (before_later == 2 && thisYear) {
            for (int i = todayDay; i < maxDay + 1; i++) {
                day.add(i + "日");
            }

        } else {
            for (int i = 1; i < maxDay + 1; i++) {
                day.add(i + "日");
            }
        }
        whellpicker_threed.setData(day);
        // An empty day list would leave nothing to select, so the search for today is skipped.
        if (day == null || day.size() == 0)
            return;
        for (int i = 0; i < day.size(); i++) {
            if (day.get(i).equals(todayDay + "日")) {
                dayM = day.get(i);
                defaultDay = i;
                whellpicker_threed.setSelectedItemPosition(i);
                break;
            }
        }
    }

    private void dataInit() {
        year = new ArrayList<>();
        month = new ArrayList<>();
        day = new ArrayList<>();
        // The "MM" and "dd" patterns give zero-padded text such as "05", which parses to 5 and
        // then matches the unpadded labels.
        todayYear = Integer.parseInt(sdfYear.format(new Date()));
        todayMonth = Integer.parseInt(sdfMonth.format(new Date()));
        todayDay = Integer.parseInt(sdfDay.format(new Date()));
        // With the default range 1900 to 2100 and today in 2024, mode 1 ends the years at 2024 and
        // mode 2 starts them at 2024.
        if (before_later == 1) {
            if (startTime <= todayYear && endTime > todayYear) {
                endTime = todayYear;
            }
        } else if (before_later == 2) {
            if (endTime >= todayYear) {
                if (startTime < todayYear) {
                    startTime = todayYear;
                }
            }
        }
        Log.e("31321", "dataInit: " + startTime + "/" + endTime);
        for (int i = startTime; i <= endTime; i++) {
            year.add(i + "年");
        }
        // month and day were just emptied above, so setYearAndMonth fills fresh lists rather than
        // adding to old ones.
        setYearAndMonth();
    }

    /**
     * Leap years follow the Gregorian rule, so 2000 gives February 29 days and 1900 gives 28; a
     * month outside 1 to 12 gives 0.
     */
    public static int getDaysInMonth(int year, int month) {
        int days = 0;
        boolean leap = (year % 4 == 0 && year % 100 != 0 || (year % 400 == 0));
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
            case 2:
                days = leap ? 29 : 28;
                break;
        }
        return days;
    }

    public void setStartTimeAndEndTime(int start, int end) {
        // A reversed range is ignored and nothing is rebuilt; the mode applied in dataInit can
        // still narrow a valid range further.
        if (end < start) {
            return;
        }
        startTime = start;
        endTime = end;
        dataInit();
    }

    public void setMode(int mode) {
        // The range returns to 1900 to 2100 before the new mode is applied, so a range set earlier
        // is dropped.
        startTime = 1900;
        endTime = 2100;
        before_later = mode;
        dataInit();
    }

    public String getTime() {
        // Joins the three labels, for example 2024年5月6日.
        return yearM + monthM + dayM;
    }

    public void setTime(String time) {
        if (time.isEmpty()) {
            return;
        }
        // Each suffix becomes a separator, so 2024年5月6日 becomes 2024-5-6- and splitting drops the
        // trailing empty part, leaving three parts.
        time = time.replace("年", "-")
                .replace("月", "-")
                .replace("日", "-");
        String[] times = time.split("-");
        if (times.length != 3) {
            return;
        }
        if (year != null && year.size() != 0) {
            for (int i = 0; i < year.size(); i++) {
                // Parts are matched as text with the suffix added, so a padded part such as 05
                // matches no label and that wheel keeps its current selection.
                if (year.get(i).equals(times[0] + "年")) {
                    yearM = year.get(i);
                    whellpicker_one.setSelectedItemPosition(i);
                    break;
                }
            }
        }
        // initMonths and initDays must run in this order so the month list matches the new year and
        // the day list matches the chosen month.
        initMonths();
        if (month != null && month.size() != 0) {
            for (int i = 0; i < month.size(); i++) {
                if (month.get(i).equals(times[1] + "月")) {
                    monthM = month.get(i);
                    whellpicker_two.setSelectedItemPosition(i);
                    break;
                }
            }
        }
        initDays();
        whellpicker_threed.setData(day);
        if (day != null && day.size() != 0) {
            for (int i = 0; i < day.size(); i++) {
                if (day.get(i).equals(times[2] + "日")) {
                    dayM = day.get(i);
                    defaultDay = i;
                    whellpicker_threed.setSelectedItemPosition(i);
                    break;
                }
            }
        }
        // When the day part matches nothing, the index chosen by initDays is kept and shown.
        dayM = day.get(defaultDay);
        whellpicker_threed.setSelectedItemPosition(defaultDay);
    }

    /**
     * Label lists behind the three wheels; each entry is a number with its suffix, such as 1999年.
     */
    public List<String> year, month, day;
    /**
     * These formatters use the default locale and time zone, and being static they are shared by
     * every instance.
     */
    public static SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
    public static SimpleDateFormat sdfMonth = new SimpleDateFormat("MM");
    public static SimpleDateFormat sdfDay = new SimpleDateFormat("dd");
}
