// Stand-in for the vendor BLE SDK: an MTK band's index of stored days (data types 97, 98, 100 with byte
// 4 = 0). Payload: 0, the count, then [year-2000, month-1, day-1] a day.
package com.melsavia.blemidautumn.bluetooth.model;

import com.melsavia.blemidautumn.utils.ByteUtil;

import java.util.ArrayList;
import java.util.List;

public class IndexTable {
    private int dataType;
    private List<String> days = new ArrayList<>();

    public void parseData(int fmt, byte[] values) {
        dataType = ByteUtil.bytesToInt(values, 2, 1);
        int count = ByteUtil.bytesToInt(values, 5, 1);
        for (int i = 0; i < count; i++) {
            int o = 6 + 3 * i;
            days.add(String.format("%04d-%02d-%02d", ByteUtil.bytesToInt(values, o, 1) + 2000,
                    ByteUtil.bytesToInt(values, o + 1, 1) + 1, ByteUtil.bytesToInt(values, o + 2, 1) + 1));
        }
    }
}
