/*
 * Request body pairing one user id with a list of hourly heart-rate entries.
 */
package com.galnelor.melsavia_pro.moldel.retrofit_send;

import java.util.List;

/**
 * Upload of hourly heart rates: one HeartHoursData per hour.
 */
public class HeartHoursSend {
    private long uid;
    /**
     * Held by reference, not copied, so changing the list after setContent changes what is later
     * sent.
     */
    private List<HeartHoursData> content;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public List<HeartHoursData> getContent() {
        return content;
    }

    public void setContent(List<HeartHoursData> content) {
        this.content = content;
    }

}
