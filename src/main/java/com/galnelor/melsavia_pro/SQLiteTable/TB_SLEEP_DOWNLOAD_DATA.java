/*
 * Keeps each night of sleep fetched from the server as a LitePal row. Because the class extends
 * DataSupport, its fields become columns, and the two JSON strings are stored whole for callers to
 * parse. Times use two units: seconds for the night's bounds and minutes for the totals, so mixing
 * them needs a factor of 60.
 */
package com.galnelor.melsavia_pro.SQLiteTable;

import org.litepal.crud.DataSupport;

/**
 * One night of sleep as the server keeps it. date is yyyyMMdd; start_time and end_time
 * are in seconds, deepSleepTime and lightSleepTime in minutes; sleep_segment and action are JSON.
 */
public class TB_SLEEP_DOWNLOAD_DATA extends DataSupport {
    /**
     * LitePal fills a field named id from the row's generated key on save, so a new instance reads
     * 0 until it has been saved.
     */
    private int id;
    private long uid;
    private String data_from;
    /**
     * year and month repeat part of date as ints, but there is no day int, so the day exists only
     * in this string.
     */
    private String date;
    private int year;
    private int month;
    /**
     * A night whose end_time minus start_time is 28800 seconds lasts 480 minutes, the unit that
     * deepSleepTime and lightSleepTime use.
     */
    private long start_time;
    private long end_time;
    private float deepSleepTime;
    private float lightSleepTime;
    private String sleep_segment;
    /**
     * feel_type stays at 0, the int default, until it is set.
     */
    private int feel_type;
    private String action;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getData_from() {
        return data_from;
    }

    public void setData_from(String data_from) {
        this.data_from = data_from;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public float getDeepSleepTime() {
        return deepSleepTime;
    }

    public void setDeepSleepTime(float deepSleepTime) {
        this.deepSleepTime = deepSleepTime;
    }

    public float getLightSleepTime() {
        return lightSleepTime;
    }

    public void setLightSleepTime(float lightSleepTime) {
        this.lightSleepTime = lightSleepTime;
    }

    public String getSleep_segment() {
        return sleep_segment;
    }

    public void setSleep_segment(String sleep_segment) {
        this.sleep_segment = sleep_segment;
    }

    public int getFeel_type() {
        return feel_type;
    }

    public void setFeel_type(int feel_type) {
        this.feel_type = feel_type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
