/*
 * Holds one day's sleep record in the form the server keeps it, read and written through getters
 * and setters. The night appears twice: as a start and end span, and as a list of SleepDownData2
 * segments whose st and et are minutes of the day. The light and deep totals sit beside them.
 */
package com.galnelor.melsavia_pro.moldel.retrofit_gain;

import java.util.List;

/**
 * One day's sleep as the server holds it: the night's span (unix seconds), the light and deep
 * minutes, the segments and the user's notes.
 */
public class SleepDownData1 {
    /**
     * Owner of the record. It stays 0 until set.
     */
    private long uid;
    private long start_time;
    private long end_time;
    /**
     * light_time and deep_time are floats, so fractional minutes survive. They are stored apart
     * from the segments, and nothing here checks that they agree with them.
     */
    private float light_time;
    private float deep_time;
    private String action;
    private int feel_type;
    /**
     * getSleep_segment returns this same list object, not a copy, so changes made through it
     * change the record. The list is null until it is set.
     */
    private List<SleepDownData2> sleep_segment;
    private String data_from;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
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

    public float getLight_time() {
        return light_time;
    }

    public void setLight_time(float light_time) {
        this.light_time = light_time;
    }

    public float getDeep_time() {
        return deep_time;
    }

    public void setDeep_time(float deep_time) {
        this.deep_time = deep_time;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getFeel_type() {
        return feel_type;
    }

    public void setFeel_type(int feel_type) {
        this.feel_type = feel_type;
    }

    public List<SleepDownData2> getSleep_segment() {
        return sleep_segment;
    }

    public void setSleep_segment(List<SleepDownData2> sleep_segment) {
        this.sleep_segment = sleep_segment;
    }

    public String getData_from() {
        return data_from;
    }

    public void setData_from(String data_from) {
        this.data_from = data_from;
    }

}
