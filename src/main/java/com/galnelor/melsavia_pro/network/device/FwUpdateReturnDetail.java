/*
 * Plain holder of one firmware answer; every field is a String and stays null until its setter
 * runs.
 */
package com.galnelor.melsavia_pro.network.device;

/**
 * The newest firmware of a model: its version, where to download it and what it changes.
 */
public class FwUpdateReturnDetail {
    private String model;
    /**
     * Pairs with FwUpdate.fw_version: both are strings, so telling whether this one is newer needs
     * a comparison this class does not make.
     */
    private String fw_version;
    /**
     * download_link is kept as given, with no parsing.
     */
    private String download_link;
    private String update_information;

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

    public String getDownload_link() {
        return download_link;
    }

    public void setDownload_link(String download_link) {
        this.download_link = download_link;
    }

    public String getUpdate_information() {
        return update_information;
    }

    public void setUpdate_information(String update_information) {
        this.update_information = update_information;
    }

}
