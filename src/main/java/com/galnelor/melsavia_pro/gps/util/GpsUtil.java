package com.galnelor.melsavia_pro.gps.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.math.BigDecimal;

public class GpsUtil {

    /** Rounded half up to scale decimals. */
    public static float doubleToFloat(int scale, float value) {
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /** Whether Google Play services, which the maps need, are installed. */
    public static boolean isSupportGoogle(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
