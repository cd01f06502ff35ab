/*
 * Stores a device weight unit taken from byte 4 of a packet; parseData ignores null arrays or ones
 * under five bytes.
 */
package com.melsavia.blemidautumn.bluetooth.model;

public class S2DevSetting {
    private int weightUnit;

    public int getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

    public void parseData(byte[] datas) {
        if (datas == null || datas.length < 5)
            return;
        weightUnit = datas[4];
    }
}
