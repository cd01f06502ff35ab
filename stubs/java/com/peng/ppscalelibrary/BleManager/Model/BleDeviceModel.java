// Stand-in for the LF scale library's device model: a scale's MAC address and name.
package com.peng.ppscalelibrary.BleManager.Model;

public class BleDeviceModel {

    private String deviceMac;
    private String deviceName;

    public BleDeviceModel(String deviceMac, String deviceName) {
        this.deviceMac = deviceMac;
        this.deviceName = deviceName;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
