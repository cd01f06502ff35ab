package com.galnelor.melsavia_pro.gps.data;

/**
 * The figures of a GPS run in progress: distance in km, pace as shown, calorie in kcal, time in
 * seconds.
 */
public class GpsMsgData {
    private float distance;
    private String pace;
    private float calorie;
    private int time;

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public String getPace() {
        return pace;
    }

    public void setPace(String pace) {
        this.pace = pace;
    }

    public float getCalorie() {
        return calorie;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
