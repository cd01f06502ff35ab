// Stand-in for the vendor BLE SDK: battery level (data type 1), payload [percent].
package com.melsavia.blemidautumn.bluetooth.model;

public class Power extends Result {
    private int power;

    public void parseData(int fmt, byte[] values) {
        power = num(values, 4, 1);
    }

    public int getPower() {
        return power;
    }
}
