/*
 * Counts this app's activities between onStart and onStop, and reacts only when that count crosses
 * zero. The class must be registered with the Application for its callbacks to run, and only the
 * started and stopped callbacks do any work.
 */
package com.galnelor.melsavia_pro.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.receiver.BluetoothCallbackReceiver;

/**
 * Tells whether the app is in the background: no activity of it is started. Each change sets
 * MelsaviaApplication.isBackground and sends ACTION_CONNECT_TIMEOUT, on which
 * BluetoothDataParseReceiver arms or cancels its background disconnect.
 */
public class MyLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    /**
     * Number of activities started and not yet stopped; 0 means background.
     */
    private int started;

    public boolean isBackground() {
        return started == 0;
    }

    private void changed(Activity activity) {
        MelsaviaApplication.isBackground = isBackground();
        LocalBroadcastManager.getInstance(activity)
                .sendBroadcast(new Intent(BluetoothCallbackReceiver.ACTION_CONNECT_TIMEOUT));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The old value is compared, so only the step from 0 to 1 reports a change. Moving from
        // screen A to screen B starts B before A stops, so the count goes 1, 2, 1 and nothing
        // fires.
        if (started++ == 0) changed(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement, so only the last stop, from 1 to 0, reports the app going to the
        // background.
        if (--started == 0) changed(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
