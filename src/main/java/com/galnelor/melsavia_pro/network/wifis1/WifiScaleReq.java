package com.galnelor.melsavia_pro.network.wifis1;

/**
 * Assigns the raw Wi-Fi scale weighing weightid to the family user uid.
 */
public class WifiScaleReq {
    private long uid;
    private int weightid;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getWeightid() {
        return weightid;
    }

    public void setWeightid(int weightid) {
        this.weightid = weightid;
    }

}
