// Stand-in for the vendor BLE SDK: do-not-disturb period (data type 6): on, start hour, minute, end hour, minute.
package com.melsavia.blemidautumn.bluetooth.model;

public class QuietModeInfo extends Result {
    private boolean enable;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    public void parseData(int fmt, byte[] values) {
        enable = num(values, 4, 1) == 1;
        startHour = num(values, 5, 1);
        startMinute = num(values, 6, 1);
        endHour = num(values, 7, 1);
        endMinute = num(values, 8, 1);
    }
}
