// Stand-in for the vendor BLE SDK: an MTK band's ECG samples (data type 100, byte 4 = 1). Payload: 1,
// year-2000, month-1, day-1, minute of day (2), then one signed sample a byte.
package com.melsavia.blemidautumn.bluetooth.model;

import com.melsavia.blemidautumn.utils.ByteUtil;

public class ECG_Data {
    private int year;
    private int month;
    private int day;
    private int minute;
    private int[] samples;

    public void parseData(int fmt, byte[] values) {
        year = ByteUtil.bytesToInt(values, 5, 1) + 2000;
        month = ByteUtil.bytesToInt(values, 6, 1) + 1;
        day = ByteUtil.bytesToInt(values, 7, 1) + 1;
        minute = ByteUtil.bytesToInt(values, 8, 2);
        int len = ByteUtil.bytesToInt(values, 3, 1);
        samples = new int[Math.max(0, len - 6)];
        for (int i = 0; i < samples.length; i++) samples[i] = values[10 + i];
    }
}
