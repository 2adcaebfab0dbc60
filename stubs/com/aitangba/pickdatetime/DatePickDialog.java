// Stand-in for pickdatetime's DatePickDialog (com.aitangba.pickdatetime): a dialog of wheels, one per chosen column,
// that returns the picked moment as a Date. Column types: TYPE_HOUR 8, TYPE_MINUTE 16.
package com.aitangba.pickdatetime;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class DatePickDialog {

    public static final int TYPE_HOUR = 8, TYPE_MINUTE = 16;
    private static final int[] TYPES = {TYPE_HOUR, TYPE_MINUTE};
    private static final int[] FIELDS = {Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private static final int[] MAX = {23, 59};

    public static class Builder {
        private int[] types = TYPES;
        private Date currentDate = new Date();
        private OnSureListener listener;

        public Builder setTypes(int... types) {
            this.types = types;
            return this;
        }

        public Builder setCurrentDate(Date date) {
            currentDate = date;
            return this;
        }

        public Builder setOnSureListener(OnSureListener listener) {
            this.listener = listener;
            return this;
        }

        public AlertDialog show(Context context) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentDate);
            LinearLayout row = new LinearLayout(context);
            NumberPicker[] wheels = new NumberPicker[TYPES.length];
            for (int i = 0; i < TYPES.length; i++) {
                if (!chosen(TYPES[i])) continue;
                NumberPicker wheel = new NumberPicker(context);
                wheel.setMinValue(0);
                wheel.setMaxValue(MAX[i]);
                wheel.setValue(calendar.get(FIELDS[i]));
                wheel.setFormatter(value -> value < 10 ? "0" + value : String.valueOf(value));
                row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                wheels[i] = wheel;
            }
            return new AlertDialog.Builder(context)
                    .setView(row)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (dialog, which) -> {
                        for (int i = 0; i < TYPES.length; i++) {
                            if (wheels[i] != null) calendar.set(FIELDS[i], wheels[i].getValue());
                        }
                        if (listener != null) listener.onSure(calendar.getTime());
                    })
                    .show();
        }

        private boolean chosen(int type) {
            for (int t : types) {
                if (t == type) return true;
            }
            return false;
        }
    }
}
