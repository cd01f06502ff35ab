// Stand-in for the vendor BLE SDK: sedentary reminder (data type 23): weekdays bit mask, start hour, end
// hour, interval minutes, step threshold (2 bytes).
package com.melsavia.blemidautumn.bluetooth.model;

public class SedentaryInfo extends Result {
    private int weekly;
    private int startHour;
    private int endHour;
    private int interval;
    private int threshold;

    public void parseData(int fmt, byte[] values) {
        weekly = num(values, 4, 1);
        startHour = num(values, 5, 1);
        endHour = num(values, 6, 1);
        interval = num(values, 7, 1);
        threshold = num(values, 8, 2);
    }
}
