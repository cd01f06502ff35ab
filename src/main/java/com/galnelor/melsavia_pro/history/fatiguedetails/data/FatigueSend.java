/*
 * Pairs a user id with a list of daily fatigue entries. uid is 0 and dailyData is null until their
 * setters run.
 */
package com.galnelor.melsavia_pro.history.fatiguedetails.data;

import java.util.List;

/**
 * Upload of the fatigue readings of several days.
 */
public class FatigueSend {
    private long uid;
    private List<FatigueNet> dailyData;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public List<FatigueNet> getDailyData() {
        return dailyData;
    }

    public void setDailyData(List<FatigueNet> dailyData) {
        this.dailyData = dailyData;
    }

}
