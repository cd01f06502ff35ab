/*
 * Request body asking for the default settings of a band model and firmware version. The matching
 * reply shape is DeviceSettingsDownCode.
 */
package com.galnelor.melsavia_pro.moldel.retrofit_send;

/**
 * Asks for the default settings of a band model and firmware version.
 */
public class DeviceSettingsSend {
    /**
     * app and app_platform are numeric codes left at 0 unless set. model and version are sent as
     * given and stay null if never set.
     */
    private int app;
    private int app_platform;
    private String model;
    private String version;

    public int getApp() {
        return app;
    }

    public void setApp(int app) {
        this.app = app;
    }

    public int getApp_platform() {
        return app_platform;
    }

    public void setApp_platform(int app_platform) {
        this.app_platform = app_platform;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
