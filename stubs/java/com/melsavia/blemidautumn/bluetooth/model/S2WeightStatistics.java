// Stand-in for the vendor BLE SDK: the S2 scale's stored weighings (data type 35): first seq (2), end seq
// (2, one past the last).
package com.melsavia.blemidautumn.bluetooth.model;

import com.melsavia.blemidautumn.utils.ByteUtil;

public class S2WeightStatistics {
    private int startSeq;
    private int endSeq;

    public void parseData(byte[] values) {
        if (values == null || values.length < 8) return;
        startSeq = ByteUtil.bytesToInt(new byte[]{values[4], values[5]});
        endSeq = ByteUtil.bytesToInt(new byte[]{values[6], values[7]});
    }

    public int getEndSeq() {
        return endSeq;
    }
}
