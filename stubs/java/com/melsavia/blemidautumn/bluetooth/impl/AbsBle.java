// Stand-in for the vendor BLE SDK: the BLE link the app drives (SuperBleSDK.createInstance). Progress and
// answers reach the app as the com.melsavia.sdk.ble.* local broadcasts that BaseBleReceiver reads.
package com.melsavia.blemidautumn.bluetooth.impl;

import com.melsavia.blemidautumn.bean.WristBand;

public abstract class AbsBle {
    private WristBand wristBand;
    protected boolean needReconnect;

    public WristBand getWristBand() {
        return wristBand;
    }

    /** The device connect() goes to; null clears it. */
    public void setWristBand(WristBand wristBand) {
        this.wristBand = wristBand;
    }

    public void setNeedReconnect(boolean needReconnect) {
        this.needReconnect = needReconnect;
    }

    public abstract boolean isConnected();

    public abstract boolean isConnecting();

    public abstract boolean isScanning();

    public abstract void connect();

    /** notify: tell the app (gatt_disconnected) when a link was up. */
    public abstract void disconnect(String address, boolean notify);

    public abstract void startScan(boolean filter);

    public abstract void stopScan();

    public abstract void unbindDevice();

    /** Writes one frame to the connected device; false when no link is up. */
    public abstract boolean writeData(byte[] data);
}
