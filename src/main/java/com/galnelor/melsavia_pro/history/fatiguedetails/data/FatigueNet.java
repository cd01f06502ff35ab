/*
 * Holds one day of fatigue readings in the shape sent upward: an int record date, the device
 * source string, and the list of readings. The presenter builds one per unsent stored row, fills
 * it from that row, and collects them into a FatigueSend.
 */
package com.galnelor.melsavia_pro.history.fatiguedetails.data;

import java.util.List;

public class FatigueNet {
    private String data_from;
    private int recordDate;

    public int getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(int recordDate) {
        this.recordDate = recordDate;
    }

    public String getData_from() {
        return data_from;
    }

    public void setData_from(String data_from) {
        this.data_from = data_from;
    }

    public List<FatigueData> getFatigues() {
        return fatigues;
    }

    public void setFatigues(List<FatigueData> fatigues) {
        this.fatigues = fatigues;
    }

    private List<FatigueData> fatigues;

}
