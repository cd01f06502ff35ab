package com.galnelor.melsavia_pro.network.wifis1;

/**
 * Discards raw Wi-Fi scale weighings by weightid.
 */
public class ScaleObsoleteReq {
    private int[] weightid;

    public int[] getWeightid() {
        return weightid;
    }

    public void setWeightid(int[] weightid) {
        this.weightid = weightid;
    }

}
