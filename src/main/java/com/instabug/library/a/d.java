/*
 * Broadcast receiver that passes the "video.uri" and "encoding.status" extras of each received
 * intent to the callback given to its constructor.
 */
package com.instabug.library.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.instabug.library.util.InstabugSDKLogger;

public class d extends BroadcastReceiver {
    public interface a {
        void a(String outputFileUri, boolean success);
    }

    private a a;

    public d(a callback) {
        this.a = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        InstabugSDKLogger.e(this, "Inside BR");
        String outputFileUri = intent.getExtras().getString("video.uri");
        // If the intent has no "encoding.status" extra, it is treated as false.
        boolean success = intent.getExtras().getBoolean("encoding.status", false);
        // With a null callback the broadcast is read and then dropped.
        if (a != null) {
            a.a(outputFileUri, success);
        }
    }
}
