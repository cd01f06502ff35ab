package com.galnelor.melsavia_pro.gps.util;

import android.view.Window;

public class WindowsUtil {

    /** Lets the screen draw under a transparent status bar. */
    public static void setTopWindows(Window window) {
        com.galnelor.melsavia_pro.util.WindowsUtil.setTopWindows(window);
    }
}
