// Stand-in for the vendor BLE SDK: a ZG band's hardware features (answer 0x86). Byte 4 the result code,
// then version major, minor, patch, a feature bit mask, and the model in ASCII.
package com.melsavia.blemidautumn.bluetooth.model;

import java.nio.charset.Charset;

public class ZGHardwareInfo extends Result {
    private String swversion;
    private int features;
    private String model;

    public void parseData(int fmt, byte[] values) {
        swversion = num(values, 5, 1) + "." + num(values, 6, 1) + "." + num(values, 7, 1);
        features = num(values, 8, 1);
        int end = 4 + num(values, 3, 1);
        model = new String(values, 9, end - 9, Charset.forName("UTF-8"));
    }
}
