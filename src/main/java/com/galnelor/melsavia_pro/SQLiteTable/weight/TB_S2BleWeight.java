/*
 * Buffers S2 scale readings that no user has claimed yet, as LitePal rows with no uid column. Each
 * row keeps the weight, impedance and heart rate that the scale reported.
 */
package com.galnelor.melsavia_pro.SQLiteTable.weight;

import org.litepal.crud.DataSupport;

/**
 * A reading of the S2 scale not yet matched to a user. time is in seconds, s_time its text.
 */
public class TB_S2BleWeight extends DataSupport {
    /**
     * id is LitePal's generated key, so it reads 0 until the row is saved.
     */
    private int id;
    private String data_from;
    /**
     * time is in seconds and must be multiplied by 1000 for Java millisecond time. s_time repeats
     * it as text, so the two are set together.
     */
    private long time;
    private String s_time;
    private int seq;
    private float weight;
    /**
     * impedance and heart are whole numbers, and either one reads 0 if it was never set.
     */
    private int impedance;
    private int heart;
    private int h_type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getData_from() {
        return data_from;
    }

    public void setData_from(String data_from) {
        this.data_from = data_from;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getS_time() {
        return s_time;
    }

    public void setS_time(String s_time) {
        this.s_time = s_time;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getImpedance() {
        return impedance;
    }

    public void setImpedance(int impedance) {
        this.impedance = impedance;
    }

    public int getHeart() {
        return heart;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public int getH_type() {
        return h_type;
    }

    public void setH_type(int h_type) {
        this.h_type = h_type;
    }
}
