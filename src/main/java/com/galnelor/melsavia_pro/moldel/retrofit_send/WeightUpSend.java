/*
 * Pairs a user's uid with a list of WeightData weighings, so the band's records are uploaded
 * together in one object.
 */
package com.galnelor.melsavia_pro.moldel.retrofit_send;

import java.util.List;

/**
 * Upload of band-side weight records.
 */
public class WeightUpSend {
    private long uid;
    private List<WeightData> content;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public List<WeightData> getContent() {
        return content;
    }

    public void setContent(List<WeightData> content) {
        this.content = content;
    }

}
