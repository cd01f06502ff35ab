/*
 * Pairs a user's uid with a list of daily WalkData totals, so several days go out together.
 */
package com.galnelor.melsavia_pro.moldel.retrofit_send;

import java.util.List;

/**
 * Upload of daily walking totals.
 */
public class WalkUpSend {
    private long uid;
    private List<WalkData> content;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public List<WalkData> getContent() {
        return content;
    }

    public void setContent(List<WalkData> content) {
        this.content = content;
    }

}
