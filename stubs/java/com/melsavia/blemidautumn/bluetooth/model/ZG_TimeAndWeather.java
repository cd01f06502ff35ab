// Stand-in for the vendor BLE SDK: a ZG band's clock and weather (answer 0x82). Byte 4 the result code,
// then year-2000, month-1, day-1, hour, minute, second, weather type, temperature (signed).
package com.melsavia.blemidautumn.bluetooth.model;

public class ZG_TimeAndWeather extends Result {
    private String time;
    private int weatherType;
    private int temperature;

    public void parseData(int fmt, byte[] values) {
        time = String.format("%04d-%02d-%02d %02d:%02d:%02d", num(values, 5, 1) + 2000,
                num(values, 6, 1) + 1, num(values, 7, 1) + 1, num(values, 8, 1),
                num(values, 9, 1), num(values, 10, 1));
        weatherType = num(values, 11, 1);
        temperature = values[12];
    }
}
