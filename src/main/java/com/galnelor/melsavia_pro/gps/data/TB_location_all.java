/*
 * LitePal table holding one user's GPS totals, split into run, cycle and walk, with a distance, a
 * duration and a count for each. Its fields mirror GpsAllRetCode.Content one to one, snake_case
 * here against camelCase there, so a new sport needs a new triple in both classes.
 */
package com.galnelor.melsavia_pro.gps.data;

import org.litepal.crud.DataSupport;

/**
 * A user's totals of GPS runs, rides and walks: distance, duration and count.
 */
public class TB_location_all extends DataSupport {
    /**
     * Owner of the row. Each field is a column, so renaming one changes the table.
     */
    private long uid;
    /**
     * Distances are floats and durations and times are ints, as in GpsAllRetCode.Content.
     */
    private float run_distance;
    private float cycle_distance;
    private float walk_distance;
    private int run_duration;
    private int cycle_duration;
    private int walk_duration;
    /**
     * The _times fields count records of that sport, not seconds.
     */
    private int run_times;
    private int cycle_times;
    private int walk_times;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public float getRun_distance() {
        return run_distance;
    }

    public void setRun_distance(float run_distance) {
        this.run_distance = run_distance;
    }

    public float getCycle_distance() {
        return cycle_distance;
    }

    public void setCycle_distance(float cycle_distance) {
        this.cycle_distance = cycle_distance;
    }

    public float getWalk_distance() {
        return walk_distance;
    }

    public void setWalk_distance(float walk_distance) {
        this.walk_distance = walk_distance;
    }

    public int getRun_duration() {
        return run_duration;
    }

    public void setRun_duration(int run_duration) {
        this.run_duration = run_duration;
    }

    public int getCycle_duration() {
        return cycle_duration;
    }

    public void setCycle_duration(int cycle_duration) {
        this.cycle_duration = cycle_duration;
    }

    public int getWalk_duration() {
        return walk_duration;
    }

    public void setWalk_duration(int walk_duration) {
        this.walk_duration = walk_duration;
    }

    public int getRun_times() {
        return run_times;
    }

    public void setRun_times(int run_times) {
        this.run_times = run_times;
    }

    public int getCycle_times() {
        return cycle_times;
    }

    public void setCycle_times(int cycle_times) {
        this.cycle_times = cycle_times;
    }

    public int getWalk_times() {
        return walk_times;
    }

    public void setWalk_times(int walk_times) {
        this.walk_times = walk_times;
    }
}
