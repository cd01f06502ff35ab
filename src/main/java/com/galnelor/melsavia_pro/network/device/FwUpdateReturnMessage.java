/*
 * Extends RetCode with a single FwUpdateReturnDetail field named firmware, exposed through a plain
 * getter and setter and no other logic.
 */
package com.galnelor.melsavia_pro.network.device;

import com.galnelor.melsavia_pro.moldel.retrofit_gain.RetCode;

public class FwUpdateReturnMessage extends RetCode {
    private FwUpdateReturnDetail firmware;

    public FwUpdateReturnDetail getFirmware() {
        return firmware;
    }

    public void setFirmware(FwUpdateReturnDetail firmware) {
        this.firmware = firmware;
    }
}
