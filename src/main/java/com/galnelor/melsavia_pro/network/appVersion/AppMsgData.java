package com.galnelor.melsavia_pro.network.appVersion;

/**
 * The newest app version the server knows: its version code and name, where to get it and what
 * it changes.
 */
public class AppMsgData {
    private int version;
    private String version_name;
    private String download_link;
    private String update_information;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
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
