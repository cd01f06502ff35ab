/*
 * Carries one int, type, set by the constructor and publicly writable afterward.
 */
package com.galnelor.melsavia_pro.moldel.eventbus;

public class AdEvent {
    public int type;

    public AdEvent(int type) {
        this.type = type;
    }
}
