// Stand-in for the vendor BLE SDK: do-not-disturb period (data type 6): on, start hour, minute, end hour, minute.
package com.melsavia.blemidautumn.bluetooth.model;

import com.melsavia.blemidautumn.utils.ByteUtil;

public class QuietModeInfo {
    private boolean enable;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    public void parseData(int fmt, byte[] values) {
        enable = ByteUtil.bytesToInt(values, 4, 1) == 1;
        startHour = ByteUtil.bytesToInt(values, 5, 1);
        startMinute = ByteUtil.bytesToInt(values, 6, 1);
        endHour = ByteUtil.bytesToInt(values, 7, 1);
        endMinute = ByteUtil.bytesToInt(values, 8, 1);
    }
}
