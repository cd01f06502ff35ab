/*
 * Holds one boolean, dataFormat, set through the constructor or the setter and read back through
 * getDataFormat.
 */
package com.galnelor.melsavia_pro.moldel.eventbus;

public class EventDeviceState {

    private boolean dataFormat;

    public EventDeviceState(boolean dataFormat){
        this.dataFormat=dataFormat;
    }

    /**
     * Leaves dataFormat at Java's default of false until setDataFormat is called.
     */
    public EventDeviceState(){
    }

    public void setDataFormat(boolean dataFormat) {
        this.dataFormat = dataFormat;
    }

    public boolean getDataFormat() {
        return dataFormat;
    }
}
