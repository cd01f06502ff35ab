package com.galnelor.melsavia_pro.moldel.retrofit_gain;

import java.util.List;

/**
 * Start-page ads for a region. Dates are "yyyy-MM-dd"; url is the image, redirect the page it
 * opens.
 */
public class CheckAdCode extends RetCode {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String url;
        private String redirect;
        private String start_date;
        private String expire_date;

        public String getUrl() {
            return url;
        }

        public String getRedirect() {
            return redirect;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getExpire_date() {
            return expire_date;
        }
    }
}
