/*
 * Holds a user's schedule entries as LitePal rows. Each field becomes a column: the date and time
 * are split into five ints, and the text and reminder are kept as strings.
 */
package com.galnelor.melsavia_pro.SQLiteTable;

import org.litepal.crud.DataSupport;

/**
 * One schedule of a user, with the vibration mode and count ZG bands take.
 */
public class TB_schedulestatue extends DataSupport {
    /**
     * LitePal fills id from the generated key on save, so a new schedule reads 0 here until it is
     * saved; after that, id picks out this entry for update or delete.
     */
    private int id;
    /**
     * The owner id is a String here, unlike the long uid of the data tables.
     */
    private String UID;
    private int year;
    private int month;
    private int day;
    /**
     * The time is split into two ints, so hour 9 and minute 5 mean 09:05.
     */
    private int hour;
    private int minute;
    private String text;
    private String remind;
    /**
     * zg_mode and zg_number read 0, the int default, until they are set.
     */
    private int zg_mode;
    private int zg_number;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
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

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public int getZg_mode() {
        return zg_mode;
    }

    public void setZg_mode(int zg_mode) {
        this.zg_mode = zg_mode;
    }

    public int getZg_number() {
        return zg_number;
    }

    public void setZg_number(int zg_number) {
        this.zg_number = zg_number;
    }
}
