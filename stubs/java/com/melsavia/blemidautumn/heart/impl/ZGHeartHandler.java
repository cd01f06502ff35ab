// Stand-in for the vendor BLE SDK: a ZG band's hour of heart rate (answer 0x89, kind 2): year-2000,
// month-1, day-1, hour, then one rate a minute (0 = none).
package com.melsavia.blemidautumn.heart.impl;

public class ZGHeartHandler {
    public static String parseBaseHeart(byte[] v) {
        return MelsaviaHeartHandler.parseHour(v);
    }
}
