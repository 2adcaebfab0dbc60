/*
 * Callback interface that receives a date string from a calendar click.
 */
package com.vr9.cv62.tvl.utils;

/*
 * 查询某一个日历的点击接口
 * */
public interface CalendarClickListener {
    void setOnCalendarClick(String date);

}
