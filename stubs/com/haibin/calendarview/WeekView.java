// Stand-in for haibin CalendarView's WeekView (com.haibin.calendarview): draws one week row through the subclass hooks.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    @Override
    void fillItems(Calendar selected) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(selected.getYear(), selected.getMonth() - 1, selected.getDay());
        c.add(java.util.Calendar.DAY_OF_MONTH, 1 - c.get(java.util.Calendar.DAY_OF_WEEK));
        for (int i = 0; i < 7; i++, c.add(java.util.Calendar.DAY_OF_MONTH, 1)) mItems.add(day(c));
    }

    @Override
    void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean isOtherMonth, boolean isSelected) {
        boolean hasScheme = calendar.getScheme() != null;
        if (!isSelected || onDrawSelected(canvas, calendar, x, hasScheme)) {
            if (hasScheme) onDrawScheme(canvas, calendar, x);
        }
        // The fourth argument here is whether the day is outside the shown month. The library
        // passes whether the day has a scheme.
        onDrawText(canvas, calendar, x, isOtherMonth, isSelected);
    }

    /** Draws the selected day's background; returns whether its scheme is drawn too. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean isOtherMonth, boolean isSelected);
}
