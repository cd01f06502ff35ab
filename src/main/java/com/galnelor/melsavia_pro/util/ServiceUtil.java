/*
 * Checks whether a service with a given class name is among the running services.
 */
package com.galnelor.melsavia_pro.util;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceUtil {

    /** True when a service of that class name runs in this app. */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Integer.MAX_VALUE puts no limit on the list; the match needs the exact fully qualified
        // class name.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
