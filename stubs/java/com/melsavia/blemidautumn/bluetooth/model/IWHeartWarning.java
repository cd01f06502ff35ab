// Stand-in for the vendor BLE SDK: heart-rate alarm parameters (data type 36), three bytes.
package com.melsavia.blemidautumn.bluetooth.model;

import com.melsavia.blemidautumn.utils.ByteUtil;

public class IWHeartWarning {
    private int low;
    private int high;
    private int enable;

    public void parseData(int fmt, byte[] values) {
        low = ByteUtil.bytesToInt(values, 4, 1);
        high = ByteUtil.bytesToInt(values, 5, 1);
        enable = ByteUtil.bytesToInt(values, 6, 1);
    }
}
