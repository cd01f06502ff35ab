package com.galnelor.melsavia_pro.moldel.retrofit_gain;

/**
 * Sign-up reply. On retCode 0, uid is the new account's user id.
 */
public class RegisterCode extends RetCode {
    private long uid;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

}
