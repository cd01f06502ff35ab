/*
 * Plain holder of the five values that APIService.fwupdateRepo posts as its body; it does no
 * checks, and fields never set stay 0 or null.
 */
package com.galnelor.melsavia_pro.network.device;

/**
 * Asks whether a newer firmware than fw_version exists for a band model.
 */
public class FwUpdate {
    private int app;
    private int app_platform;
    /**
     * app_version is a number while fw_version is text, so the band's version string passes
     * through unchanged in whatever form it has.
     */
    private int app_version;
    private String model;
    private String fw_version;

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

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getFw_version() {
        return fw_version;
    }

    public void setFw_version(String fw_version) {
        this.fw_version = fw_version;
    }

}
