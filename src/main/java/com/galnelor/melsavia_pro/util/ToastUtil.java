package com.galnelor.melsavia_pro.util;

import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.widgets.Toast;

/**
 * Short toast from code that has no Context at hand (the application's is used).
 */
public class ToastUtil {

    public static void showToast(String text) {
        Toast.makeText(MelsaviaApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
