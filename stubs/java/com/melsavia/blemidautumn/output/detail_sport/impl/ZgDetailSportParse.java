// Stand-in for the vendor BLE SDK: a ZG band's sports (answer 0x89, kind 4), gathered until the packet
// whose byte 2 is 0xEF. Each packet: year-2000, month-1, day-1, sport type, start and end minute
// (2 each), steps (2), distance m (2), calories x10 (2).
package com.melsavia.blemidautumn.output.detail_sport.impl;


import java.util.ArrayList;
import java.util.List;

public class ZgDetailSportParse {
    private static ZgDetailSportParse instance;
    private final List<byte[]> packets = new ArrayList<>();

    public static ZgDetailSportParse getInstance() {
        if (instance == null) instance = new ZgDetailSportParse();
        return instance;
    }

    public boolean isOver(byte marker) {
        return marker == (byte) 0xEF;
    }

    public void addList(byte[] values) {
        packets.add(values);
    }

    /** The sports as a JSON list, in MelsaviaDetailSportParse's form; the buffer starts again empty. */
    public String parse() {
        StringBuilder sb = new StringBuilder("[");
        for (byte[] v : packets) {
            if ((v[3] & 0xff) < 14) continue;
            byte[] r = new byte[20];
            System.arraycopy(v, 4, r, 6, 14);
            if (sb.length() > 1) sb.append(',');
            sb.append(MelsaviaDetailSportParse.parse(r));
        }
        packets.clear();
        return sb.append(']').toString();
    }
}
