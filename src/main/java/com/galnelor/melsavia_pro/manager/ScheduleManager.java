/*
 * Keeps the user's schedules matched between the local TB_schedulestatue table and the band.
 * Adding or editing fills a row, saves it and then writes it to the band under the row's id.
 * Deleting removes the row and tells the band to close that same id. Every row is scoped to the
 * current account by its UID column, which is read from UserConfig on each call. When no Bluetooth
 * link is up, the band is left unchanged and nothing is kept to send later.
 */
package com.galnelor.melsavia_pro.manager;

import android.content.Context;

import com.galnelor.melsavia_pro.SQLiteTable.TB_schedulestatue;
import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.util.BluetoothUtil;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;

import org.litepal.crud.DataSupport;

/**
 * The user's schedules: each is a row of TB_schedulestatue, and the band keeps a copy under the
 * row's id.
 */
public class ScheduleManager {
    /**
     * Created lazily; getInstance is synchronized, so two threads calling it at once still get one
     * object.
     */
    private static ScheduleManager instance;

    private ScheduleManager() {
    }

    public static synchronized ScheduleManager getInstance() {
        if (instance == null) {
            instance = new ScheduleManager();
        }
        return instance;
    }

    /**
     * UID is the account id as text, e.g. 1234 becomes "1234". It is read on every call, so a
     * change of account applies to the next query at once.
     */
    private static String uid() {
        return String.valueOf(UserConfig.getInstance().getNewUID());
    }

    public void addSchedule(int year, int month, int day, int hour, int minute, String item, String remind,
                            int shakeMode, int shakeNum) {
        TB_schedulestatue schedule = new TB_schedulestatue();
        // A new row belongs to whichever account is signed in now.
        schedule.setUID(uid());
        fill(schedule, year, month, day, hour, minute, item, remind, shakeMode, shakeNum);
        // Saving comes before send because send passes the row's id to the band, and a new row has
        // its id only once it is saved.
        schedule.save();
        send(schedule);
    }

    public void editSchedule(int id, int year, int month, int day, int hour, int minute, String item, String remind,
                             int shakeMode, int shakeNum) {
        // Matching on UID as well as id means a row of another account is never edited. When
        // nothing matches, the method returns with no save and no command.
        TB_schedulestatue schedule = DataSupport.where("id=? and UID=?", String.valueOf(id), uid())
                .findFirst(TB_schedulestatue.class);
        if (schedule == null) {
            return;
        }
        fill(schedule, year, month, day, hour, minute, item, remind, shakeMode, shakeNum);
        schedule.save();
        send(schedule);
    }

    /**
     * Deletes by id and UID, so an unsaved copy carrying them deletes the stored row.
     */
    public void deleteSchedule(TB_schedulestatue schedule) {
        DataSupport.deleteAll(TB_schedulestatue.class, "id=? and UID=?", String.valueOf(schedule.getId()),
                schedule.getUID());
        // The row is gone either way. The band's copy is closed only while connected, so a delete
        // made offline leaves that copy on the band.
        if (BluetoothUtil.isConnected()) {
            Context context = MelsaviaApplication.getContext();
            SuperBleSDK.getSDKSendBluetoothCmdImpl(context).closeSchedule(schedule.getId(), context);
        }
    }

    /**
     * Copies the values as given, with no range check. The month keeps whatever numbering the
     * caller uses.
     */
    private static void fill(TB_schedulestatue schedule, int year, int month, int day, int hour, int minute,
                             String item, String remind, int shakeMode, int shakeNum) {
        schedule.setYear(year);
        schedule.setMonth(month);
        schedule.setDay(day);
        schedule.setHour(hour);
        schedule.setMinute(minute);
        schedule.setText(item);
        schedule.setRemind(remind);
        schedule.setZg_mode(shakeMode);
        schedule.setZg_number(shakeNum);
    }

    private static void send(TB_schedulestatue schedule) {
        if (BluetoothUtil.isConnected()) {
            Context context = MelsaviaApplication.getContext();
            // Only the id, date, time and text go to the band; remind and the shake mode and count
            // stay in the table.
            SuperBleSDK.getSDKSendBluetoothCmdImpl(context).writeSchedule(context, schedule.getId(), schedule.getYear(),
                    schedule.getMonth(), schedule.getDay(), schedule.getHour(), schedule.getMinute(), schedule.getText());
        }
    }
}
