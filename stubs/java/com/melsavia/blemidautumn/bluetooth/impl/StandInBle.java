// Stand-in for the vendor BLE SDK: the BLE link. It finds and connects to the stand-in devices of
// the data file (StandInDevice), writes the app's frames to them and sends their answers, as a
// real link would, through the com.melsavia.sdk.ble.* local broadcasts that BaseBleReceiver reads.
package com.melsavia.blemidautumn.bluetooth.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;

import com.melsavia.blemidautumn.bean.WristBand;
import com.melsavia.blemidautumn.bluetooth.BleFactory;
import com.melsavia.blemidautumn.library.KLog;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;

import java.util.List;

/**
 * Fakes the BLE link on a main-looper Handler, with no radio. Scans report the data file's devices
 * one every SCAN_STEP_MS, and connect succeeds after a fixed CONNECT_MS. Each write is answered in
 * process by the connected StandInDevice, whose answers are broadcast ANSWER_MS apart.
 */
public class StandInBle extends AbsBle {
    private static final long SCAN_STEP_MS = 300;
    private static final long CONNECT_MS = 500;
    private static final long ANSWER_MS = 10;
    private static final long RECONNECT_MS = 3000;
    private static final int MSG_ANSWER = 1;
    private static final String SERVICE_UUID = "0000ff20-0000-1000-8000-00805f9b34fb";
    private static StandInBle instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean scanning;
    private boolean connecting;
    private StandInDevice connected;
    private long lastAnswerAt;

    private StandInBle(Context context) {
        this.context = context;
    }

    /** One link for each application (a new process, or a new test): it starts with nothing held. */
    public static synchronized StandInBle getInstance(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        // A different application context replaces the link, makes the data file be read again and
        // empties the write queue, so each test starts with no connection.
        if (instance == null || (app != null && instance.context != app)) {
            instance = new StandInBle(app);
            BleFactory.setApplicationContext(app);
            StandInDevice.reset();
            BackgroundThreadManager.getInstance().clearQueue();
        }
        return instance;
    }

    private void send(Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public boolean isConnected() {
        return connected != null;
    }

    @Override
    public boolean isConnecting() {
        return connecting;
    }

    @Override
    public boolean isScanning() {
        return scanning;
    }

    private int scanIndex;

    private final Runnable scanStep = new Runnable() {
        @Override
        public void run() {
            List<StandInDevice> all = StandInDevice.all();
            if (!scanning || scanIndex >= all.size()) return;
            StandInDevice d = all.get(scanIndex++);
            BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
            if (adapter != null) {
                // Android's getRemoteDevice accepts only an upper-case address.
                BluetoothDevice device = adapter.getRemoteDevice(d.getAddress().toUpperCase());
                Intent intent = new Intent(BleService.ACTION_DEVICE_FOUND);
                intent.putExtra("DEVICE", device);
                intent.putExtra("SCAN_RECORD", d.scanRecord());
                intent.putExtra("RSSI", d.getRssi());
                send(intent);
            }
            handler.postDelayed(this, SCAN_STEP_MS);
        }
    };

    /** Reports each device in range, one every SCAN_STEP_MS, until stopScan. */
    @Override
    public void startScan(boolean filter) {
        stopScan();
        scanning = true;
        scanIndex = 0;
        handler.postDelayed(scanStep, SCAN_STEP_MS);
    }

    @Override
    public void stopScan() {
        scanning = false;
        handler.removeCallbacks(scanStep);
    }

    private final Runnable linkUp = new Runnable() {
        @Override
        public void run() {
            connecting = false;
            WristBand band = getWristBand();
            StandInDevice d = band == null ? null : StandInDevice.get(band.getAddress());
            if (d == null) {
                KLog.e("no device in range at " + (band == null ? null : band.getAddress()));
                send(new Intent(BleService.ACTION_GATT_DISCONNECTED));
                return;
            }
            connected = d;
            d.onConnect();
            send(new Intent(BleService.ACTION_GATT_CONNECTED));
            send(new Intent(BleService.ACTION_SERVICE_DISCOVERED).putExtra("SERVICE_UUID", SERVICE_UUID));
            send(new Intent(BleService.ACTION_NOTIFICATION).putExtra("CONNECTED", true));
        }
    };

    /** Connects to the WristBand set before; start_connect at once, the link CONNECT_MS later. */
    @Override
    public void connect() {
        WristBand band = getWristBand();
        if (band == null || connecting) return;
        if (connected != null) {
            if (connected.getAddress().equalsIgnoreCase(band.getAddress())) return;
            disconnect(connected.getAddress(), true);
        }
        connecting = true;
        send(new Intent(BleService.ACTION_START_CONNECT));
        handler.postDelayed(linkUp, CONNECT_MS);
    }

    @Override
    public void disconnect(String address, boolean notify) {
        handler.removeCallbacks(linkUp);
        connecting = false;
        if (connected == null) return;
        connected = null;
        if (notify) send(new Intent(BleService.ACTION_GATT_DISCONNECTED));
    }

    @Override
    public void unbindDevice() {
        setNeedReconnect(false);
        disconnect(null, true);
        setWristBand(null);
    }

    @Override
    public boolean writeData(byte[] data) {
        final StandInDevice d = connected;
        if (d == null) {
            KLog.e("write with no link: dropped");
            return false;
        }
        send(new Intent(BleService.ACTION_WRITE).putExtra("DATA", data));
        List<byte[]> answers = d.onWrite(data);
        // Answers go out one after another, after those of earlier writes.
        long at = SystemClock.uptimeMillis();
        // While earlier answers are still queued, these start after the last of them, so answers
        // keep the order of the writes.
        if (handler.hasMessages(MSG_ANSWER)) at = Math.max(at, lastAnswerAt);
        for (final byte[] answer : answers) {
            at += ANSWER_MS;
            Message m = Message.obtain(handler, new Runnable() {
                @Override
                public void run() {
                    if (connected != d) return;
                    send(new Intent(BleService.ACTION_CHANGED).putExtra("VALUE", answer)
                            .putExtra("ADDRESS", d.getAddress()));
                }
            });
            m.what = MSG_ANSWER;
            handler.sendMessageAtTime(m, at);
        }
        lastAnswerAt = at;
        // After an unbind the simulated band drops the link one ANSWER_MS after its last answer,
        // and retries after RECONNECT_MS if needReconnect is set.
        if (d.isUnbound()) {
            // An unbound band drops the link by itself.
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    if (connected != d) return;
                    disconnect(d.getAddress(), true);
                    if (needReconnect) handler.postDelayed(reconnect, RECONNECT_MS);
                }
            }, at + ANSWER_MS);
        }
        return true;
    }

    private final Runnable reconnect = new Runnable() {
        @Override
        public void run() {
            if (needReconnect) connect();
        }
    };
}
