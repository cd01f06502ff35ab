package com.galnelor.melsavia_pro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melsavia.blemidautumn.bean.WristBand;

/**
 * The app's side of the BLE link. MelsaviaApplication re-sends each callback of the SDK as a local
 * broadcast (MelsaviaApplication.getIntentFilter()); onReceive turns it back into the hook below.
 * Screens and BluetoothDataParseReceiver override the hooks they need.
 */
public class BluetoothCallbackReceiver extends BroadcastReceiver {
    public static final String ACTION_SCAN_RESULT = "com.iwown.app.ON_SCAN_RESULT";
    public static final String ACTION_PRE_CONNECT = "com.iwown.app.ON_PRE_CONNECT";
    public static final String ACTION_BLUETOOTH_INIT = "com.iwown.app.ON_BLUETOOTH_INIT";
    public static final String ACTION_CONNECT_STATUE = "com.iwown.app.BLE_CONNECT_STAUE";
    public static final String ACTION_DATA_ARRIVED = "com.iwown.app.ON_DATA_ARRIVED";
    public static final String ACTION_COMMON_SEND = "com.iwown.app.BLE_COMMON_SEND";
    public static final String ACTION_CHARACTERISTIC_CHANGE = "com.iwown.app.ON_CHARACTERISTIC_CHANGE";
    public static final String ACTION_BLUETOOTH_ERROR = "com.iwown.app.ON_BLUETOOTH_ERROR";
    /** Sent when the app goes to the background or comes back (MyLifecycleHandler). */
    public static final String ACTION_CONNECT_TIMEOUT = "com.kunekt.healthy.ACTION_CONNECT_TIMEOUT";

    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_ADDRESS = "address";
    public static final String EXTRA_CONNECTED = "connected";
    public static final String EXTRA_SDK_TYPE = "sdk_type";
    public static final String EXTRA_DATA_TYPE = "data_type";
    public static final String EXTRA_DATA = "data";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_SCAN_RESULT.equals(action)) {
            onScanResult(new WristBand(intent.getStringExtra(EXTRA_NAME), intent.getStringExtra(EXTRA_ADDRESS)));
        } else if (ACTION_PRE_CONNECT.equals(action)) {
            onPreConnect();
        } else if (ACTION_BLUETOOTH_INIT.equals(action)) {
            onBluetoothInit();
        } else if (ACTION_CONNECT_STATUE.equals(action)) {
            connectStatue(intent.getBooleanExtra(EXTRA_CONNECTED, false));
        } else if (ACTION_DATA_ARRIVED.equals(action)) {
            onDataArrived(context, intent.getIntExtra(EXTRA_SDK_TYPE, 0), intent.getIntExtra(EXTRA_DATA_TYPE, 0),
                    intent.getStringExtra(EXTRA_DATA));
        }
    }

    /** A connection to the chosen device has started. */
    public void onPreConnect() {
    }

    /** A scan found this device. */
    public void onScanResult(WristBand device) {
    }

    /** The link is ready for commands. */
    public void onBluetoothInit() {
    }

    public void connectStatue(boolean isConnect) {
    }

    /** One answer of the device, parsed to JSON by the SDK; dataType as BaseBleReceiver reports it. */
    public void onDataArrived(Context context, int ble_sdk_type, int dataType, String data) {
    }
}
