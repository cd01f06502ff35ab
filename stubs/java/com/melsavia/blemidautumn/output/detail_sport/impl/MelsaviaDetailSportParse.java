// Stand-in for the vendor BLE SDK: one sport (data type 40, byte 9 = the sport type). Bytes 4-5 seq, 6-8
// year-2000, month-1, day-1, then start and end minute of the day (2 each), steps (2), distance m
// (2), calories x10 (2).
package com.melsavia.blemidautumn.output.detail_sport.impl;

import com.melsavia.blemidautumn.utils.ByteUtil;
import com.melsavia.blemidautumn.utils.JsonTool;

import java.util.Arrays;

public class MelsaviaDetailSportParse {
    private int seq;
    private int year;
    private int month;
    private int day;
    private int sport_type;
    private int start_time;
    private int end_time;
    private int steps;
    private int distance;
    private float calorie;

    public static String parse(byte[] v) {
        MelsaviaDetailSportParse s = new MelsaviaDetailSportParse();
        s.seq = ByteUtil.bytesToInt(Arrays.copyOfRange(v, 4, 6));
        s.year = ByteUtil.byteToInt(v[6]) + 2000;
        s.month = ByteUtil.byteToInt(v[7]) + 1;
        s.day = ByteUtil.byteToInt(v[8]) + 1;
        s.sport_type = ByteUtil.byteToInt(v[9]);
        s.start_time = ByteUtil.bytesToInt(Arrays.copyOfRange(v, 10, 12));
        s.end_time = ByteUtil.bytesToInt(Arrays.copyOfRange(v, 12, 14));
        s.steps = ByteUtil.bytesToInt(Arrays.copyOfRange(v, 14, 16));
        s.distance = ByteUtil.bytesToInt(Arrays.copyOfRange(v, 16, 18));
        s.calorie = ByteUtil.bytesToInt(Arrays.copyOfRange(v, 18, 20)) / 10f;
        return JsonTool.toJson(s);
    }
}
