// Stand-in for the vendor BLE SDK: the link parameters (data type 19), six 2-byte values.
package com.melsavia.blemidautumn.bluetooth.model;

import com.melsavia.blemidautumn.utils.ByteUtil;

public class IWBleParams {
    private int[] params = new int[6];

    public void parseData(int fmt, byte[] values) {
        for (int i = 0; i < 6; i++) params[i] = ByteUtil.bytesToInt(values, 4 + 2 * i, 2);
    }
}
