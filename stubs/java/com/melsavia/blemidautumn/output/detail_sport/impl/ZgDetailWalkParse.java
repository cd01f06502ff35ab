// Stand-in for the vendor BLE SDK: a ZG band's walk records (answer 0x89, kind 1), gathered until the
// packet whose byte 2 is 0xDB. Each packet: year-2000, month-1, day-1, then [hour, steps (2)].
package com.melsavia.blemidautumn.output.detail_sport.impl;

import com.melsavia.blemidautumn.utils.ByteUtil;
import com.melsavia.blemidautumn.utils.JsonTool;

import java.util.ArrayList;
import java.util.List;

public class ZgDetailWalkParse {
    private static final List<byte[]> packets = new ArrayList<>();

    static class Walk {
        String date;
        int hour;
        int steps;
    }

    static String date(byte[] v, int o) {
        return String.format("%04d-%02d-%02d", ByteUtil.byteToInt(v[o]) + 2000,
                ByteUtil.byteToInt(v[o + 1]) + 1, ByteUtil.byteToInt(v[o + 2]) + 1);
    }

    public static void addList(byte[] values) {
        packets.add(values);
    }

    /** The gathered records as a JSON list; the buffer starts again empty. */
    public static String parse() {
        List<Walk> list = new ArrayList<>();
        for (byte[] v : packets) {
            int end = 4 + ByteUtil.byteToInt(v[3]);
            for (int o = 7; o + 3 <= end; o += 3) {
                Walk w = new Walk();
                w.date = date(v, 4);
                w.hour = ByteUtil.byteToInt(v[o]);
                w.steps = ByteUtil.bytesToInt(new byte[]{v[o + 1], v[o + 2]});
                list.add(w);
            }
        }
        packets.clear();
        return JsonTool.toJson(list);
    }
}
