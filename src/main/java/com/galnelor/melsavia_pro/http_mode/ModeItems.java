package com.galnelor.melsavia_pro.http_mode;

import java.util.List;

/**
 * The server's catalogue of band models: each category name with the BLE SDK type that talks to
 * it. Cached as JSON in the pref APP_SDK_UPDATE_Content; the asset modesdklist2default.txt is the
 * fallback.
 */
public class ModeItems {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String categoryname;
        private int sdktype;

        public String getCategoryname() {
            return categoryname;
        }

        public int getSdktype() {
            return sdktype;
        }
    }
}
