/*
 * Formats epoch milliseconds in the default time zone and locale, as "HH:mm" or as "yyyy-MM-dd
 * HH:mm". Each call builds its own SimpleDateFormat.
 */
package com.galnelor.melsavia_pro.history.view.DlineView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图表与数据页用的时间格式化，参数为毫秒
 */
public class DataTimeUtils {

    public static String getHM(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    public static String getyyyyMMddHHmm(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
