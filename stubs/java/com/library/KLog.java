// Stand-in for com.library.KLog, the app's logger: writes to android.util.Log; null messages are logged as "null".
package com.library;

import android.util.Log;

public class KLog {
    private static final String TAG = "KLog";

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }
}
