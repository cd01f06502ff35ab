package com.galnelor.melsavia_pro.util;

import com.galnelor.melsavia_pro.SQLiteTable.TB_schedulestatue;

/**
 * The schedule being edited, shared between the list and the edit screen: packScheduleData
 * fills the fields before the edit screen opens, which writes its result back into them.
 */
public class ScheduleUtil {
    public static int dataID;
    public static int dataYear;
    public static int dataMonth;
    public static int dataDay;
    public static int dataHour;
    public static int dataMinute;
    public static String dataItem;
    public static String dataRemind;
    public static int shakeMode;
    public static int shakeNum;
    public static TB_schedulestatue tbScheduleStatue = new TB_schedulestatue();

    public static void packScheduleData(int id, int year, int month, int day, int hour, int minute,
                                        String item, String remind, int mode, int num) {
        dataID = id;
        dataYear = year;
        dataMonth = month;
        dataDay = day;
        dataHour = hour;
        dataMinute = minute;
        dataItem = item;
        dataRemind = remind;
        shakeMode = mode;
        shakeNum = num;
    }
}
