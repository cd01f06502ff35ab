package com.galnelor.melsavia_pro.SQLiteTable;

import org.litepal.crud.DataSupport;

/**
 * One 0x62 record (GNSS minute data) of a band, kept as read: the record's bytes in hex.
 */
public class TB_62_data extends DataSupport {
    private long uid;
    private String data_from;
    private String data;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getData_from() {
        return data_from;
    }

    public void setData_from(String data_from) {
        this.data_from = data_from;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
