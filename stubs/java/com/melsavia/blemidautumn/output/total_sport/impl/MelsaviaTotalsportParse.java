// Stand-in for the vendor BLE SDK: a day's totals (data type 41). Payload: year-2000, month-1, day-1,
// steps (4), distance m (4), calories x10 (4).
package com.melsavia.blemidautumn.output.total_sport.impl;

import com.melsavia.blemidautumn.utils.ByteUtil;
import com.melsavia.blemidautumn.utils.JsonTool;

import java.util.Arrays;

public class MelsaviaTotalsportParse {
    private int year;
    private int month;
    private int day;
    private int steps;
    private int distance;
    private float calorie;

    public static String parse(byte[] v) {
        MelsaviaTotalsportParse t = new MelsaviaTotalsportParse();
        t.year = ByteUtil.byteToInt(v[4]) + 2000;
        t.month = ByteUtil.byteToInt(v[5]) + 1;
        t.day = ByteUtil.byteToInt(v[6]) + 1;
        t.steps = ByteUtil.bytesToInt(Arrays.copyOfRange(v, 7, 11));
        t.distance = ByteUtil.bytesToInt(Arrays.copyOfRange(v, 11, 15));
        t.calorie = ByteUtil.bytesToInt(Arrays.copyOfRange(v, 15, 19)) / 10f;
        return JsonTool.toJson(t);
    }
}
