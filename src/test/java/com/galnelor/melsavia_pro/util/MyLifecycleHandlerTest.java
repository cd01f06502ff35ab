/*
 * Checks under Robolectric that the app's background flag and its local broadcast follow one
 * screen's lifecycle. A receiver is registered on the application's own intent filter before the
 * activity is set up, stopped and then restarted, and it records the flag at each delivery. The
 * test then asserts on the whole sequence.
 */
package com.galnelor.melsavia_pro.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.galnelor.melsavia_pro.activity.RenZhengActivity;
import com.galnelor.melsavia_pro.common.MelsaviaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Leaving and coming back to the app flag it and tell BluetoothDataParseReceiver (ACTION_CONNECT_TIMEOUT). */
@RunWith(RobolectricTestRunner.class)
public class MyLifecycleHandlerTest {

    @Test
    public void stoppingTheLastScreenMarksTheAppInBackground() {
        final List<Boolean> seen = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reads the flag as it stands when the receiver runs, not when the broadcast was
                // sent.
                seen.add(MelsaviaApplication.isBackground);
            }
        };
        LocalBroadcastManager.getInstance(MelsaviaApplication.getContext())
                .registerReceiver(receiver, MelsaviaApplication.getIntentFilter());
        ActivityController<RenZhengActivity> screen = Robolectric.buildActivity(RenZhengActivity.class).setup();
        screen.pause().stop();
        // Idling the main looper delivers whatever LocalBroadcastManager has queued, so the stop's
        // broadcast is seen before the screen restarts.
        shadowOf(getMainLooper()).idle();
        screen.start().resume();
        shadowOf(getMainLooper()).idle();
        // Unregistered before the assert, so the receiver is gone from the shared manager even
        // when the assert fails.
        LocalBroadcastManager.getInstance(MelsaviaApplication.getContext()).unregisterReceiver(receiver);
        // Three deliveries are expected in order: false after setup, true after the stop, false
        // after the resume.
        assertEquals("[false, true, false]", seen.toString());
    }
}
