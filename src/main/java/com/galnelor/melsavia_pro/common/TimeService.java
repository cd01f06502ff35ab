/*
 * onCreate registers a receiver for the phone's time, time zone and date broadcasts, and onDestroy
 * removes it. onStartCommand puts the service in the foreground with a minimal notification and
 * returns START_STICKY, so the system recreates it after killing it. Each time broadcast queues a
 * set-time command on the SDK's background writer, but only while a band is connected.
 */
package com.galnelor.melsavia_pro.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;

/**
 * Runs in the foreground while the app is up and keeps the band's clock with the phone's: when the
 * time, date or time zone of the phone changes, the connected band is sent the time again.
 */
public class TimeService extends Service {
    private static final String CHANNEL_ID = "time_service";
    /**
     * Any non-zero id; startForeground does not accept 0.
     */
    private static final int NOTIFICATION_ID = 1001;

    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With no band connected the change is dropped.
            if (SuperBleSDK.createInstance(context).isConnected()) {
                // The set-time bytes come from the SDK's command builder and are queued on its
                // background writer, not written here.
                BackgroundThreadManager.getInstance().addWriteData(context,
                        SuperBleSDK.getSDKSendBluetoothCmdImpl(context).setTime());
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        // These are registered at runtime, so they arrive only between onCreate and onDestroy.
        registerReceiver(timeReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification.Builder builder;
        // From Android 8 a notification needs a channel; older versions use the builder without
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists makes no second channel, so this can run
            // on every start.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getApplicationInfo().loadLabel(getPackageManager()),
                    NotificationManager.IMPORTANCE_MIN));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        // A notification needs a small icon, so the system sync icon stands in when the app info
        // has none.
        builder.setSmallIcon(getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.stat_notify_sync)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()));
        startForeground(NOTIFICATION_ID, builder.build());
        // A sticky restart passes a null intent, which is fine because the intent is not read.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate; without it the receiver would stay registered
        // after the service is gone.
        unregisterReceiver(timeReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }
}
