// Stand-in for the vendor BLE SDK: a key press on the band (data type 64): key code, press kind.
package com.melsavia.blemidautumn.bluetooth.model;

import com.melsavia.blemidautumn.utils.ByteUtil;

public class KeyModel {
    private int key;
    private int press;

    public void parseData(int fmt, byte[] values) {
        key = ByteUtil.bytesToInt(values, 4, 1);
        press = ByteUtil.bytesToInt(values, 5, 1);
    }
}
