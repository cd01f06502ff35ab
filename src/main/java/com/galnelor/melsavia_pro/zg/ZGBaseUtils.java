package com.galnelor.melsavia_pro.zg;

import android.content.Context;

import com.galnelor.melsavia_pro.SQLiteTable.TB_Alarmstatue;
import com.galnelor.melsavia_pro.SQLiteTable.TB_schedulestatue;
import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.bluetooth.cmdimpl.SendBluetoothCmdImpl;

import java.util.Calendar;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Helpers for the ZG bands (SDK type 3).
 */
public class ZGBaseUtils {

    /** The shake count and mode chosen for the alarm being written; -1 while unset. */
    public static int alarm_number1 = -1;
    public static int alarm_mode1 = -1;

    public static void setAlarmScheduleModeNumber(int number, int mode) {
        alarm_number1 = number;
        alarm_mode1 = mode;
    }

    /**
     * A ZG band takes its alarms and schedules as one set, so the user's stored alarms and
     * schedules are all written again.
     */
    public static void updateAlarmAndSchedule(Context context) {
        String uid = UserConfig.getInstance().getNewUID() + "";
        SendBluetoothCmdImpl cmd = SuperBleSDK.getSDKSendBluetoothCmdImpl(context);
        for (TB_Alarmstatue alarm : DataSupport.where("UID=?", uid).find(TB_Alarmstatue.class)) {
            cmd.writeAlarmClock(context, alarm.getAc_Idx(), alarm.getAc_Conf(), alarm.getAc_Hour(),
                    alarm.getAc_Minute(), alarm.getAc_String());
        }
        for (TB_schedulestatue schedule : DataSupport.where("UID=?", uid).find(TB_schedulestatue.class)) {
            cmd.writeSchedule(context, schedule.getId(), schedule.getYear(), schedule.getMonth(), schedule.getDay(),
                    schedule.getHour(), schedule.getMinute(), schedule.getText());
        }
    }

    public static boolean isZG() {
        return SuperBleSDK.isZG(MelsaviaApplication.getContext());
    }

    /**
     * A ZG band keeps alarms and schedules in the same few slots, so the user's schedules whose
     * time has passed are dropped to free theirs.
     */
    public static void clearExtraAlarmSchedule() {
        List<TB_schedulestatue> schedules = DataSupport.where("UID=?", UserConfig.getInstance().getNewUID() + "")
                .find(TB_schedulestatue.class);
        long now = System.currentTimeMillis();
        for (TB_schedulestatue schedule : schedules) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(schedule.getYear(), schedule.getMonth() - 1, schedule.getDay(), schedule.getHour(), schedule.getMinute(), 0);
            if (calendar.getTimeInMillis() < now) {
                schedule.delete();
            }
        }
    }
}
