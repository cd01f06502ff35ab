/*
 * Holds a numeric user id, a record date kept as text, a data source string and an int heart
 * switch. Setters store each value as given and getters return it unchanged; an unset uid or
 * heartSwitch reads 0, and the two strings read null.
 */
package com.galnelor.melsavia_pro.moldel.retrofit_send;

public class F1SleepSend {
    private long uid;
    private String recordDate;
    private String data_from;
    private int heartSwitch;

    public long getUid() {
        return uid;
    }
    public void setUid(long uid) {
        this.uid = uid;
    }
    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public String getData_from() {
        return data_from;
    }

    public void setData_from(String data_from) {
        this.data_from = data_from;
    }

    public int getHeartSwitch() {
        return heartSwitch;
    }

    public void setHeartSwitch(int heartSwitch) {
        this.heartSwitch = heartSwitch;
    }
}
