package com.galnelor.melsavia_pro.gps.util;

import android.content.Context;

public class Utils {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float kmToMile(float km) {
        return km / 1.609344f;
    }
}
