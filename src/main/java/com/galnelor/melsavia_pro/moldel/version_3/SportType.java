/*
 * Describes which sport types a byte frame reports, either decoded from raw bytes by parse or
 * rebuilt from JSON by toParse. Both paths return a new SportType holding a maximum count and an
 * int array of type ids. In parse, the frame's own header byte decides how many ids are kept.
 */
package com.galnelor.melsavia_pro.moldel.version_3;

import android.content.Context;

import com.google.gson.Gson;
import com.galnelor.melsavia_pro.util.ByteUtil;

import java.util.Arrays;

public class SportType extends Result {
    private static final long serialVersionUID = 1L;

    private int maxSuport;
    private int[] types;

    public int getMaxSuport() {
        return maxSuport;
    }

    public void setMaxSuport(int maxSuport) {
        this.maxSuport = maxSuport;
    }

    public int[] getTypes() {
        return types;
    }

    public void setTypes(int[] types) {
        this.types = types;
    }
    // Byte 4 holds the max supported count; one type id per byte follows from byte 5.
    public static SportType parse(byte[] datas, Context context) {
        SportType sportType = new SportType();
        // The byte at index 3, read as a signed Java byte, is the array size plus one. A value of
        // 4 gives three type slots and a value of 1 gives an empty array. A value of 0 or any
        // negative byte makes the size negative, and the allocation throws
        // NegativeArraySizeException.
        int[] types = new int[datas[3] - 1];
        for (int i = 0; i < types.length; i++) {

            // The guard skips any slot whose index 5 + i lies past the array's length, and a
            // skipped slot keeps its default of 0.
            if (datas.length >= 5 + i) {
                types[i] = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 5 + i,
                        6 + i));
            }
        }
        // maxSuport comes from its own byte at index 4, separate from the count byte at index 3,
        // so the number of listed types and the supported maximum can differ.
        sportType.setMaxSuport(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4,
                5)));
        sportType.setTypes(types);
    return sportType;
    }
    /**
     * Gson fills types from a JSON array of numbers under the key types, and maxSuport from the
     * key maxSuport. Missing keys leave null and 0.
     */
    public static SportType toParse(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, SportType.class);
    }
}
