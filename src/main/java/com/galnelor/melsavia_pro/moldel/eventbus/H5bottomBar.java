/*
 * Holds one boolean, barFlag; the no-arg constructor leaves it false until setBarFlag is called.
 */
package com.galnelor.melsavia_pro.moldel.eventbus;

public class H5bottomBar {
    private boolean  barFlag;

    public H5bottomBar(boolean barFlag){
        this.barFlag=barFlag;
    }

    public H5bottomBar(){

    }
    public boolean isBarFlag() {
        return barFlag;
    }

    public void setBarFlag(boolean barFlag) {
        this.barFlag = barFlag;
    }
}
