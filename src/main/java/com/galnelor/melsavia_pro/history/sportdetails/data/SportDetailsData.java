/*
 * A plain holder filled field by field by SportDetailsActivity. Each field has one getter and one
 * setter, and none of them checks or derives a value.
 */
package com.galnelor.melsavia_pro.history.sportdetails.data;

/**
 * One row of the day's sport list: the sport type with its name and icon, the time span text,
 * steps or active minutes, distance (km) and calories. canGoToRun marks records that RunActivity can
 * show, from startTime to endTime (unix seconds).
 */
public class SportDetailsData {
    /**
     * -1 marks the whole-day walking row; other values are the record's sport type.
     */
    private int type;
    private String strType;
    private int imgType;
    private String time;
    /**
     * The larger of the record's step and count figures, or the day's steps for the walking row.
     */
    private int step;
    /**
     * In km; the caller divides from meters before setting it.
     */
    private double distance;
    /**
     * Only sport rows set it, from the record's detail; the walking row keeps 0.
     */
    private int activity;
    /**
     * Calories are cut to a whole number before being stored as text.
     */
    private String strCalories;
    /**
     * Defaults to false, which the walking row keeps.
     */
    private boolean canGoToRun;
    /**
     * Unix seconds: the day's start plus the record's minute of the day times 60. It stays 0 on
     * the walking row.
     */
    private long startTime;
    private long endTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStrType() {
        return strType;
    }

    public void setStrType(String strType) {
        this.strType = strType;
    }

    public int getImgType() {
        return imgType;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getActivity() {
        return activity;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }

    public String getStrCalories() {
        return strCalories;
    }

    public void setStrCalories(String strCalories) {
        this.strCalories = strCalories;
    }

    public boolean isCanGoToRun() {
        return canGoToRun;
    }

    public void setCanGoToRun(boolean canGoToRun) {
        this.canGoToRun = canGoToRun;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

}
