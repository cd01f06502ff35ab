/*
 * Collects the values for a firmware-related request: device type and device model, the current
 * firmware version as text, module, skip, and the app, app platform and app version. Every setter
 * stores its argument unchanged and every getter returns it. Int fields left unset read 0, and
 * fw_version reads null.
 */
package com.galnelor.melsavia_pro.moldel.retrofit_send;

public class FwupdateSend {
    private int device_type;
    /**
     * The only text field, so a version containing dots or letters passes through exactly as
     * given; app_version, by contrast, is an int.
     */
    private String fw_version;
    private int module;
    private int skip;
    private int app;
    private int app_platform;
    private int device_model;
    private int app_version;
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

    public int getApp_version() {
        return app_version;
    }

    public void setApp_version(int app_version) {
        this.app_version = app_version;
    }

    public int getDevice_model() {
        return device_model;
    }

    public void setDevice_model(int device_model) {
        this.device_model = device_model;
    }
    public int getDevice_type() {
        return device_type;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public String getFw_version() {
        return fw_version;
    }

    public void setFw_version(String fw_version) {
        this.fw_version = fw_version;
    }

    public int getSkip() {
        return skip;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public int getModule() {
        return module;
    }

    public void setModule(int module) {
        this.module = module;
    }
}
