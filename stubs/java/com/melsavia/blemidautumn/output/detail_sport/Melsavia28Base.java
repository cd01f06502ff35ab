// Stand-in for the vendor BLE SDK: an hour of walking (data type 40, byte 9 = 0xff). Bytes 4-5 seq, 6-8
// year-2000, month-1, day-1, 10 the hour, then steps (2), distance m (2), calories x10 (2).
package com.melsavia.blemidautumn.output.detail_sport;

import com.melsavia.blemidautumn.utils.ByteUtil;
import com.melsavia.blemidautumn.utils.JsonTool;

import java.util.Arrays;

public class Melsavia28Base {
    private int seq;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int steps;
    private int distance;
    private float calorie;

    public static String parseBase(byte[] v) {
        Melsavia28Base b = new Melsavia28Base();
        b.seq = ByteUtil.bytesToInt(Arrays.copyOfRange(v, 4, 6));
        b.year = ByteUtil.byteToInt(v[6]) + 2000;
        b.month = ByteUtil.byteToInt(v[7]) + 1;
        b.day = ByteUtil.byteToInt(v[8]) + 1;
        b.hour = ByteUtil.byteToInt(v[10]);
        b.steps = ByteUtil.bytesToInt(Arrays.copyOfRange(v, 11, 13));
        b.distance = ByteUtil.bytesToInt(Arrays.copyOfRange(v, 13, 15));
        b.calorie = ByteUtil.bytesToInt(Arrays.copyOfRange(v, 15, 17)) / 10f;
        return JsonTool.toJson(b);
    }
}
