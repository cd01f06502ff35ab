// Stand-in for the Instabug SDK's logger: writes to android.util.Log under the caller's class name.
package com.instabug.library.util;

import android.util.Log;

public class InstabugSDKLogger {

    public static void d(Object caller, String message) {
        Log.d(tag(caller), String.valueOf(message));
    }

    public static void e(Object caller, String message) {
        Log.e(tag(caller), String.valueOf(message));
    }

    private static String tag(Object caller) {
        return caller == null ? "Instabug" : caller.getClass().getSimpleName();
    }
}
