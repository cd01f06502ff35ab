/*
 * Carries one reading as a mutable bean with a text value and three int codes, each stored without
 * checks. The static constants name fixed codes: the Standard_ ones run from 101 to 103 and the
 * _type ones from 1 to 7, so the two sets never overlap.
 */
package com.galnelor.melsavia_pro.s2wifi.bean;

public class WeightDetailBean {

    public static final int Standard_Low = 101;
    public static final int Standard_Normal = 102;
    public static final int Standard_High = 103;

    public static final int Bmi_type = 1;
    public static final int BodyFAT_type = 2;
    public static final int Muscle_type = 3;
    public static final int Water_type = 4;
    public static final int Skeleton_type = 5;
    public static final int Visceral_type = 6;

    /**
     * Kcal_type goes on with the same numbering at 7, right after Visceral_type at 6.
     */
    public static final int Kcal_type = 7;

    private int statue;
    /**
     * Held as text rather than a number, and null until setValue is called.
     */
    private String value;
    private int dataType;

    private int standard;

    public int getStatue() {
        return statue;
    }

    public void setStatue(int statue) {
        this.statue = statue;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getStandard() {
        return standard;
    }

    public void setStandard(int standard) {
        this.standard = standard;
    }
}
