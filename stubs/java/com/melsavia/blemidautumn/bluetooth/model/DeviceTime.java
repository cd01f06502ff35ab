// Stand-in for the vendor BLE SDK: the band's clock (data type 17). Payload: year-2000, month-1, day-1,
// hour, minute, second.
package com.melsavia.blemidautumn.bluetooth.model;

import com.melsavia.blemidautumn.utils.ByteUtil;

public class DeviceTime {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;

    public void parseData(int fmt, byte[] values) {
        year = ByteUtil.bytesToInt(values, 4, 1) + 2000;
        month = ByteUtil.bytesToInt(values, 5, 1) + 1;
        day = ByteUtil.bytesToInt(values, 6, 1) + 1;
        hour = ByteUtil.bytesToInt(values, 7, 1);
        minute = ByteUtil.bytesToInt(values, 8, 1);
        second = ByteUtil.bytesToInt(values, 9, 1);
    }
}
