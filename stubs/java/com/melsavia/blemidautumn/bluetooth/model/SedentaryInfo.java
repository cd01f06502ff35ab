// Stand-in for the vendor BLE SDK: sedentary reminder (data type 23): weekdays bit mask, start hour, end
// hour, interval minutes, step threshold (2 bytes), 1 to stay quiet over lunch.
package com.melsavia.blemidautumn.bluetooth.model;

import com.melsavia.blemidautumn.utils.ByteUtil;

public class SedentaryInfo {
    private int weekly;
    private int startHour;
    private int endHour;
    private int interval;
    private int threshold;
    private int lunchBreak;

    public void parseData(int fmt, byte[] values) {
        weekly = ByteUtil.bytesToInt(values, 4, 1);
        startHour = ByteUtil.bytesToInt(values, 5, 1);
        endHour = ByteUtil.bytesToInt(values, 6, 1);
        interval = ByteUtil.bytesToInt(values, 7, 1);
        threshold = ByteUtil.bytesToInt(values, 8, 2);
        lunchBreak = values.length > 10 ? ByteUtil.bytesToInt(values, 10, 1) : 0;
    }
}
