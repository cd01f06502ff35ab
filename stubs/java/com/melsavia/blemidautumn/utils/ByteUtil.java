// Stand-in for the vendor BLE SDK's byte helpers. Multi-byte numbers in the stand-in's frames are
// little-endian and unsigned.
package com.melsavia.blemidautumn.utils;

public class ByteUtil {

    public static int byteToInt(byte b) {
        return b & 0xff;
    }

    /** Little-endian, unsigned: {0x2C, 0x02} is 556. */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (int i = bytes.length - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[i] & 0xff);
        }
        return value;
    }

    /** The n bytes at offset, little-endian, unsigned. */
    public static int bytesToInt(byte[] bytes, int offset, int n) {
        int value = 0;
        for (int i = offset + n - 1; i >= offset; i--) {
            value = (value << 8) | (bytes[i] & 0xff);
        }
        return value;
    }

    /** The value in n little-endian bytes. */
    public static byte[] intToBytes(int value, int n) {
        byte[] out = new byte[n];
        for (int i = 0; i < n; i++) {
            out[i] = (byte) (value >> (8 * i));
        }
        return out;
    }

    /** Text form of a packet, "21 00 11 06 ...", as logs and unparsed packets report it. */
    public static String bytesToString1(byte[] bytes) {
        if (bytes == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) sb.append(' ');
            sb.append(String.format("%02X", bytes[i] & 0xff));
        }
        return sb.toString();
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
