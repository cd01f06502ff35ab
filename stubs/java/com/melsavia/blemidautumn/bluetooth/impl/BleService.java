// Stand-in for the vendor BLE SDK: the SDK's service object. It names the broadcasts the link sends and
// chooses the SDK type (1 Iwown, 2 MTK, 3 ZG, 4 S2 scale, 0 none) of the next connection.
package com.melsavia.blemidautumn.bluetooth.impl;

import android.content.Context;
import android.content.IntentFilter;

import com.melsavia.blemidautumn.bluetooth.BleFactory;

/**
 * Gathers the ten SDK broadcast actions into one IntentFilter for a receiver, and stores the
 * chosen SDK type through BleFactory.saveSdkType.
 */
public class BleService {
    public static final String ACTION_START_CONNECT = "com.melsavia.sdk.ble.start_connect";
    public static final String ACTION_NO_CALLBACK = "com.melsavia.sdk.ble.BLE_NO_CALLBACK";
    public static final String ACTION_GATT_CONNECTED = "com.melsavia.sdk.ble.gatt_connected";
    public static final String ACTION_GATT_DISCONNECTED = "com.melsavia.sdk.ble.gatt_disconnected";
    public static final String ACTION_NOTIFICATION = "com.melsavia.sdk.ble.characteristic_notification";
    public static final String ACTION_DEVICE_FOUND = "com.melsavia.sdk.ble.device_found";
    public static final String ACTION_CHANGED = "com.melsavia.sdk.ble.characteristic_changed";
    public static final String ACTION_SERVICE_DISCOVERED = "com.melsavia.sdk.ble.service_discovered";
    public static final String ACTION_WRITE = "com.melsavia.sdk.ble.characteristic_write";
    public static final String ACTION_ERROR_257 = "com.melsavia.sdk.ble.BLE_CONNECT_ERROR_257";

    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{ACTION_START_CONNECT, ACTION_NO_CALLBACK, ACTION_GATT_CONNECTED,
                ACTION_GATT_DISCONNECTED, ACTION_NOTIFICATION, ACTION_DEVICE_FOUND, ACTION_CHANGED,
                ACTION_SERVICE_DISCOVERED, ACTION_WRITE, ACTION_ERROR_257}) {
            filter.addAction(action);
        }
        return filter;
    }

    public void setSDKType(Context context, int sdkType) {
        BleFactory.saveSdkType(context, sdkType);
    }
}
