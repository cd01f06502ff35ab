package com.galnelor.melsavia_pro.s2wifi.bean;

/**
 * A scale reading no user is given yet, as the not-belong list shows it: its kind (1 one user's,
 * 2 shared, 3 other), the weight, the date text and the id the reading is known by.
 */
public class DataNotBelongToBean {
    private int type;
    private float weightData;
    private String date;
    private int weightId;

    public DataNotBelongToBean(int type, float weightData, String date, int weightId) {
        this.type = type;
        this.weightData = weightData;
        this.date = date;
        this.weightId = weightId;
    }

    public int getType() {
        return type;
    }

    public float getWeightData() {
        return weightData;
    }

    public String getDate() {
        return date;
    }

    public int getWeightId() {
        return weightId;
    }
}
