// Stand-in for the vendor BLE SDK: keeps the SDK type of the device in use (1 Iwown, 2 MTK, 3 ZG,
// 4 S2 scale, SuperBleSDK.SDK_Default, SuperBleSDK.SDK_LFBle) and the ZG band's settings.
package com.melsavia.blemidautumn.bluetooth;

import android.content.Context;
import android.content.SharedPreferences;

public class BleFactory {
    private static final String PREFS = "melsavia_ble_sdk";
    private static final String KEY_SDK_TYPE = "sdk_type";
    private static final String KEY_FIRMWARE = "firmware_information";

    /** The application the SDK was started in (SuperBleSDK.createInstance). */
    private static Context appContext;

    public static void setApplicationContext(Context context) {
        appContext = context;
    }

    private static SharedPreferences prefs(Context context) {
        Context app = appContext != null ? appContext : context.getApplicationContext();
        return app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int readSdkType(Context context) {
        return prefs(context).getInt(KEY_SDK_TYPE, SuperBleSDK.SDK_Default);
    }

    public static void saveSdkType(Context context, int sdkType) {
        prefs(context).edit().putInt(KEY_SDK_TYPE, sdkType).apply();
    }

    public static void saveFirmwareInformation(Context context, String json) {
        prefs(context).edit().putString(KEY_FIRMWARE, json).apply();
    }
}
