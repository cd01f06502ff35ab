/*
 * Holds one Gallery day: the int array that Heart51View draws and the "month/day" label built by
 * Heart51Fragment. The array is stored as given, not copied.
 */
package com.galnelor.melsavia_pro.history.heartdetails.data;

public class Chat51Data {
    private int[] minData;
    private String dateStr;

    public Chat51Data(int[] minData, String dateStr) {
        this.minData = minData;
        this.dateStr = dateStr;
    }

    public int[] getMinData() {
        return minData;
    }

    public void setMinData(int[] minData) {
        this.minData = minData;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }
}
