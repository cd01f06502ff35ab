/*
 * Carries one sport record of a user's device, such as a workout, as plain fields with getters and
 * setters and no checks. A list of these forms SportUpSend's content, and each record keeps its
 * own uid beside the one on SportUpSend.
 */
package com.galnelor.melsavia_pro.moldel.retrofit_send;

/**
 * One sport record of a day: record_date is the day (unix seconds), start_time and end_time
 * minutes of the day, detail_data the Detail_data JSON.
 */
public class SportData {
    private long uid;
    /**
     * Names the device the record came from. The sleep and 0x61 queries use data_from the same way
     * to keep devices apart.
     */
    private String data_from;
    private long record_date;
    /**
     * The same sport_type is used to pick a sport's 0x61 minute records when pauses are counted.
     */
    private int sport_type;
    private int start_time;
    private int end_time;
    private float calorie;
    /**
     * Detail_data is held as JSON text rather than as an object. It has to be serialized before it
     * is set and parsed after it is read. It holds step, count, distance in meters and activity in
     * minutes.
     */
    private String detail_data;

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

}
