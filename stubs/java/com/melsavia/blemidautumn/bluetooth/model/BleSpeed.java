// Stand-in for the vendor BLE SDK: a ZG band's stride lengths (answer 0x83). Byte 4 the result code,
// then walking and running stride in cm.
package com.melsavia.blemidautumn.bluetooth.model;

public class BleSpeed extends Result {
    private int walkStride;
    private int runStride;

    public void parseData(int fmt, byte[] values) {
        walkStride = num(values, 5, 1);
        runStride = num(values, 6, 1);
    }
}
