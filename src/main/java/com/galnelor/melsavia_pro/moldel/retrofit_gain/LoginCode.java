package com.galnelor.melsavia_pro.moldel.retrofit_gain;

/**
 * Login reply. On retCode 0, uid is the account's user id.
 */
public class LoginCode extends RetCode {
    private long uid;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

}
