/*
 * LitePal model class: each private field maps to a column of the same name, and the getters and
 * setters are its only code. Saving, querying and deleting go through the LitePalSupport base
 * class.
 */
package com.vr9.cv62.tvl.bean;

import org.litepal.LitePalSupport;

/**
 * One pet-centre record (体重, 驱虫, 疫苗 or 洗护 in type) stored by LitePal; longTime is the
 * creation time in millis and identifies the row for deletion, LTime orders the list.
 */
public class CentreRecordInfo extends LitePalSupport {
    /**
     * Stored as text, so matching a row by this value compares strings, not numbers.
     */
    private String longTime;
    private String type;
    private String photoPath;
    private String address;
    private String time;
    private String remake;
    /**
     * This class gives the field a setter only; the value is written for sorting.
     */
    private int LTime;
    /**
     * year, month and day hold the record date as separate ints, apart from the time text.
     */
    private int year;
    private int month;
    private int day;

    public String getLongTime() {
        return longTime;
    }

    public void setLongTime(String longTime) {
        this.longTime = longTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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
