// Stand-in for the vendor BLE SDK: one weighing of the LF scale, carried as JSON in the app's
// com.galnelor.action.lf_weight broadcast.
package com.melsavia.blemidautumn.bluetooth.model;

public class LFWeightData {
    private String name;
    private String mac;
    private double weight;
    /** 0 once the reading is stable. */
    private int weightType;
    private int impedance;
    private long timeStam;

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public double getWeight() {
        return weight;
    }

    public int getWeightType() {
        return weightType;
    }

    public int getImpedance() {
        return impedance;
    }

    public long getTimeStam() {
        return timeStam;
    }
}
