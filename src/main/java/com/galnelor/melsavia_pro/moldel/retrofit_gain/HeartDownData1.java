package com.galnelor.melsavia_pro.moldel.retrofit_gain;

import java.util.List;

/**
 * One day's sport heart-rate zones of a user: record_date is the day (unix seconds), detail one
 * entry per sport.
 */
public class HeartDownData1 {
    private long uid;
    private String data_from;
    private long record_date;
    private List<HeartDownData2> detail;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getData_from() {
        return data_from;
    }

    public void setData_from(String data_from) {
        this.data_from = data_from;
    }

    public long getRecord_date() {
        return record_date;
    }

    public void setRecord_date(long record_date) {
        this.record_date = record_date;
    }

    public List<HeartDownData2> getDetail() {
        return detail;
    }

    public void setDetail(List<HeartDownData2> detail) {
        this.detail = detail;
    }

}
