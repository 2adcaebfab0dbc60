// Stand-in for haibin CalendarView's MonthView (com.haibin.calendarview): draws a month grid, with the days of
// the weeks it touches, through the subclass hooks.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    @Override
    void fillItems(Calendar selected) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(selected.getYear(), selected.getMonth() - 1, 1);
        int lead = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int cells = (lead + c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) + 6) / 7 * 7;
        c.add(java.util.Calendar.DAY_OF_MONTH, -lead);
        for (int i = 0; i < cells; i++, c.add(java.util.Calendar.DAY_OF_MONTH, 1)) mItems.add(day(c));
    }

    @Override
    void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean isOtherMonth, boolean isSelected) {
        boolean hasScheme = calendar.getScheme() != null;
        if (!isSelected || onDrawSelected(canvas, calendar, x, y, hasScheme)) {
            if (hasScheme) onDrawScheme(canvas, calendar, x, y);
        }
        // This stub passes isOtherMonth here; CalendarView passes whether the day has a scheme in
        // this argument.
        onDrawText(canvas, calendar, x, y, isOtherMonth, isSelected);
    }

    /** Draws the selected day's background; returns whether its scheme is drawn too. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean isOtherMonth, boolean isSelected);
}
