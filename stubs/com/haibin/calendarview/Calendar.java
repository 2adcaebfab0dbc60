// Stand-in for haibin CalendarView's Calendar (com.haibin.calendarview): one day cell (no scheme marks are set, as nothing in the app sets any).
package com.haibin.calendarview;

import java.io.Serializable;

public class Calendar implements Serializable {

    private final int year, month, day;
    private final boolean currentMonth, currentDay;
    private String scheme;

    /** month is 1..12; today is the system's current day. */
    public Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Here this means the system's current month; in CalendarView it marks the month the view
        // shows.
        currentMonth = year == now.get(java.util.Calendar.YEAR) && month == now.get(java.util.Calendar.MONTH) + 1;
        currentDay = currentMonth && day == now.get(java.util.Calendar.DAY_OF_MONTH);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public String getScheme() {
        return scheme;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Calendar)) return false;
        Calendar c = (Calendar) o;
        return c.year == year && c.month == month && c.day == day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }
}
