package com.vr9.cv62.tvl.bean;

import org.litepal.LitePalSupport;

/**
 * One memo reminder stored by LitePal; selectTime is the reminder time in millis and orders the
 * list, test marks the sample entry and click a reminder marked as done.
 */
public class NoteRecordInfo extends LitePalSupport {
    /**
     * Marks the sample entry, which is kept apart from the user's own reminders.
     */
    private boolean test;
    private boolean click;
    private String remake;
    /**
     * time is the text shown. selectTime holds the same moment in millis for ordering, so update
     * both together.
     */
    private String time;
    private long selectTime;

    public boolean isTest() {
        return test;
    }

    public void setTest(boolean test) {
        this.test = test;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public String getRemake() {
        return remake;
    }

    public void setRemake(String remake) {
        this.remake = remake;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getSelectTime() {
        return selectTime;
    }

    public void setSelectTime(long selectTime) {
        this.selectTime = selectTime;
    }
}
