package com.galnelor.melsavia_pro.http_mode;

import java.util.List;

/**
 * The server's catalogue of device classes (class id and name). Cached as JSON in the pref
 * APP_SDK_UPDATE_Types; the asset modesdklist1default.txt is the fallback.
 */
public class ModeTypes {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int classid;
        private String classname;

        public int getClassid() {
            return classid;
        }

        public String getClassname() {
            return classname;
        }
    }
}
