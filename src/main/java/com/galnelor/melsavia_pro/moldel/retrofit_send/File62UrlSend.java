package com.galnelor.melsavia_pro.moldel.retrofit_send;

/**
 * Asks where the server keeps a device's raw data file of one day (recordDate "yyyyMMdd").
 */
public class File62UrlSend {
    private long uid;
    private String data_from;
    private String recordDate;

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

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

}
