/*
 * Carries one day's step, distance and calorie totals of one device, sent to the server inside
 * WalkUpSend's content list.
 */
package com.galnelor.melsavia_pro.moldel.retrofit_send;

/**
 * One day's walking totals: record_date is the day at 08:00 (unix seconds).
 */
public class WalkData {
    private long uid;
    /**
     * Names the device the totals came from. The same day from two devices gives two entries.
     */
    private String data_from;
    /**
     * Identifies the day. Two entries of one device with the same record_date describe the same
     * day.
     */
    private long record_date;
    private int step;
    private float distance;
    private float calorie;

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

}
