/*
 * Pairs a time value in seconds with a total distance, as two public, mutable float fields.
 */
package com.galnelor.melsavia_pro.moldel;

public class DataFragmentBean {
    public float time_s;
    public float totlaKm;
    public DataFragmentBean(  float time_s ,float totlaKm) {
        this.time_s = time_s;
        this.totlaKm = totlaKm;
    }

    @Override
    public String toString() {
        return "DataFragmentBean{" +
                "time_s=" + time_s +
                ", totlaKm=" + totlaKm +
                '}';
    }
}
