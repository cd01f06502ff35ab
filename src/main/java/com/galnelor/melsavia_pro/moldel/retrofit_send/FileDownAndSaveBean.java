/*
 * Carries four strings for fetching a file and storing it: where the data came from, the file
 * name, the URL to download from and the local path to save to. Each starts null and changes only
 * through its setter, and nothing here checks the URL or the path.
 */
package com.galnelor.melsavia_pro.moldel.retrofit_send;

public class FileDownAndSaveBean {
    private String data_from;
    private String file_name;
    private String down_url;
    private String save_path;

    public String getData_from() {
        return data_from;
    }

    public void setData_from(String data_from) {
        this.data_from = data_from;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

    public String getSave_path() {
        return save_path;
    }

    public void setSave_path(String save_path) {
        this.save_path = save_path;
    }
}
