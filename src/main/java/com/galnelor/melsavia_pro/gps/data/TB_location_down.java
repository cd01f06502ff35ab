/*
 * LitePal table caching GPS records as the server lists them, one row per record, tagged with the
 * list page each came from. Unlike TB_location_history, it also keeps the track address and the
 * source.
 */
package com.galnelor.melsavia_pro.gps.data;

import org.litepal.crud.DataSupport;

/**
 * A GPS record listed by the server, on page page. time_id and end_time are in seconds,
 * time its length; gps_msg is the address of its track.
 */
public class TB_location_down extends DataSupport {
    private long uid;
    private long time_id;
    /**
     * end_time is in seconds, like time_id; time holds the length separately and is not derived
     * from the two here.
     */
    private long end_time;
    private int time;
    private int sport_type;
    private float distance;
    private float calorie;
    /**
     * Only the address is kept; the track's points are not part of this row.
     */
    private String gps_msg;
    private String from;
    /**
     * The page of the server list this row came from.
     */
    private int page;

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

    public String getGps_msg() {
        return gps_msg;
    }

    public void setGps_msg(String gps_msg) {
        this.gps_msg = gps_msg;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
