package com.galnelor.melsavia_pro.moldel.retrofit_gain;

/**
 * One sleep segment: st and et are minutes of the day, type the sleep stage (2 or 5 ends a night).
 */
public class SleepDownData2 {
    private int st;
    private int et;
    private int type;

    public int getSt() {
        return st;
    }

    public void setSt(int st) {
        this.st = st;
    }

    public int getEt() {
        return et;
    }

    public void setEt(int et) {
        this.et = et;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "st=" + st + " et=" + et + " type=" + type;
    }

}
