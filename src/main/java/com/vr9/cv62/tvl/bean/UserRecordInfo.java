/*
 * LitePal model class whose fields map to columns of the same names. Implementing Serializable
 * lets a whole record go into an Intent as one extra; none of the fields declared here is
 * transient, so all of them are carried.
 */
package com.vr9.cv62.tvl.bean;

import org.litepal.LitePalSupport;

import java.io.Serializable;

/**
 * One pet event stored by LitePal; LTime is the day gap to a fixed date and orders the list. It
 * travels to AddEventSuccessActivity as a Serializable extra.
 */
public class UserRecordInfo extends LitePalSupport implements Serializable {
    private String photoPath;
    private String address;
    private String time;
    private String remake;
    /**
     * This class gives the field a setter only; the value is written for sorting.
     */
    private int LTime;
    /**
     * year, month and day hold the event date as separate ints, apart from the time text.
     */
    private int year;
    private int month;
    private int day;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRemake() {
        return remake;
    }

    public void setRemake(String remake) {
        this.remake = remake;
    }

    public void setLTime(int LTime) {
        this.LTime = LTime;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
