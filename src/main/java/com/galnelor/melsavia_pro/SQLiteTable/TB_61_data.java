/*
 * Stores a band's per-minute activity records as rows of a LitePal table. The class extends
 * DataSupport, so each private field becomes a column, and an instance is written with save() and
 * changed with update(). Callers fill the fields through the setters before saving. The getters
 * only return what was stored or loaded.
 */
package com.galnelor.melsavia_pro.SQLiteTable;

import org.litepal.crud.DataSupport;

/**
 * One 0x61 record of a band: a minute of sport or daily activity with its heart rate.
 * time is in unix seconds; year, month and day are the record's date.
 */
public class TB_61_data extends DataSupport {
    /**
     * Account the record belongs to, kept as a long like the uid of the other tables.
     */
    private long uid;
    private String data_from;  // sleep device name the record came from
    private int sport_type;
    private int year;
    private int month;
    private int day;
    /**
     * hour and min give the record's minute within the day, so 13 and 5 mean 13:05.
     */
    private int hour;
    private int min;
    /**
     * time counts seconds, so it must be multiplied by 1000 before it is used as Java millisecond
     * time.
     */
    private long time;
    private int step;
    /**
     * distance and calorie are floats, so fractional values are kept, while step is a whole count.
     */
    private float distance;
    private float calorie;
    /**
     * The three heart rates are whole beats per minute, and any of them that was never set reads
     * 0, the default of an int.
     */
    private int avg_bpm;
    private int min_bpm;
    private int max_bpm;
    private int bpm_hr;  // heart rate variability, shown as fatigue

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

    public int getSport_type() {
        return sport_type;
    }

    public void setSport_type(int sport_type) {
        this.sport_type = sport_type;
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

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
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

    public int getAvg_bpm() {
        return avg_bpm;
    }

    public void setAvg_bpm(int avg_bpm) {
        this.avg_bpm = avg_bpm;
    }

    public int getMin_bpm() {
        return min_bpm;
    }

    public void setMin_bpm(int min_bpm) {
        this.min_bpm = min_bpm;
    }

    public int getMax_bpm() {
        return max_bpm;
    }

    public void setMax_bpm(int max_bpm) {
        this.max_bpm = max_bpm;
    }

    public int getBpm_hr() {
        return bpm_hr;
    }

    public void setBpm_hr(int bpm_hr) {
        this.bpm_hr = bpm_hr;
    }
}
