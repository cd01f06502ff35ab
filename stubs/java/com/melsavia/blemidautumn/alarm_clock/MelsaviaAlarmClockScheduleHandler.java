// Stand-in for the vendor BLE SDK: alarms and schedules. Data type 21 (an alarm): index, weekdays (bit 7
// on, bits 0-6 Monday to Sunday), hour, minute, name (UTF-8). Data type 30 (a schedule): index,
// year-2000, month-1, day-1, hour, minute, text (UTF-8). Data type 29 (answer to a schedule write):
// index, result (0 stored, 1 full).
package com.melsavia.blemidautumn.alarm_clock;

import com.melsavia.blemidautumn.utils.ByteUtil;
import com.melsavia.blemidautumn.utils.JsonTool;

import java.nio.charset.Charset;

public class MelsaviaAlarmClockScheduleHandler {

    static class Alarm {
        int index;
        boolean open;
        int weekly;
        int hour;
        int minute;
        String name;
    }

    static class Schedule {
        int index;
        int year;
        int month;
        int day;
        int hour;
        int minute;
        String text;
    }

    static class ScheduleResponse {
        int index;
        int result;
    }

    private static String text(byte[] v, int from) {
        int end = 4 + ByteUtil.byteToInt(v[3]);
        return end > from ? new String(v, from, end - from, Charset.forName("UTF-8")) : "";
    }

    public static String parseAlarmClock(byte[] v) {
        Alarm a = new Alarm();
        a.index = ByteUtil.byteToInt(v[4]);
        a.open = (v[5] & 0x80) != 0;
        a.weekly = v[5] & 0x7f;
        a.hour = ByteUtil.byteToInt(v[6]);
        a.minute = ByteUtil.byteToInt(v[7]);
        a.name = text(v, 8);
        return JsonTool.toJson(a);
    }

    public static String parseSchedule(byte[] v) {
        Schedule s = new Schedule();
        s.index = ByteUtil.byteToInt(v[4]);
        s.year = ByteUtil.byteToInt(v[5]) + 2000;
        s.month = ByteUtil.byteToInt(v[6]) + 1;
        s.day = ByteUtil.byteToInt(v[7]) + 1;
        s.hour = ByteUtil.byteToInt(v[8]);
        s.minute = ByteUtil.byteToInt(v[9]);
        s.text = text(v, 10);
        return JsonTool.toJson(s);
    }

    public static String parseSetScheduleResponse(byte[] v) {
        ScheduleResponse r = new ScheduleResponse();
        r.index = ByteUtil.byteToInt(v[4]);
        r.result = ByteUtil.byteToInt(v[5]);
        return JsonTool.toJson(r);
    }
}
