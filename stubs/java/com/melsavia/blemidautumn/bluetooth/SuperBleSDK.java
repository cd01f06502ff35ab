// Stand-in for the vendor BLE SDK: its entry points. The link goes to the stand-in devices of the data
// file that the system property melsavia.ble.devices names (impl.StandInDevice).
package com.melsavia.blemidautumn.bluetooth;

import android.content.Context;

import com.melsavia.blemidautumn.bluetooth.cmdimpl.SendBluetoothCmdImpl;
import com.melsavia.blemidautumn.bluetooth.cmdimpl.ZGSendBluetoothCmdImpl;
import com.melsavia.blemidautumn.bluetooth.impl.AbsBle;
import com.melsavia.blemidautumn.bluetooth.impl.StandInBle;

public class SuperBleSDK {
    public static final int SDK_Default = 0;
    public static final int SDK_IWOWN = 1;
    public static final int SDK_MTK = 2;
    public static final int SDK_ZG = 3;
    public static final int SDK_S2 = 4;
    public static final int SDK_LFBle = 5;

    /** The one BLE link of the process. */
    public static AbsBle createInstance(Context context) {
        return StandInBle.getInstance(context);
    }

    /**
     * Hands the app's handler to the SDK: from now on BaseBleReceiver parses the link's broadcasts
     * and calls it. Only the first handler is kept.
     */
    public static void setDataReceiveHandler(Context context, IDataReceiveHandler handler) {
        BaseBleReceiver.getInstance(context.getApplicationContext(), handler);
    }

    public static SendBluetoothCmdImpl getSDKSendBluetoothCmdImpl(Context context) {
        return isZG(context) ? ZGSendBluetoothCmdImpl.getInstance() : SendBluetoothCmdImpl.getInstance();
    }

    public static boolean isIown(Context context) {
        return BleFactory.readSdkType(context) == SDK_IWOWN;
    }

    public static boolean isMtk(Context context) {
        return BleFactory.readSdkType(context) == SDK_MTK;
    }

    public static boolean isZG(Context context) {
        return BleFactory.readSdkType(context) == SDK_ZG;
    }

    public static boolean isS2Ble(Context context) {
        return BleFactory.readSdkType(context) == SDK_S2;
    }
}
