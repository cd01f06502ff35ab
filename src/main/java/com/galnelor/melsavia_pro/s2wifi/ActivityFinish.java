/*
 * Holds a single tag string, set at construction and publicly changeable.
 */
package com.galnelor.melsavia_pro.s2wifi;

public class ActivityFinish {

    public String tag = "";

    public ActivityFinish(String mtag) {
        this.tag = mtag;
    }
}
