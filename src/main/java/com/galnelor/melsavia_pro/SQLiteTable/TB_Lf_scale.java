/*
 * Records which LF scale is bound to an account, as one LitePal row holding the account uid
 * together with the scale's MAC address and name.
 */
package com.galnelor.melsavia_pro.SQLiteTable;

import org.litepal.crud.DataSupport;

/**
 * The LF scale bound to a user.
 */
public class TB_Lf_scale extends DataSupport {
    private long uid;
    private String device_mac;
    private String device_name;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getDevice_mac() {
        return device_mac;
    }

    public void setDevice_mac(String device_mac) {
        this.device_mac = device_mac;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }
}
