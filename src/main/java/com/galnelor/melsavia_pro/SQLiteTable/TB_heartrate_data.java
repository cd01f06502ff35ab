/*
 * Keeps the heart rate recorded during one sport as a LitePal row, linking the sport's type and
 * time span to a JSON detail string for callers to parse.
 */
package com.galnelor.melsavia_pro.SQLiteTable;

import org.litepal.crud.DataSupport;

/**
 * Heart rate of one sport; detail_data is its JSON detail.
 */
public class TB_heartrate_data extends DataSupport {
    private long uid;
    private String data_from;
    private int sport_type;
    /**
     * start_time and end_time are longs with no unit given here, and their difference is the
     * sport's length in that unit.
     */
    private long start_time;
    private long end_time;
    private String detail_data;
    /**
     * A new row reads 0 here. Because LitePal's update() ignores default values, resetting this
     * field to 0 needs setToDefault("_uploaded").
     */
    private int _uploaded;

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

    public int getSport_type() {
        return sport_type;
    }

    public void setSport_type(int sport_type) {
        this.sport_type = sport_type;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getDetail_data() {
        return detail_data;
    }

    public void setDetail_data(String detail_data) {
        this.detail_data = detail_data;
    }

    public int get_uploaded() {
        return _uploaded;
    }

    public void set_uploaded(int _uploaded) {
        this._uploaded = _uploaded;
    }
}
