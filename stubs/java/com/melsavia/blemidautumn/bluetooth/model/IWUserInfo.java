// Stand-in for the vendor BLE SDK: the user profile the band holds (data type 33). Payload: height cm,
// weight kg, 1 male / 0 female, age, step target (4 bytes).
package com.melsavia.blemidautumn.bluetooth.model;

import com.melsavia.blemidautumn.utils.ByteUtil;

public class IWUserInfo {
    private int height;
    private int weight;
    private boolean male;
    private int age;
    private int targetStep;

    public void parseData(int fmt, byte[] values) {
        height = ByteUtil.bytesToInt(values, 4, 1);
        weight = ByteUtil.bytesToInt(values, 5, 1);
        male = ByteUtil.bytesToInt(values, 6, 1) == 1;
        age = ByteUtil.bytesToInt(values, 7, 1);
        targetStep = ByteUtil.bytesToInt(values, 8, 4);
    }
}
