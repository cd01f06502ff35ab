/*
 * Holds a record keyed by uid and record_date, with a data_from string and a list of Integer
 * detail values. Unlike the Code classes that wrap a content list, it does not extend RetCode;
 * HeartHoursNewDownCode uses it as its list element.
 */
package com.galnelor.melsavia_pro.moldel.retrofit_gain;

import java.util.ArrayList;
import java.util.List;

public class HeartHoursDownCode {

    private String data_from;
    /**
     * Starts as an empty list, so getDetail never returns null unless setDetail has been passed
     * null.
     */
    private List<Integer> detail = new ArrayList<>();
    private long record_date;
    private long uid;


    public String getData_from() {
        return data_from;
    }

    public void setData_from(String data_from) {
        this.data_from = data_from;
    }

    public List<Integer> getDetail() {
        return detail;
    }

    /**
     * Replaces the list reference instead of copying the elements, so the caller's list is shared.
     */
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
