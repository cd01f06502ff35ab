package com.galnelor.melsavia_pro.util;

import android.content.Context;

import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;

/**
 * Settings written to the band.
 */
public class WriteDataUtils {
    /** Reminder kinds the band vibrates for: call, message, alarm, schedule, sedentary. */
    private static final int[] SHAKE_KINDS = {0, 1, 2, 3, 4};
    private static final int SHAKE_MODE = 1;
    private static final int SHAKE_TIMES = 3;

    /** Queues the vibration of each reminder kind. */
    public static void writeShakeModeToWrist(Context context) {
        for (int kind : SHAKE_KINDS) {
            byte[] data = SuperBleSDK.getSDKSendBluetoothCmdImpl(context).setShakeMode(kind, SHAKE_MODE, SHAKE_TIMES);
            BackgroundThreadManager.getInstance().addWriteData(context, data);
        }
    }
}
