// Stand-in for the vendor BLE SDK: band settings (data type 25): one byte a switch, in payload order.
package com.melsavia.blemidautumn.bluetooth.model;

import com.melsavia.blemidautumn.utils.ByteUtil;

public class IWDevSetting {
    private int[] settings;

    public void parseData(int fmt, byte[] values) {
        settings = new int[ByteUtil.bytesToInt(values, 3, 1)];
        for (int i = 0; i < settings.length; i++) settings[i] = ByteUtil.bytesToInt(values, 4 + i, 1);
    }
}
