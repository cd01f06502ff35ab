/*
 * Stores a day's heart rate hour by hour as LitePal rows. Each row holds one hour of one day for
 * an account and device, with that hour's minute values in a JSON string.
 */
package com.galnelor.melsavia_pro.SQLiteTable;

import org.litepal.crud.DataSupport;

/**
 * Heart rate of one hour of a day; detail_data is its JSON list of minute values.
 */
public class TB_v3_heartRate_data_hours extends DataSupport {
    private long uid;
    private String data_from;
    private int year;
    private int month;
    private int day;
    /**
     * hours picks the hour within the day given by year, month and day, so a whole day spans up to
     * 24 rows.
     */
    private int hours;
    /**
     * With one value per minute, a full hour's list has 60 entries.
     */
    private String detail_data;
    /**
     * _uploaded reads 0 on a new row. LitePal's update() skips default values, so resetting it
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

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public String getDetail_data() {
        return detail_data;
    }

    public void setDetail_data(String detail_data) {
        this.detail_data = detail_data;
    }

    public int get_uploaded() {
        return _uploaded;
    }

    public void set_uploaded(int _uploaded) {
        this._uploaded = _uploaded;
    }
}
