/*
 * Maps a calorie figure onto a fixed ladder of plan values and reads text assets; the two helpers
 * share no state.
 */
package com.galnelor.melsavia_pro.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class DataCosumeUtils {

    /**
     * Rounds down to a ladder step by finding the first step above the input and returning the one
     * before it. For 1750, 1800 is the first step above, so "1600" is returned. Inputs below 1400
     * give "1200", and inputs of 3000 or more, or NaN, give "3000".
     */
    public static String getRealKcal(float dietkcal) {
        String kcal = "3000";
        int[] kcals = {1200, 1400, 1600, 1800, 2000, 2200, 2400, 2600, 2800, 3000};
        for (int i = 1; i < kcals.length; i++) {

            if (kcals[i] > dietkcal) {
                kcal = kcals[i - 1] + "";
                break;
            }
        }
        return kcal;
    }

    /**
     * 从 assets 目录下读取文件内容
     */
    public static String getFromAssets(Context context, String fileName) {
        // Lines are joined without separators, and null is returned on any read failure.
        String result = "";
        try (InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line = "";

            while ((line = bufReader.readLine()) != null)
                result += line;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }
}
