/*
 * Holds one band alarm as a LitePal row. Extending DataSupport makes each field a column, and the
 * setters fill an instance before save() or update() writes it.
 */
package com.galnelor.melsavia_pro.SQLiteTable;

import org.litepal.crud.DataSupport;

/**
 * One alarm of the band. Ac_Idx is its slot on the band, Ac_Conf the weekday bits.
 */
public class TB_Alarmstatue extends DataSupport {
    /**
     * The owner id is a String here, unlike the long uid of the data tables, so it is compared as
     * text.
     */
    private String UID;
    private int Ac_Idx;
    /**
     * Ac_Conf packs the weekdays into one int as bits, so zero means no day bit is set.
     */
    private int Ac_Conf;
    /**
     * Ac_Hour and Ac_Minute hold the alarm time as two ints, so 7 and 30 mean 07:30.
     */
    private int Ac_Hour;
    private int Ac_Minute;
    private String Ac_String;
    private int zg_mode;
    private int zg_number;

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public int getAc_Idx() {
        return Ac_Idx;
    }

    public void setAc_Idx(int Ac_Idx) {
        this.Ac_Idx = Ac_Idx;
    }

    public int getAc_Conf() {
        return Ac_Conf;
    }

    public void setAc_Conf(int Ac_Conf) {
        this.Ac_Conf = Ac_Conf;
    }

    public int getAc_Hour() {
        return Ac_Hour;
    }

    public void setAc_Hour(int Ac_Hour) {
        this.Ac_Hour = Ac_Hour;
    }

    public int getAc_Minute() {
        return Ac_Minute;
    }

    public void setAc_Minute(int Ac_Minute) {
        this.Ac_Minute = Ac_Minute;
    }

    public String getAc_String() {
        return Ac_String;
    }

    public void setAc_String(String Ac_String) {
        this.Ac_String = Ac_String;
    }

    public int getZg_mode() {
        return zg_mode;
    }

    public void setZg_mode(int zg_mode) {
        this.zg_mode = zg_mode;
    }

    public int getZg_number() {
        return zg_number;
    }

    public void setZg_number(int zg_number) {
        this.zg_number = zg_number;
    }
}
