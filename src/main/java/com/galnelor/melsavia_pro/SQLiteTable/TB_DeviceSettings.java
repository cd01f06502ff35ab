/*
 * Caches the settings the server gives for a band as a LitePal row. Each field becomes a column of
 * the DataSupport table. setting carries the JSON list as one text value, which callers parse
 * after loading.
 */
package com.galnelor.melsavia_pro.SQLiteTable;

import org.litepal.crud.DataSupport;

/**
 * Settings the server holds for one band model and firmware; setting is their JSON list.
 */
public class TB_DeviceSettings extends DataSupport {
    /**
     * The row carries no account id, so it is found by its device fields rather than by user.
     */
    private String data_from;
    private int app;
    private int app_platform;
    private String model;
    private int model_dfu;
    /**
     * Both firmware versions are kept as text, so ordering them needs parsing: as plain strings
     * "1.10" sorts before "1.9".
     */
    private String device_fw_version;
    private String server_fw_version;
    private String suffix;
    private int device_platform;
    /**
     * setting stays a raw JSON string, which LitePal stores as text without checking or parsing
     * it.
     */
    private String setting;

    public String getData_from() {
        return data_from;
    }

    public void setData_from(String data_from) {
        this.data_from = data_from;
    }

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

    public int getModel_dfu() {
        return model_dfu;
    }

    public void setModel_dfu(int model_dfu) {
        this.model_dfu = model_dfu;
    }

    public String getDevice_fw_version() {
        return device_fw_version;
    }

    public void setDevice_fw_version(String device_fw_version) {
        this.device_fw_version = device_fw_version;
    }

    public String getServer_fw_version() {
        return server_fw_version;
    }

    public void setServer_fw_version(String server_fw_version) {
        this.server_fw_version = server_fw_version;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public int getDevice_platform() {
        return device_platform;
    }

    public void setDevice_platform(int device_platform) {
        this.device_platform = device_platform;
    }

    public String getSetting() {
        return setting;
    }

    public void setSetting(String setting) {
        this.setting = setting;
    }
}
