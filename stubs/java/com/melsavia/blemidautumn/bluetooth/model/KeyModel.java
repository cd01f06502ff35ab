// Stand-in for the vendor BLE SDK: a key press on the band (data type 64): key code, press kind.
package com.melsavia.blemidautumn.bluetooth.model;

public class KeyModel extends Result {
    private int key;
    private int press;

    public void parseData(int fmt, byte[] values) {
        key = num(values, 4, 1);
        press = num(values, 5, 1);
    }
}
