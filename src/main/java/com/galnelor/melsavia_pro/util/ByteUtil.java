package com.galnelor.melsavia_pro.util;

/**
 * Bytes of the band's packets as numbers and text.
 */
public class ByteUtil {

    /** The bytes as one unsigned number, first byte highest. */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /** "0A1b" gives {0x0A, 0x1B}; spaces are skipped. */
    public static byte[] hexToBytes(String hex) {
        String s = hex.replace(" ", "");
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
