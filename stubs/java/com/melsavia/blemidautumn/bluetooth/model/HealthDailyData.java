// Stand-in for the vendor BLE SDK: an MTK band's daily totals (data type 96). Payload: year-2000, month-1,
// day-1, steps (4), distance m (4), calories x10 (4).
package com.melsavia.blemidautumn.bluetooth.model;

import com.melsavia.blemidautumn.utils.ByteUtil;

public class HealthDailyData {
    private int year;
    private int month;
    private int day;
    private int steps;
    private int distance;
    private float calorie;

    public void parseData(int fmt, byte[] values) {
        year = ByteUtil.bytesToInt(values, 4, 1) + 2000;
        month = ByteUtil.bytesToInt(values, 5, 1) + 1;
        day = ByteUtil.bytesToInt(values, 6, 1) + 1;
        steps = ByteUtil.bytesToInt(values, 7, 4);
        distance = ByteUtil.bytesToInt(values, 11, 4);
        calorie = ByteUtil.bytesToInt(values, 15, 4) / 10f;
    }
}
