// Stand-in for PickerView's TimePickerView (com.bigkoo.pickerview): a bottom dialog showing the caller's layout with
// year/month/day wheels (NumberPickers with ids picker_year, picker_month, picker_day) kept inside the range.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {

    private final TimePickerBuilder options;
    private final Dialog dialog;
    private final View content;
    private final NumberPicker year, month, day;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        Context context = options.context;
        content = LayoutInflater.from(context).inflate(options.layoutRes, null);
        year = wheel("picker_year", 0);
        month = wheel("picker_month", 1);
        day = wheel("picker_day", 2);
        Calendar now = options.date != null ? options.date : Calendar.getInstance();
        year.setMinValue(options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900);
        year.setMaxValue(options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100);
        year.setValue(now.get(Calendar.YEAR));
        updateRange(now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener change = (p, o, n) -> updateRange(month.getValue(), day.getValue());
        year.setOnValueChangedListener(change);
        month.setOnValueChangedListener(change);
        if (options.customListener != null) options.customListener.customLayout(content);

        // The picker is shown in a plain Dialog here. The library instead adds it to the
        // activity's decor view with slide animations by default, unless it is built as a dialog.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private NumberPicker wheel(String name, int typeIndex) {
        Context context = options.context;
        NumberPicker picker = content.findViewById(context.getResources().getIdentifier(name, "id", context.getPackageName()));
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setVisibility(options.type[typeIndex] ? View.VISIBLE : View.GONE);
        // The content text size is set only on API 29 and above, where NumberPicker.setTextSize
        // exists. The library's wheels apply it on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeSp,
                    context.getResources().getDisplayMetrics()));
        }
        return picker;
    }

    /** Limits month and day to the range for the chosen year and month, then selects the wanted ones (clamped). */
    private void updateRange(int wantMonth, int wantDay) {
        Calendar s = options.startDate, e = options.endDate;
        int y = year.getValue();
        boolean startYear = s != null && y == s.get(Calendar.YEAR), endYear = e != null && y == e.get(Calendar.YEAR);
        setRange(month, startYear ? s.get(Calendar.MONTH) + 1 : 1, endYear ? e.get(Calendar.MONTH) + 1 : 12, wantMonth);
        int m = month.getValue();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, 1);
        int last = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int min = startYear && m == s.get(Calendar.MONTH) + 1 ? s.get(Calendar.DAY_OF_MONTH) : 1;
        int max = endYear && m == e.get(Calendar.MONTH) + 1 ? Math.min(last, e.get(Calendar.DAY_OF_MONTH)) : last;
        setRange(day, min, max, wantDay);
    }

    private static void setRange(NumberPicker picker, int min, int max, int value) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(Math.max(min, Math.min(max, value)));
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Hands the picked day, keeping the time of day of the initial date, to the listener. */
    public void returnData() {
        Calendar picked = Calendar.getInstance();
        if (options.date != null) picked.setTimeInMillis(options.date.getTimeInMillis());
        picked.set(year.getValue(), month.getValue() - 1, day.getValue());
        // The inflated layout is passed as the view. The library passes the view given to
        // show(View), which is null after a plain show().
        options.listener.onTimeSelect(picked.getTime(), content);
    }
}
