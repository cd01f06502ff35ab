/*
 * Converts dp to pixels for a context by handing the call to Utils.dip2px.
 */
package com.galnelor.melsavia_pro.util;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return Utils.dip2px(context, dpValue);
    }
}
