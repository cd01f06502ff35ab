/*
 * Holds four int fields, bmr, sAge, bAge and sex, as a plain mutable bean with a getter and setter
 * each. Nothing is checked or derived, so any int, zero or negative included, is stored as given.
 */
package com.galnelor.melsavia_pro.s2wifi.bean;

public class BmrDataBean {

    private int sAge;
    private int bmr;
    private int bAge;
    private int sex;

    public int getsAge() {
        return sAge;
    }

    public void setsAge(int sAge) {
        this.sAge = sAge;
    }

    public int getbAge() {
        return bAge;
    }

    public void setbAge(int bAge) {
        this.bAge = bAge;
    }

    public int getBmr() {
        return bmr;
    }

    public void setBmr(int bmr) {
        this.bmr = bmr;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
