package com.galnelor.melsavia_pro.moldel.retrofit_send;

import java.util.List;

/**
 * Upload of the sleep of several days, one SleepUpSend a day.
 */
public class SleepUpNewSend {
    private long uid;
    private List<SleepUpSend> content;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public List<SleepUpSend> getContent() {
        return content;
    }

    public void setContent(List<SleepUpSend> content) {
        this.content = content;
    }

}
