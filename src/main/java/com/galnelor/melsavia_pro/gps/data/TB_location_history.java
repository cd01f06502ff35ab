/*
 * LitePal table of per-record totals. It has the same fields as TB_location_down minus the track
 * address, source and page, so a row sums up a record but holds nothing to redraw its route.
 */
package com.galnelor.melsavia_pro.gps.data;

import org.litepal.crud.DataSupport;

/**
 * The totals of one GPS record. time_id and end_time are in seconds, time its length.
 */
public class TB_location_history extends DataSupport {
    private long uid;
    /**
     * Start of the record in seconds; together with uid it names the record, as time_id does in
     * TB_location.
     */
    private long time_id;
    private long end_time;
    private int time;
    private int sport_type;
    /**
     * Distance and calorie are floats stored as written; nothing is converted on save or read.
     */
    private float distance;
    private float calorie;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getTime_id() {
        return time_id;
    }

    public void setTime_id(long time_id) {
        this.time_id = time_id;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getSport_type() {
        return sport_type;
    }

    public void setSport_type(int sport_type) {
        this.sport_type = sport_type;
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
