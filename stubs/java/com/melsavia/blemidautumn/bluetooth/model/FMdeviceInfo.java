// Stand-in for the vendor BLE SDK: firmware information (data type 0). Payload: MAC (6 bytes), version
// major, minor, patch (an MTK band, format 2: then build), oad mode, font flag, then the model in ASCII.
package com.melsavia.blemidautumn.bluetooth.model;

import com.melsavia.blemidautumn.utils.ByteUtil;

import java.nio.charset.Charset;

public class FMdeviceInfo {
    private String model = "";
    private String bleAddr;
    private long intSwversion;
    private int oadmode;
    private String swversion;
    private int dispWithFont;

    public void parseData(int fmt, byte[] values) {
        int len = ByteUtil.bytesToInt(values, 3, 1);
        StringBuilder mac = new StringBuilder();
        for (int i = 9; i >= 4; i--) {
            mac.append(String.format("%02X", values[i] & 0xff));
            if (i > 4) mac.append(':');
        }
        bleAddr = mac.toString();
        int major = ByteUtil.bytesToInt(values, 10, 1), minor = ByteUtil.bytesToInt(values, 11, 1), patch = ByteUtil.bytesToInt(values, 12, 1);
        swversion = major + "." + minor + "." + patch;
        intSwversion = major * 10000L + minor * 100L + patch;
        int o = 13;
        if (fmt == 2) {
            int build = ByteUtil.bytesToInt(values, o++, 1);
            swversion += "." + build;
            intSwversion = intSwversion * 100 + build;
        }
        oadmode = ByteUtil.bytesToInt(values, o, 1);
        dispWithFont = ByteUtil.bytesToInt(values, o + 1, 1);
        model = new String(values, o + 2, 4 + len - o - 2, Charset.forName("UTF-8"));
    }

    public String getSwversion() {
        return swversion;
    }

    public void setSwversion(String swversion) {
        this.swversion = swversion;
    }

    public String getModel() {
        return model;
    }
}
