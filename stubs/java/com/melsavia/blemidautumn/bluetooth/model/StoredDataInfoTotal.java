// Stand-in for the vendor BLE SDK: what records the band holds (data type 8). Payload: [data type,
// count low, count high] for each kind (40 detail, 41 daily totals, 81 sport heart, 83 hourly heart).
package com.melsavia.blemidautumn.bluetooth.model;

import com.melsavia.blemidautumn.utils.ByteUtil;

import java.util.ArrayList;
import java.util.List;

public class StoredDataInfoTotal {
    private List<Info> infos = new ArrayList<>();

    public static class Info {
        private int type;
        private int count;

        public int getType() {
            return type;
        }

        public int getCount() {
            return count;
        }
    }

    public void parseData(int fmt, byte[] values) {
        int len = ByteUtil.bytesToInt(values, 3, 1);
        for (int i = 4; i + 3 <= 4 + len; i += 3) {
            Info info = new Info();
            info.type = ByteUtil.bytesToInt(values, i, 1);
            info.count = ByteUtil.bytesToInt(values, i + 1, 2);
            infos.add(info);
        }
    }
}
