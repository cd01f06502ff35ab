/*
 * Defines a LitePal-persisted row with two age integers named sAge and bAge, a sex code, and three
 * string columns named low, normal and high. It has only accessors and no logic, so any
 * interpretation of these values is left to the code that queries the table.
 */
package com.galnelor.melsavia_pro.SQLiteTable.weight;

import org.litepal.crud.DataSupport;

public class TB_bodyfat extends DataSupport {
    private int sAge;
    private int bAge;
    private int sex;
    private String low;
    private String normal;
    private String high;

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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getNormal() {
        return normal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }
}
