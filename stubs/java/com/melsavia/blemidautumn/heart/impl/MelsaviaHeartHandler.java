// Stand-in for the vendor BLE SDK: heart-rate records. Data type 83 (an hour): year-2000, month-1, day-1,
// hour, then one rate a minute (0 = none). Data type 81 (one sport): seq (2), year-2000, month-1,
// day-1, sport type, start and end minute of the day (2 each), calories x10 (2), five zone times in
// minutes (2 each), five zone calories x10 (2 each), five zone top rates (1 each).
package com.melsavia.blemidautumn.heart.impl;

import com.melsavia.blemidautumn.heart.model.melsavia.DataDetailHeart;
import com.melsavia.blemidautumn.utils.ByteUtil;
import com.melsavia.blemidautumn.utils.JsonTool;

import java.util.Arrays;

public class MelsaviaHeartHandler {

    static class HeartHour {
        int year;
        int month;
        int day;
        int hour;
        int[] rates;
    }

    public static String parseHour(byte[] v) {
        HeartHour h = new HeartHour();
        h.year = ByteUtil.byteToInt(v[4]) + 2000;
        h.month = ByteUtil.byteToInt(v[5]) + 1;
        h.day = ByteUtil.byteToInt(v[6]) + 1;
        h.hour = ByteUtil.byteToInt(v[7]);
        int end = 4 + ByteUtil.byteToInt(v[3]);
        h.rates = new int[end - 8];
        for (int i = 0; i < h.rates.length; i++) h.rates[i] = ByteUtil.byteToInt(v[8 + i]);
        return JsonTool.toJson(h);
    }

    private static int num(byte[] v, int from, int n) {
        return ByteUtil.bytesToInt(Arrays.copyOfRange(v, from, from + n));
    }

    public static String parseDetail(byte[] v) {
        DataDetailHeart d = new DataDetailHeart();
        d.seq = num(v, 4, 2);
        d.year = num(v, 6, 1) + 2000;
        d.month = num(v, 7, 1) + 1;
        d.day = num(v, 8, 1) + 1;
        d.type = num(v, 9, 1);
        d.start_time = num(v, 10, 2);
        d.end_time = num(v, 12, 2);
        d.energy = num(v, 14, 2) / 10f;
        int[] t = new int[5];
        float[] c = new float[5];
        int[] hr = new int[5];
        for (int i = 0; i < 5; i++) {
            t[i] = num(v, 16 + 2 * i, 2);
            c[i] = num(v, 26 + 2 * i, 2) / 10f;
            hr[i] = num(v, 36 + i, 1);
        }
        d.r1Time = t[0]; d.r2Time = t[1]; d.r3Time = t[2]; d.r4Time = t[3]; d.r5Time = t[4];
        d.r1calorie = c[0]; d.r2calorie = c[1]; d.r3calorie = c[2]; d.r4calorie = c[3]; d.r5calorie = c[4];
        d.r1Hr = hr[0]; d.r2Hr = hr[1]; d.r3Hr = hr[2]; d.r4Hr = hr[3]; d.r5Hr = hr[4];
        return JsonTool.toJson(d);
    }
}
