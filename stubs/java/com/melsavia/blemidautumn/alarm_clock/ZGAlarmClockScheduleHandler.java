// Stand-in for the vendor BLE SDK: a ZG band's alarms (answer 0x84, byte 1 = 0): result code, count, then
// [index, weekdays (bit 7 on), hour, minute] for each.
package com.melsavia.blemidautumn.alarm_clock;

import com.melsavia.blemidautumn.utils.ByteUtil;
import com.melsavia.blemidautumn.utils.JsonTool;

import java.util.ArrayList;
import java.util.List;

public class ZGAlarmClockScheduleHandler {

    public static String parseAlarmClock(byte[] v) {
        List<MelsaviaAlarmClockScheduleHandler.Alarm> list = new ArrayList<>();
        int count = ByteUtil.byteToInt(v[5]);
        for (int i = 0; i < count; i++) {
            int o = 6 + 4 * i;
            MelsaviaAlarmClockScheduleHandler.Alarm a = new MelsaviaAlarmClockScheduleHandler.Alarm();
            a.index = ByteUtil.byteToInt(v[o]);
            a.open = (v[o + 1] & 0x80) != 0;
            a.weekly = v[o + 1] & 0x7f;
            a.hour = ByteUtil.byteToInt(v[o + 2]);
            a.minute = ByteUtil.byteToInt(v[o + 3]);
            a.name = "";
            list.add(a);
        }
        return JsonTool.toJson(list);
    }
}
