/*
 * Upload body that reuses the download type HeartDownData1, so each day's sport zones go up in the
 * same shape the server returns them.
 */
package com.galnelor.melsavia_pro.moldel.retrofit_send;

import com.galnelor.melsavia_pro.moldel.retrofit_gain.HeartDownData1;
import java.util.List;

/**
 * Upload of the days' sport heart-rate zones.
 */
public class HeartUpSend {
    private long uid;
    /**
     * Each entry carries its own uid as well. Nothing here keeps those in step with the outer uid.
     */
    private List<HeartDownData1> content;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public List<HeartDownData1> getContent() {
        return content;
    }

    public void setContent(List<HeartDownData1> content) {
        this.content = content;
    }

}
