// Stand-in for the vendor BLE SDK: sedentary reminder (data type 23): weekdays bit mask, start hour, end
// hour, interval minutes, step threshold (2 bytes).
package com.melsavia.blemidautumn.bluetooth.model;

import com.melsavia.blemidautumn.utils.ByteUtil;

public class SedentaryInfo {
    private int weekly;
    private int startHour;
    private int endHour;
    private int interval;
    private int threshold;

    public void parseData(int fmt, byte[] values) {
        weekly = ByteUtil.bytesToInt(values, 4, 1);
        startHour = ByteUtil.bytesToInt(values, 5, 1);
        endHour = ByteUtil.bytesToInt(values, 6, 1);
        interval = ByteUtil.bytesToInt(values, 7, 1);
        threshold = ByteUtil.bytesToInt(values, 8, 2);
    }
}
