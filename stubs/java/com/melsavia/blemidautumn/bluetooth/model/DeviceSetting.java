// Stand-in for the vendor BLE SDK: a ZG band's settings, sent as three packets of answer 0x85 (byte 2:
// 0x01 step target (4), 0x02 walking and running stride, 0x83 version major, minor, patch and the
// model in ASCII). Filled in that order; the last packet completes it.
package com.melsavia.blemidautumn.bluetooth.model;

import java.nio.charset.Charset;

public class DeviceSetting extends Result {
    private static DeviceSetting instance;
    private int targetStep;
    private int walkStride;
    private int runStride;
    private String swversion;
    private String model;

    public static DeviceSetting getInstance() {
        if (instance == null) instance = new DeviceSetting();
        return instance;
    }

    public void init_01_data(byte[] values) {
        targetStep = num(values, 5, 4);
    }

    public void init_82_data(byte[] values) {
        walkStride = num(values, 5, 1);
        runStride = num(values, 6, 1);
    }

    public void init_83_data(byte[] values) {
        swversion = num(values, 5, 1) + "." + num(values, 6, 1) + "." + num(values, 7, 1);
        int end = 4 + num(values, 3, 1);
        model = new String(values, 8, end - 8, Charset.forName("UTF-8"));
    }
}
