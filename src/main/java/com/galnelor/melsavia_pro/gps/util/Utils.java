/*
 * Forwards dip-to-pixel and kilometer-to-mile conversion to the app's general Utils, so gps code
 * uses the same math.
 */
package com.galnelor.melsavia_pro.gps.util;

import android.content.Context;

public class Utils {

    public static int dip2px(Context context, float dpValue) {
        return com.galnelor.melsavia_pro.util.Utils.dip2px(context, dpValue);
    }

    public static float kmToMile(float km) {
        return com.galnelor.melsavia_pro.util.Utils.kmToMile(km);
    }
}
