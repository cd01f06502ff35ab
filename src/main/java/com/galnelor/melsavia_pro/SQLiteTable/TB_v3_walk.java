/*
 * Stores one day's walking totals per LitePal row for an account and device. A row holds the step
 * count, distance and calories, with the day given both as a seconds timestamp and as three ints.
 */
package com.galnelor.melsavia_pro.SQLiteTable;

import org.litepal.crud.DataSupport;

/**
 * The walking totals of one day. record_date is the day at 08:00, in seconds.
 */
public class TB_v3_walk extends DataSupport {
    private long uid;
    private String data_from;
    /**
     * record_date counts seconds, so it must be multiplied by 1000 for Java millisecond time;
     * 08:00 lies 28800 seconds after that day's midnight.
     */
    private long record_date;
    private int year;
    private int month;
    private int day;
    /**
     * step is a whole count, while distance and calorie are floats.
     */
    private int step;
    private float distance;
    private float calorie;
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

    public long getRecord_date() {
        return record_date;
    }

    public void setRecord_date(long record_date) {
        this.record_date = record_date;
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

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getCalorie() {
        return calorie;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public int get_uploaded() {
        return _uploaded;
    }

    public void set_uploaded(int _uploaded) {
        this._uploaded = _uploaded;
    }
}
