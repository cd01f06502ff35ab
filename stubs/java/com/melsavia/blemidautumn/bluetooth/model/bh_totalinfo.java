// Stand-in for the vendor BLE SDK: a ZG band's record summary, 16 bytes of answer 0x89: counts (2 bytes
// each) of walk hours, heart records, sleep records, sports, then year-2000, month-1, day-1 of the
// newest day; the rest is unused.
package com.melsavia.blemidautumn.bluetooth.model;

import com.melsavia.blemidautumn.utils.ByteUtil;

public class bh_totalinfo {
    private int walkCount;
    private int heartCount;
    private int sleepCount;
    private int sportCount;
    private String newestDay;

    public static bh_totalinfo GetInstanceFromBytes(byte[] b) {
        bh_totalinfo info = new bh_totalinfo();
        info.walkCount = ByteUtil.bytesToInt(b, 0, 2);
        info.heartCount = ByteUtil.bytesToInt(b, 2, 2);
        info.sleepCount = ByteUtil.bytesToInt(b, 4, 2);
        info.sportCount = ByteUtil.bytesToInt(b, 6, 2);
        info.newestDay = String.format("%04d-%02d-%02d", ByteUtil.bytesToInt(b, 8, 1) + 2000, ByteUtil.bytesToInt(b, 9, 1) + 1,
                ByteUtil.bytesToInt(b, 10, 1) + 1);
        return info;
    }
}
