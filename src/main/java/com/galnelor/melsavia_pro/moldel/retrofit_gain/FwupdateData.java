/*
 * Holds the fields of a firmware update: app name and version numbers, device model, platform and
 * type, a download link, a firmware version string, a module number and update text. Each field
 * has a plain getter and setter, and nothing here validates or converts a value.
 */
package com.galnelor.melsavia_pro.moldel.retrofit_gain;

public class FwupdateData {

	private String app;
	private int app_platform;
	/**
	 * app_version is an int while fw_version is a String, so the two cannot be compared directly
	 * without parsing.
	 */
	private int app_version;
	private int device_model;
	private int device_platform;
	private int device_type;
	/**
	 * Stored exactly as given, so callers must check for null or an empty value before using it.
	 */
	private String download_link;
	private String fw_version;
	private int module;
	private String update_information;

	public String getApp() {
		return app;
	}

	public void setApp(String app) {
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

	public int getDevice_platform() {
		return device_platform;
	}

	public void setDevice_platform(int device_platform) {
		this.device_platform = device_platform;
	}

	public int getDevice_type() {
		return device_type;
	}

	public void setDevice_type(int device_type) {
		this.device_type = device_type;
	}

	public String getDownload_link() {
		return download_link;
	}

	public void setDownload_link(String download_link) {
		this.download_link = download_link;
	}

	public String getFw_version() {
		return fw_version;
	}

	public void setFw_version(String fw_version) {
		this.fw_version = fw_version;
	}

	public int getModule() {
		return module;
	}

	public void setModule(int module) {
		this.module = module;
	}

	public String getUpdate_information() {
		return update_information;
	}

	public void setUpdate_information(String update_information) {
		this.update_information = update_information;
	}
}
