package com.galnelor.melsavia_pro.moldel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A point in time in the default time zone, with its parts and its date in the text forms the
 * app shows and sends. Months are 1 to 12. addDay, addMonth, setDay and setTimestamp change this
 * object.
 */
public class DateUtil {

    public enum DateFormater {
        /** e.g. "03/07" */
        MMDD_1("MM/dd");

        private final String pattern;

        DateFormater(String pattern) {
            this.pattern = pattern;
        }
    }

    private final Calendar calendar = Calendar.getInstance();

    /** Now. */
    public DateUtil() {
    }

    public DateUtil(Date date) {
        calendar.setTime(date);
    }

    /** Midnight of that day. */
    public DateUtil(int year, int month, int day) {
        this(year, month, day, 0, 0, 0);
    }

    public DateUtil(int year, int month, int day, int hour, int minute, int second) {
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, second);
    }

    /**
     * @param isUnixTimestamp true when time is in seconds, false when in milliseconds
     */
    public DateUtil(long time, boolean isUnixTimestamp) {
        calendar.setTimeInMillis(isUnixTimestamp ? time * 1000 : time);
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public int getMonth() {
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public void setDay(int day) {
        calendar.set(Calendar.DAY_OF_MONTH, day);
    }

    public int getHour() {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return calendar.get(Calendar.MINUTE);
    }

    public int getSecond() {
        return calendar.get(Calendar.SECOND);
    }

    /** Number of days in this date's month. */
    public int getDayOfMonth() {
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public void addDay(int days) {
        calendar.add(Calendar.DAY_OF_MONTH, days);
    }

    public void addMonth(int months) {
        calendar.add(Calendar.MONTH, months);
    }

    /** Milliseconds since the epoch. */
    public long getTimestamp() {
        return calendar.getTimeInMillis();
    }

    /** @param timestamp seconds since the epoch, as the weight tables keep time_stamp */
    public void setTimestamp(long timestamp) {
        calendar.setTimeInMillis(timestamp * 1000);
    }

    /** Seconds since the epoch. */
    public long getUnixTimestamp() {
        return calendar.getTimeInMillis() / 1000;
    }

    private String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
    }

    public String toFormatString(DateFormater formater) {
        return format(formater.pattern);
    }

    /** e.g. "20170307", the date form of the server and of the tables' date columns. */
    public String getSyyyyMMddDate() {
        return format("yyyyMMdd");
    }

    /** e.g. "2017-03-07" */
    public String getY_M_D() {
        return format("yyyy-MM-dd");
    }

    /** e.g. "2017-03-07" */
    public String getYyyyMMddDate() {
        return format("yyyy-MM-dd");
    }

    /** e.g. "2017-03" */
    public String getYyyyMMDate() {
        return format("yyyy-MM");
    }

    /** e.g. "2017-03-07 08:05:09" */
    public String getY_M_D_H_M_S() {
        return format("yyyy-MM-dd HH:mm:ss");
    }

    /** e.g. "20170307 08:05:09" */
    public String getYyyyMMdd_HHmmssDate() {
        return format("yyyyMMdd HH:mm:ss");
    }

    /** e.g. "03-07 08:05" */
    public String getMMdd_HHmmDate() {
        return format("MM-dd HH:mm");
    }

    /** e.g. "08:05:09" */
    public String getHHmmssDate() {
        return format("HH:mm:ss");
    }

    /** The date the text gives in that pattern, or null when it does not parse. */
    public static Date String2Date(String pattern, String date) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    /** Full years from the birthday to today. */
    public static int getAgeByBirthday(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int m = now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        if (m < 0 || (m == 0 && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return age;
    }
}
