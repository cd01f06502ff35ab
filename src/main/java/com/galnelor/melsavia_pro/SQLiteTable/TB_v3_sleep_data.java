/*
 * Stores a night of sleep as several LitePal rows, one per segment, each repeating the night's
 * bounds in all_start and all_end. Segment times and night bounds are both minutes of the day, so
 * they can be compared directly.
 */
package com.galnelor.melsavia_pro.SQLiteTable;

import org.litepal.crud.DataSupport;

/**
 * One sleep segment. start_time and end_time are minutes of the day, activity its length;
 * all_start and all_end bound the whole night it belongs to.
 */
public class TB_v3_sleep_data extends DataSupport {
    /**
     * LitePal fills id from the generated key on save, so a new segment reads 0 until then.
     */
    private int id;
    private long uid;
    private String data_from;
    private int year;
    private int month;
    private int day;
    private int week;
    /**
     * 1350 is 22:30 (1350 / 60 = 22, remainder 30), and a segment from 1350 to 1410 has an
     * activity of 60.
     */
    private int start_time;
    private int end_time;
    private int activity;
    private int sleep_type;
    /**
     * Each segment row carries the night's bounds, so changing them means updating every row of
     * that night.
     */
    private int all_start;
    private int all_end;
    /**
     * feel_type and action describe the night, yet each segment row holds its own copy; action is
     * a string.
     */
    private int feel_type;
    private String action;
    /**
     * LitePal's update() ignores default values, so putting _uploaded back to 0 needs
     * setToDefault("_uploaded").
     */
    private int _uploaded;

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

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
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

    public int getActivity() {
        return activity;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }

    public int getSleep_type() {
        return sleep_type;
    }

    public void setSleep_type(int sleep_type) {
        this.sleep_type = sleep_type;
    }

    public int getAll_start() {
        return all_start;
    }

    public void setAll_start(int all_start) {
        this.all_start = all_start;
    }

    public int getAll_end() {
        return all_end;
    }

    public void setAll_end(int all_end) {
        this.all_end = all_end;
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

    public int get_uploaded() {
        return _uploaded;
    }

    public void set_uploaded(int _uploaded) {
        this._uploaded = _uploaded;
    }
}
