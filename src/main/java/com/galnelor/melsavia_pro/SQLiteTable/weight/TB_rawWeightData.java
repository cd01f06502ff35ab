/*
 * LitePal row holding one reading's fields behind plain getters and setters; DataSupport supplies
 * persistence, and nothing here converts units or parses the time string.
 */
package com.galnelor.melsavia_pro.SQLiteTable.weight;

import org.litepal.crud.DataSupport;

/**
 * A Wi-Fi scale reading as the server sent it. weightime is yyyy-MM-dd HH:mm:ss; unit 1 is lb,
 * 3 jin, others kg.
 */
public class TB_rawWeightData extends DataSupport {
    private int weightid;
    private String macaddr;
    private int unit;
    /**
     * Number in the unit coded by unit, so a reader must convert before comparing readings stored
     * in different units.
     */
    private float weight;
    private int impedance;
    private String weightime;

    public int getWeightid() {
        return weightid;
    }

    public void setWeightid(int weightid) {
        this.weightid = weightid;
    }

    public String getMacaddr() {
        return macaddr;
    }

    public void setMacaddr(String macaddr) {
        this.macaddr = macaddr;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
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

    public String getWeightime() {
        return weightime;
    }

    public void setWeightime(String weightime) {
        this.weightime = weightime;
    }
}
