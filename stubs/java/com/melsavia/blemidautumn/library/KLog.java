// Stand-in for the vendor BLE SDK's logger: writes to android.util.Log while Constants.Debug.DEBUG is on.
package com.melsavia.blemidautumn.library;

import android.util.Log;

import com.melsavia.blemidautumn.Constants;

public class KLog {
    private static final String TAG = "BleSDK";

    public static void d(String msg) { d(TAG, msg); }

    public static void d(String tag, String msg) {
        if (Constants.Debug.DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) { e(TAG, msg); }

    public static void e(String tag, String msg) {
        if (Constants.Debug.DEBUG) Log.e(tag, String.valueOf(msg));
    }

    public static void i(String msg) { i(TAG, msg); }

    public static void i(String tag, String msg) {
        if (Constants.Debug.DEBUG) Log.i(tag, String.valueOf(msg));
    }
}
