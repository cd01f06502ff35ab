package com.galnelor.melsavia_pro.network;

/**
 * Base of the family replies: the server's result code, 0 on success.
 */
public class RetcodeMessage {
    private int retCode;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

}
