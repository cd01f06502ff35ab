package com.galnelor.melsavia_pro.widgets;

import android.content.Context;

/**
 * The app's toast: one toast on screen at a time. Each makeText replaces the text of the toast
 * already showing instead of queueing another, and cancel() takes it away.
 */
public class Toast {
    public static final int LENGTH_SHORT = android.widget.Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = android.widget.Toast.LENGTH_LONG;

    private static android.widget.Toast sToast;
    private static Context sAppContext;

    private Toast() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        Context appContext = context.getApplicationContext();
        if (sToast == null || sAppContext != appContext) {
            sAppContext = appContext;
            sToast = android.widget.Toast.makeText(appContext, text, duration);
        } else {
            sToast.setText(text);
            sToast.setDuration(duration);
        }
        return new Toast();
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getText(resId), duration);
    }

    public void show() {
        sToast.show();
    }

    public void cancel() {
        sToast.cancel();
    }
}
