/*
 * Stores each sport of a day as a LitePal row for an account and device. A row holds the sport's
 * time span in minutes of the day, its calories, and a JSON detail string for callers to parse.
 */
package com.galnelor.melsavia_pro.SQLiteTable;

import org.litepal.crud.DataSupport;

/**
 * One sport of a day. start_time and end_time are minutes of the day; detail_data is JSON.
 */
public class TB_v3_sport_data extends DataSupport {
    private long uid;
    private String data_from;
    private int year;
    private int month;
    private int day;
    /**
     * sport_type is an int code, as it is in TB_61_data and TB_heartrate_data.
     */
    private int sport_type;
    /**
     * A sport from 480 to 540 starts at 08:00 and lasts 60 minutes (540 − 480).
     */
    private int start_time;
    private int end_time;
    /**
     * calorie is a float, so fractional values are kept.
     */
    private float calorie;
    private String detail_data;
    /**
     * LitePal's update() skips default values, so resetting _uploaded to 0 needs
     * setToDefault("_uploaded").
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

    public int getSport_type() {
        return sport_type;
    }

    public void setSport_type(int sport_type) {
        this.sport_type = sport_type;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public float getCalorie() {
        return calorie;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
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
