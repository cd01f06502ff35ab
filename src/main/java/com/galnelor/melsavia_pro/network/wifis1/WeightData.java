package com.galnelor.melsavia_pro.network.wifis1;

/**
 * A raw weighing the Wi-Fi scale sent to the server. unit 1 is lb, 3 jin, any other kg;
 * weightime is its time as "yyyy-MM-dd HH:mm:ss".
 */
public class WeightData {
    private String macaddr;
    private int impedance;
    private int unit;
    private int weightid;
    private String weightime;
    private float weight;

    public String getMacaddr() {
        return macaddr;
    }

    public void setMacaddr(String macaddr) {
        this.macaddr = macaddr;
    }

    public int getImpedance() {
        return impedance;
    }

    public void setImpedance(int impedance) {
        this.impedance = impedance;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getWeightid() {
        return weightid;
    }

    public void setWeightid(int weightid) {
        this.weightid = weightid;
    }

    public String getWeightime() {
        return weightime;
    }

    public void setWeightime(String weightime) {
        this.weightime = weightime;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

}
