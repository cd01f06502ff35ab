/*
 * Plain data holder that pairs a user id with a scale id.
 */
package com.galnelor.melsavia_pro.s2wifi;

public class MacBandS2Bean {
    public long uid;
    /** 秤ID */
    public String scaleid;

}
