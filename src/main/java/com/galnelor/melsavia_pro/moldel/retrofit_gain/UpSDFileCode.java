package com.galnelor.melsavia_pro.moldel.retrofit_gain;

/**
 * Reply of a file upload or of a stored file lookup. url is where the server serves the file.
 */
public class UpSDFileCode extends RetCode {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
