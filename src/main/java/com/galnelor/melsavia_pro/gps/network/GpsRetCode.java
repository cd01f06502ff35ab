package com.galnelor.melsavia_pro.gps.network;

/**
 * Reply of the GPS track file upload; url is where the server serves the file.
 */
public class GpsRetCode extends RetCode {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
