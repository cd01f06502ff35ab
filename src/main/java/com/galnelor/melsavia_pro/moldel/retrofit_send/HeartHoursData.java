/*
 * Holds one record of integer readings for a user: the uid, a record date as a long number, a data
 * source string and a detail list. The list is the only field given an initial value.
 */
package com.galnelor.melsavia_pro.moldel.retrofit_send;

import java.util.ArrayList;
import java.util.List;

public class HeartHoursData {
    private long uid;
    private long record_date;
    private String data_from;
    /**
     * Starts as an empty ArrayList, so getDetail does not return null before any setter runs.
     * setDetail keeps the caller's list object itself, so later changes to that list show up here,
     * and it can also store null.
     */
    private List<Integer> detail = new ArrayList<>();

    public String getData_from() {
        return data_from;
    }

    public void setData_from(String data_from) {
        this.data_from = data_from;
    }

    public List<Integer> getDetail() {
        return detail;
    }

    public void setDetail(List<Integer> detail) {
        this.detail = detail;
    }

    public long getRecord_date() {
        return record_date;
    }

    public void setRecord_date(long record_date) {
        this.record_date = record_date;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

}
