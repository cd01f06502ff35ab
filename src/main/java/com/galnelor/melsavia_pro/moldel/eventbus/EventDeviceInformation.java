/*
 * Pairs a device model string with a device code, both fixed at construction because neither has a
 * setter; model is also readable as a public final field.
 */
package com.galnelor.melsavia_pro.moldel.eventbus;

public class EventDeviceInformation {

    public final String model;

    private String deviceCode;

    public EventDeviceInformation(String model,String deviceCode){
        this.model=model;
        this.deviceCode=deviceCode;
    }


    public String getDeviceCode() {
        return deviceCode;
    }

    public String getModel() {
        return model;
    }
}
