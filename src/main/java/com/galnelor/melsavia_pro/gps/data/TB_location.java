/*
 * LitePal table of track points: each row is one location sample, and the points of one run share
 * the same uid and time_id.
 */
package com.galnelor.melsavia_pro.gps.data;

import org.litepal.crud.DataSupport;

/**
 * One location of a GPS run: time_id is the run's start and time this point's, both in seconds.
 */
public class TB_location extends DataSupport {
    /**
     * LitePal maps each field to a column, so renaming or retyping a field changes the stored
     * table.
     */
    private long uid;
    /**
     * Holds the same value for all points of one run: that run's start.
     */
    private long time_id;
    private long time;
    private double lat;
    private double lon;
    private int pause_type;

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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public int getPause_type() {
        return pause_type;
    }

    public void setPause_type(int pause_type) {
        this.pause_type = pause_type;
    }
}
