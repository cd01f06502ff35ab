package com.galnelor.melsavia_pro.moldel.retrofit_gain;

/**
 * Reply of the portrait upload. url is where the server serves the image.
 */
public class UploadPhotoCode extends RetCode {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
