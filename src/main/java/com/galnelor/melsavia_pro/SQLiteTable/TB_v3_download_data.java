/*
 * Marks, with one LitePal row, that a day's data of one type has been fetched from the server for
 * an account.
 */
package com.galnelor.melsavia_pro.SQLiteTable;

import org.litepal.crud.DataSupport;

/**
 * A day whose data of one type (down_type, e.g. 12 for sleep history) came from the server.
 */
public class TB_v3_download_data extends DataSupport {
    private long uid;
    /**
     * The day is kept as three separate ints rather than one date.
     */
    private int year;
    private int month;
    private int day;
    /**
     * down_type picks the kind of data, so the same day can have one row for each type.
     */
    private int down_type;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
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

    public int getDown_type() {
        return down_type;
    }

    public void setDown_type(int down_type) {
        this.down_type = down_type;
    }
}
