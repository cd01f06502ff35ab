/*
 * Adds an integer retCode and an AppMsgData payload to whatever Result carries. Its getters and
 * setters only read and write those two fields.
 */
package com.galnelor.melsavia_pro.network.appVersion;

import com.galnelor.melsavia_pro.moldel.version_3.Result;

public class AppVersion extends Result {

    int retCode;
    AppMsgData data ;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public AppMsgData getData() {
        return data;
    }

    public void setData(AppMsgData data) {
        this.data = data;
    }
}
