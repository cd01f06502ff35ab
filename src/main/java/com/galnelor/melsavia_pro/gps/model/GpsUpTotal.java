/*
 * Plain bean describing one GPS record, with getters and setters only; unlike the TB_ classes it
 * extends nothing, so LitePal does not store it.
 */
package com.galnelor.melsavia_pro.gps.model;

/**
 * One GPS record: start and end (unix seconds), sport type, distance (meters), calories, the
 * address of its track file and the device it came from.
 */
public class GpsUpTotal {
    private long uid;
    /**
     * timeStart and timeEnd are unix seconds; nothing here checks that end follows start.
     */
    private long timeStart;
    private long timeEnd;
    /**
     * sports_type holds the sport code; distance is in meters.
     */
    private int sports_type;
    private float distance;
    private float calorie;
    /**
     * The address of the record's track file, kept as a string and not checked here.
     */
    private String track_url;
    /**
     * Names the device the record came from, as a free string.
     */
    private String data_from;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(long timeStart) {
        this.timeStart = timeStart;
    }

    public long getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(long timeEnd) {
        this.timeEnd = timeEnd;
    }

    public int getSports_type() {
        return sports_type;
    }

    public void setSports_type(int sports_type) {
        this.sports_type = sports_type;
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

    public String getTrack_url() {
        return track_url;
    }

    public void setTrack_url(String track_url) {
        this.track_url = track_url;
    }

    public String getData_from() {
        return data_from;
    }

    public void setData_from(String data_from) {
        this.data_from = data_from;
    }

}
