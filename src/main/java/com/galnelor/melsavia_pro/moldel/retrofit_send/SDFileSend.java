/*
 * Describes one log file to upload: the owner uid, the day it covers, its type code and where it
 * lies.
 */
package com.galnelor.melsavia_pro.moldel.retrofit_send;

/**
 * A log file to upload: fileType 2006 ble, 2206 notify, 2306 write; date "yyyy-MM-dd".
 */
public class SDFileSend {
    private long uid;
    private String date;
    /**
     * Stored as given. Only the three codes named above are described, and nothing here rejects
     * other values.
     */
    private int fileType;
    /**
     * Holds a path string, not the file's bytes. The file itself is read from that location
     * elsewhere.
     */
    private String filePath;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

}
