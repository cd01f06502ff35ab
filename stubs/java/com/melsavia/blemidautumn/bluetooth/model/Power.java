// Stand-in for the vendor BLE SDK: battery level (data type 1), payload [percent]; a ZG band's (0x8C,
// fmt 3) has its result code first.
package com.melsavia.blemidautumn.bluetooth.model;

import com.melsavia.blemidautumn.utils.ByteUtil;

public class Power {
    private int power;

    public void parseData(int fmt, byte[] values) {
        power = ByteUtil.bytesToInt(values, fmt == 3 ? 5 : 4, 1);
    }

    public int getPower() {
        return power;
    }
}
