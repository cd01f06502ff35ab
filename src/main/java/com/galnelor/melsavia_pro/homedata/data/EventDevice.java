/*
 * Holds no state; it has only an empty no-argument constructor.
 */
package com.galnelor.melsavia_pro.homedata.data;

public class EventDevice {
    public EventDevice(){

    }
}
