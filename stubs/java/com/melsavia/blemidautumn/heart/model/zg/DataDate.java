// Stand-in for the vendor BLE SDK: gathers the packets of a ZG band's answer 0x88 (byte 2: 0x81 first,
// 0x83 last). Each packet holds [year-2000, month-1, day-1, kinds] entries from byte 4.
package com.melsavia.blemidautumn.heart.model.zg;

import com.melsavia.blemidautumn.utils.ByteUtil;

public class DataDate {
    private static DataDate instance;
    private SevenDayStore store = new SevenDayStore();

    public static DataDate getInstance() {
        if (instance == null) instance = new DataDate();
        return instance;
    }

    public void setData(byte[] values, byte marker) {
        if (marker == (byte) 0x81) store = new SevenDayStore();
        int end = 4 + ByteUtil.byteToInt(values[3]);
        for (int o = 4; o + 4 <= end; o += 4) {
            SevenDayStore.Day d = new SevenDayStore.Day();
            d.date = String.format("%04d-%02d-%02d", ByteUtil.byteToInt(values[o]) + 2000,
                    ByteUtil.byteToInt(values[o + 1]) + 1, ByteUtil.byteToInt(values[o + 2]) + 1);
            d.kinds = ByteUtil.byteToInt(values[o + 3]);
            store.days.add(d);
        }
    }

    public SevenDayStore getDataDateObject() {
        return store;
    }
}
