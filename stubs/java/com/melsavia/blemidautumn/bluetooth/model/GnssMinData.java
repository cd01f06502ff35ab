// Stand-in for the vendor BLE SDK: an MTK band's GNSS fix (data type 98, byte 4 = 1). Payload: 1,
// year-2000, month-1, day-1, minute of day (2), latitude and longitude x 1e6 (4 each, signed).
package com.melsavia.blemidautumn.bluetooth.model;

import com.melsavia.blemidautumn.utils.ByteUtil;

public class GnssMinData {
    private int year;
    private int month;
    private int day;
    private int minute;
    private double latitude;
    private double longitude;

    public void parseData(int fmt, byte[] values) {
        year = ByteUtil.bytesToInt(values, 5, 1) + 2000;
        month = ByteUtil.bytesToInt(values, 6, 1) + 1;
        day = ByteUtil.bytesToInt(values, 7, 1) + 1;
        minute = ByteUtil.bytesToInt(values, 8, 2);
        latitude = (int) ByteUtil.bytesToInt(values, 10, 4) / 1e6;
        longitude = (int) ByteUtil.bytesToInt(values, 14, 4) / 1e6;
    }
}
