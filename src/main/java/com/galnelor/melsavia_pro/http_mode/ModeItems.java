package com.galnelor.melsavia_pro.http_mode;

import java.util.List;

/**
 * The server's catalogue of band models: each category name with the device class it belongs to,
 * the start of the name its bands advertise and the BLE SDK type that talks to it. Cached as JSON
 * in the pref APP_SDK_UPDATE_Content; the asset modesdklist2default.txt is the fallback.
 */
public class ModeItems {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int classid;
        private String categoryname;
        private String filter;
        private int sdktype;

        public int getClassid() {
            return classid;
        }

        public String getCategoryname() {
            return categoryname;
        }

        public String getFilter() {
            return filter;
        }

        public int getSdktype() {
            return sdktype;
        }
    }
}
