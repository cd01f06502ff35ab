// Stand-in for the vendor BLE SDK: an MTK band's minute record (data type 97, byte 4 = 1). Payload: 1,
// year-2000, month-1, day-1, minute of day (2), steps (2), heart rate, sport type (0 none), distance m
// (2), calories x10 (2), heart-rate variability (0 none).
package com.melsavia.blemidautumn.bluetooth.model;

import com.melsavia.blemidautumn.utils.ByteUtil;

public class HealthMinData {
    private int year;
    private int month;
    private int day;
    private int minute;
    private int steps;
    private int heart;
    private int sport;
    private int distance;
    private float calorie;
    private int hrv;

    public void parseData(int fmt, byte[] values) {
        year = ByteUtil.bytesToInt(values, 5, 1) + 2000;
        month = ByteUtil.bytesToInt(values, 6, 1) + 1;
        day = ByteUtil.bytesToInt(values, 7, 1) + 1;
        minute = ByteUtil.bytesToInt(values, 8, 2);
        steps = ByteUtil.bytesToInt(values, 10, 2);
        heart = ByteUtil.bytesToInt(values, 12, 1);
        sport = ByteUtil.bytesToInt(values, 13, 1);
        distance = ByteUtil.bytesToInt(values, 14, 2);
        calorie = ByteUtil.bytesToInt(values, 16, 2) / 10f;
        hrv = ByteUtil.bytesToInt(values, 18, 1);
    }
}
