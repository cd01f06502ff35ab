package com.galnelor.melsavia_pro.moldel.retrofit_send;

/**
 * Changes the password of a signed-in user, who proves it with the old one.
 */
public class PasswordOldSend {
    private long uid;
    private String old_password;
    private String new_password;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getOld_password() {
        return old_password;
    }

    public void setOld_password(String old_password) {
        this.old_password = old_password;
    }

    public String getNew_password() {
        return new_password;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }

}
