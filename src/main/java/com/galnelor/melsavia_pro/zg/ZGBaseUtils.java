package com.galnelor.melsavia_pro.zg;

import com.galnelor.melsavia_pro.SQLiteTable.TB_schedulestatue;
import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;

import java.util.Calendar;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Helpers for the ZG bands (SDK type 3).
 */
public class ZGBaseUtils {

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
