package com.galnelor.melsavia_pro.gps.util;

import java.util.Calendar;

/**
 * The year and month of a GPS record's time.
 */
public class DateUtil {
    private final Calendar calendar = Calendar.getInstance();

    /** @param isUnixTimestamp true when time is in seconds, false when in milliseconds */
    public DateUtil(long time, boolean isUnixTimestamp) {
        calendar.setTimeInMillis(isUnixTimestamp ? time * 1000 : time);
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    /** 1 to 12. */
    public int getMonth() {
        return calendar.get(Calendar.MONTH) + 1;
    }
}
