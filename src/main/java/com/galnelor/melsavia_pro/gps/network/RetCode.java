/*
 * Base reply from the GPS service, holding only its numeric return code.
 */
package com.galnelor.melsavia_pro.gps.network;

public class RetCode {
    protected int retCode;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }
}
