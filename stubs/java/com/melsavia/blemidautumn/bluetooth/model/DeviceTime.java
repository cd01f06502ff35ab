// Stand-in for the vendor BLE SDK: the band's clock (data type 17). Payload: year-2000, month-1, day-1,
// hour, minute, second.
package com.melsavia.blemidautumn.bluetooth.model;

public class DeviceTime extends Result {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;

    public void parseData(int fmt, byte[] values) {
        year = num(values, 4, 1) + 2000;
        month = num(values, 5, 1) + 1;
        day = num(values, 6, 1) + 1;
        hour = num(values, 7, 1);
        minute = num(values, 8, 1);
        second = num(values, 9, 1);
    }
}
