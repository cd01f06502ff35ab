// Stand-in for the vendor BLE SDK: the user profile the band holds (data type 33). Payload: height cm,
// weight kg, 1 male / 0 female, age, step target (4 bytes).
package com.melsavia.blemidautumn.bluetooth.model;

public class IWUserInfo extends Result {
    private int height;
    private int weight;
    private boolean male;
    private int age;
    private int targetStep;

    public void parseData(int fmt, byte[] values) {
        height = num(values, 4, 1);
        weight = num(values, 5, 1);
        male = num(values, 6, 1) == 1;
        age = num(values, 7, 1);
        targetStep = num(values, 8, 4);
    }
}
