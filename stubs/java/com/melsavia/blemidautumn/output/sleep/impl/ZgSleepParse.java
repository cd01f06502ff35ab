// Stand-in for the vendor BLE SDK: a ZG band's sleep (answer 0x89, kind 3), gathered until the packet
// whose byte 2 is 0x90. Each packet is one night: year-2000, month-1, day-1 it began, start minute
// (2), the count of stages, then [stage type, minutes (2)] for each.
package com.melsavia.blemidautumn.output.sleep.impl;

import com.melsavia.blemidautumn.utils.ByteUtil;

import java.util.ArrayList;
import java.util.List;

public class ZgSleepParse {
    private static ZgSleepParse instance;
    private final List<byte[]> packets = new ArrayList<>();

    public static ZgSleepParse getInstance() {
        if (instance == null) instance = new ZgSleepParse();
        return instance;
    }

    public void addList(byte[] values) {
        packets.add(values);
    }

    /** The nights as a JSON list, in MelsaviaSleepParse's form; the buffer starts again empty. */
    public String parse() {
        StringBuilder sb = new StringBuilder("[");
        for (byte[] v : packets) {
            // Same body as the band's own sleep record, moved to its offsets.
            int len = ByteUtil.byteToInt(v[3]);
            if (len < 6) continue;
            byte[] r = new byte[13 + len];
            System.arraycopy(v, 4, r, 6, 3);
            System.arraycopy(v, 7, r, 10, len - 3);
            r[3] = (byte) (len + 6);
            if (sb.length() > 1) sb.append(',');
            sb.append(MelsaviaSleepParse.parse(r));
        }
        packets.clear();
        return sb.append(']').toString();
    }
}
