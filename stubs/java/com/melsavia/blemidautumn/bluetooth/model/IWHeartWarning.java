// Stand-in for the vendor BLE SDK: heart-rate alarm parameters (data type 36), three bytes.
package com.melsavia.blemidautumn.bluetooth.model;

public class IWHeartWarning extends Result {
    private int low;
    private int high;
    private int enable;

    public void parseData(int fmt, byte[] values) {
        low = num(values, 4, 1);
        high = num(values, 5, 1);
        enable = num(values, 6, 1);
    }
}
