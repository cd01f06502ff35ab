// Stand-in for the vendor BLE SDK: the daily sport goals (data type 28). Payload: the day (0 every day,
// 1-6 a weekday), then [goal low, goal high, sport type] triples.
package com.melsavia.blemidautumn.bluetooth.model;

import com.melsavia.blemidautumn.utils.ByteUtil;

import java.util.ArrayList;
import java.util.List;

public class SportGoal {
    private int day;
    private List<int[]> goals = new ArrayList<>();

    public void parseData(int fmt, byte[] values) {
        int len = ByteUtil.bytesToInt(values, 3, 1);
        day = ByteUtil.bytesToInt(values, 4, 1);
        for (int i = 5; i + 2 < 4 + len; i += 3) {
            goals.add(new int[]{ByteUtil.bytesToInt(values, i + 2, 1), ByteUtil.bytesToInt(values, i, 2)});
        }
    }
}
