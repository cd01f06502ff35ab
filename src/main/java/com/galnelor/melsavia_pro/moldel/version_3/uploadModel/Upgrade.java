package com.galnelor.melsavia_pro.moldel.version_3.uploadModel;

/**
 * A firmware upgrade done by a user's device, as recorded on the server: the device (data_from),
 * its model and the firmware version it was upgraded to.
 */
public class Upgrade {
    private long uid;
    private String data_from;
    private String model;
    private String fw_version;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getData_from() {
        return data_from;
    }

    public void setData_from(String data_from) {
        this.data_from = data_from;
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
