package com.galnelor.melsavia_pro.history.heartdetails.data;

/**
 * One gallery day of the hourly heart rate: the day's highest and lowest average and a
 * "month/day" label.
 */
public class Chat53Data {
    private int highest;
    private int lowest;
    private String dateStr;

    public Chat53Data(int highest, int lowest, String dateStr) {
        this.highest = highest;
        this.lowest = lowest;
        this.dateStr = dateStr;
    }

    public int getHighest() {
        return highest;
    }

    public int getLowest() {
        return lowest;
    }

    public String getDateStr() {
        return dateStr;
    }

}
