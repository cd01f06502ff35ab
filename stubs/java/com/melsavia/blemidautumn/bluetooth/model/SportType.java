// Stand-in for the vendor BLE SDK: the sport types the band supports (data type 26). Payload: the most it
// shows at once, then one type a byte. The app reads the same field names.
package com.melsavia.blemidautumn.bluetooth.model;

import com.melsavia.blemidautumn.utils.ByteUtil;

public class SportType {
    private int maxSuport;
    private int[] types;

    public void parseData(int fmt, byte[] values) {
        int len = ByteUtil.bytesToInt(values, 3, 1);
        maxSuport = ByteUtil.bytesToInt(values, 4, 1);
        types = new int[Math.max(0, len - 1)];
        for (int i = 0; i < types.length; i++) types[i] = ByteUtil.bytesToInt(values, 5 + i, 1);
    }

    public void setMaxSuport(int maxSuport) {
        this.maxSuport = maxSuport;
    }

    public void setTypes(int[] types) {
        this.types = types;
    }
}
