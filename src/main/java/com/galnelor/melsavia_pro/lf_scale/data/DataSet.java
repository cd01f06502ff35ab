package com.galnelor.melsavia_pro.lf_scale.data;

/**
 * One LF scale weighing's values for a user: those of a weighing (s2wifi.bean.DataSet) and the
 * user's height in cm.
 */
public class DataSet extends com.galnelor.melsavia_pro.s2wifi.bean.DataSet {
    private int height;

    public void setHeight(int height) {
        this.height = height;
    }
}
