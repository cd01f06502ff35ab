// Stand-in for the vendor BLE SDK: what the SDK hands the app, called by BaseBleReceiver.
package com.melsavia.blemidautumn.bluetooth;

import com.melsavia.blemidautumn.bean.WristBand;

public interface IDataReceiveHandler {
    void onScanResult(WristBand dev);

    void onBluetoothInit();

    void connectStatue(boolean connected);

    void onCommonSend(byte[] data);

    void onDiscoverService(String uuid);

    void onDiscoverCharacter(String uuid);

    void onCharacteristicChange(String address);

    void onBluetoothError();

    void noCallback();

    void onPreConnect();

    /** json is what BaseBleReceiver parsed from one answer of the device. */
    void onDataArrived(int bleSdkType, int dataType, String json);
}
