// Stand-in for the vendor BLE SDK's device helpers.
package com.melsavia.blemidautumn.utils;

import java.nio.charset.Charset;

public class Util {

    /**
     * The name an advertising record carries: its complete (0x09) or short (0x08) local name
     * field. Each field is [length][type][data...]. Gives "" when the record has none.
     */
    public static String isDevNameNULl(byte[] scanRecord) {
        int i = 0;
        while (scanRecord != null && i < scanRecord.length) {
            int len = scanRecord[i] & 0xff;
            if (len == 0 || i + len >= scanRecord.length + 1) break;
            int type = scanRecord[i + 1] & 0xff;
            if ((type == 0x09 || type == 0x08) && i + 1 + len <= scanRecord.length) {
                return new String(scanRecord, i + 2, len - 1, Charset.forName("UTF-8"));
            }
            i += len + 1;
        }
        return "";
    }
}
