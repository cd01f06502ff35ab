package com.galnelor.melsavia_pro.util;

import java.util.Locale;

public class TimeUtil {

    /** Minutes of the day as "HH:mm", e.g. 1385 gives "23:05"; 1440 and more wrap to the next day. */
    public static String getFormatedHM(int minutes) {
        int m = ((minutes % 1440) + 1440) % 1440;
        return String.format(Locale.US, "%02d:%02d", m / 60, m % 60);
    }
}
