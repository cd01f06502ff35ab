/*
 * Logs, as LitePal rows keyed by uid and serverName, when a server request was last made, with the
 * time set by the caller.
 */
package com.galnelor.melsavia_pro.SQLiteTable;

import org.litepal.crud.DataSupport;

/**
 * When a server request was last made, by server name.
 */
public class TB_httprequest extends DataSupport {
    private long uid;
    private String serverName;
    /**
     * detial keeps that spelling as its column name, so queries must spell it the same way.
     */
    private String detial;
    /**
     * time is a long whose unit is set by whoever saves it, so comparing it with a clock value
     * needs the same unit.
     */
    private long time;
    private int upload;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getDetial() {
        return detial;
    }

    public void setDetial(String detial) {
        this.detial = detial;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getUpload() {
        return upload;
    }

    public void setUpload(int upload) {
        this.upload = upload;
    }
}
