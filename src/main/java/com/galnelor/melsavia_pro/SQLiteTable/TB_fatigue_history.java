/*
 * Saves one day of fatigue readings per LitePal row, with the readings packed as a JSON list in
 * detail beside an upload flag.
 */
package com.galnelor.melsavia_pro.SQLiteTable;

import org.litepal.crud.DataSupport;

/**
 * One day of fatigue readings; detail is their JSON list, time in milliseconds, date yyyyMMdd.
 */
public class TB_fatigue_history extends DataSupport {
    private long uid;
    private String data_from;
    private int year;
    private int month;
    private int day;
    /**
     * time counts milliseconds, while the time of TB_61_data counts seconds, so the two differ by
     * a factor of 1000 when compared.
     */
    private long time;
    /**
     * date repeats year, month and day as one yyyyMMdd string, so the two forms must be kept in
     * step when either one changes.
     */
    private String date;
    private String detail;
    /**
     * LitePal's update() skips fields set to their default value, so changing upload back to 0
     * needs setToDefault("upload") rather than the setter.
     */
    private int upload;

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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getUpload() {
        return upload;
    }

    public void setUpload(int upload) {
        this.upload = upload;
    }
}
