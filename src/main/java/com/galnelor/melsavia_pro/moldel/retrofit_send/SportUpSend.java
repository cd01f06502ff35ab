/*
 * Pairs a user's uid with a list of SportData records, so several sport records go out together.
 */
package com.galnelor.melsavia_pro.moldel.retrofit_send;

import java.util.List;

/**
 * Upload of sport records.
 */
public class SportUpSend {
    private long uid;
    /**
     * The list is stored as given. Nothing here checks for null or empty.
     */
    private List<SportData> content;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public List<SportData> getContent() {
        return content;
    }

    public void setContent(List<SportData> content) {
        this.content = content;
    }

}
