/*
 * Keeps one day's totals of deep and light sleep per LitePal row, tagged with account and device
 * and carrying an upload flag.
 */
package com.galnelor.melsavia_pro.SQLiteTable;

import org.litepal.crud.DataSupport;

/**
 * The sleep totals of one day, in minutes.
 */
public class TB_v2_sleep_data extends DataSupport {
    private long uid;
    private String data_from;
    /**
     * The day is split into three ints, with no single date column.
     */
    private int year;
    private int month;
    private int day;
    /**
     * The totals are whole minutes, unlike the float totals of TB_SLEEP_DOWNLOAD_DATA; 300 deep
     * plus 120 light makes 420 minutes, or 7 hours.
     */
    private int deepSleepTime;
    private int lightSleepTime;
    /**
     * LitePal's update() ignores fields at their default value, so putting _uploaded back to 0
     * needs setToDefault("_uploaded").
     */
    private int _uploaded;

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

    public int getDeepSleepTime() {
        return deepSleepTime;
    }

    public void setDeepSleepTime(int deepSleepTime) {
        this.deepSleepTime = deepSleepTime;
    }

    public int getLightSleepTime() {
        return lightSleepTime;
    }

    public void setLightSleepTime(int lightSleepTime) {
        this.lightSleepTime = lightSleepTime;
    }

    public int get_uploaded() {
        return _uploaded;
    }

    public void set_uploaded(int _uploaded) {
        this._uploaded = _uploaded;
    }
}
