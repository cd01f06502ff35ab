/*
 * Sends alarm changes to a connected band over Bluetooth, and deletes schedule rows whose time has
 * passed from the local LitePal database. For ZG devices, alarm calls resync the whole alarm and
 * schedule set through ZGBaseUtils, using mode and number values staged in its static fields.
 * Other devices get a single-alarm command from the SDK. Nothing is sent while Bluetooth is
 * disconnected.
 */
package com.galnelor.melsavia_pro.biz.V3_alarmData_biz;

import android.content.Context;

import com.galnelor.melsavia_pro.SQLiteTable.TB_Alarmstatue;
import com.galnelor.melsavia_pro.SQLiteTable.TB_schedulestatue;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.util.BluetoothUtil;
import com.galnelor.melsavia_pro.util.LogUtil;
import com.galnelor.melsavia_pro.zg.ZGBaseUtils;
import com.library.KLog;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;

import java.util.Calendar;
import java.util.List;

import org.litepal.crud.DataSupport;

public class V3_alarmData_biz {

    private Context mContext;
    private String TAG = "V3_alarmData_biz";
    private byte readAlarmHeader, writeAlarmHeader;
    private String UID;

    public V3_alarmData_biz(Context contex) {
        this.mContext = contex;

    }

    /**
     * 关闭单个闹钟
     */
    public void closeAlarm(int Idx) {
        if (BluetoothUtil.isConnected()) {//判断蓝牙设备是否连接
            if (SuperBleSDK.isZG(mContext)) {//判断是否是ZG设备
                // On ZG devices Idx is not used; the full alarm and schedule set is rewritten
                // instead of closing one alarm.
                ZGBaseUtils.updateAlarmAndSchedule(mContext);
            } else {
                SuperBleSDK.getSDKSendBluetoothCmdImpl(mContext).closeAlarm(Idx,mContext);
                LogUtil.d(TAG, "closeAlarm");
            }
        }
    }


    /**
     * 写入单个闹钟
     *
     * @param Idx    第几个闹钟
     * @param weekly 每周重复
     * @param hour
     * @param minute
     * @param name
     */
    public void writeAlarm(int Idx, int weekly, int hour, int minute, String name) {
        if (BluetoothUtil.isConnected()) {
            if (SuperBleSDK.isZG(mContext)) {
                // Finds the stored row for the current user and this alarm index, so the staged ZG
                // mode and number can be saved with it before the resync.
                TB_Alarmstatue alarmstatue = DataSupport
                        .where("UID=?" + " AND " + "Ac_Idx=?", UserConfig.getInstance().getNewUID() + "",
                                String.valueOf(Idx)).findFirst(TB_Alarmstatue.class);
                if (alarmstatue != null) {//更新闹钟数据
                    KLog.e("更新知格类中 mode  number " + alarmstatue);
                    // A staged value of -1 means nothing was staged, so the row keeps its earlier
                    // mode and number.
                    if (ZGBaseUtils.alarm_number1 != -1 && ZGBaseUtils.alarm_mode1 != -1) {
                        alarmstatue.setZg_number(ZGBaseUtils.alarm_number1);
                        alarmstatue.setZg_mode(ZGBaseUtils.alarm_mode1);
                    }
                    alarmstatue.save();
                    // Passes -1, -1, the unset value checked above, so a later write does not
                    // reuse this alarm's values.
                    ZGBaseUtils.setAlarmScheduleModeNumber(-1, -1);
                }
                // The resync runs even when no matching row exists.
                ZGBaseUtils.updateAlarmAndSchedule(mContext);
            } else {
                SuperBleSDK.getSDKSendBluetoothCmdImpl(mContext).writeAlarmClock(mContext,Idx,weekly,hour,minute,name);
                LogUtil.d(TAG, "writeAlarm Iwown");
            }
        }
    }


    /**
     * 删除已过期的日程
     */
    public int deleteScheduleBefore() {
        List<TB_schedulestatue> all = DataSupport.findAll(TB_schedulestatue.class);
        int deleteCount = 0;
        if (all == null || all.size() == 0) {
            return deleteCount;
        } else {
            for (int i = 0; i < all.size(); i++) {
                TB_schedulestatue tb_schedulestatue = all.get(i);
                Calendar calendar = Calendar.getInstance();
                // Calendar months start at zero, so stored month 3 becomes 2. Seconds and
                // milliseconds keep the current time's values.
                calendar.set(tb_schedulestatue.getYear(), tb_schedulestatue.getMonth() - 1, tb_schedulestatue.getDay(), tb_schedulestatue.getHour(), tb_schedulestatue.getMinute());
                long time = calendar.getTimeInMillis();
                long nowTime = System.currentTimeMillis();
                // A schedule at 09:30 today is deleted from 09:30 on, and each deletion adds to
                // the returned count.
                if (time < nowTime) {
                    deleteCount++;
                    tb_schedulestatue.delete();
                }
            }

            return deleteCount;
        }
    }


    private byte int2byte(int value) {
        // Keeps only the low 8 bits, so 300 becomes 44.
        return (byte) (value & 0xFF);
    }

}
