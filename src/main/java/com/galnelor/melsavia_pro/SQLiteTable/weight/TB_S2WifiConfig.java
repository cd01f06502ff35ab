/*
 * LitePal row that stores a user id next to a scale's MAC string, with DataSupport supplying the
 * save, update and query calls.
 */
package com.galnelor.melsavia_pro.SQLiteTable.weight;

import org.litepal.crud.DataSupport;

/**
 * The Wi-Fi scale bound to a user.
 */
public class TB_S2WifiConfig extends DataSupport {
    private long uid;
    private String mac;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
