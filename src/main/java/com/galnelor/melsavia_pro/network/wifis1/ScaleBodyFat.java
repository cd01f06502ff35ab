/*
 * Plain bean for one stored weighing with its body values; the accessors do no checks or
 * conversion, and fields never set stay 0 or null.
 */
package com.galnelor.melsavia_pro.network.wifis1;

/**
 * A weighing with its body values as the server gives it back; the fields match T_Weight.
 */
public class ScaleBodyFat {
    private long uid;
    private String data_from;
    private float weight;
    /**
     * record_date is a long with no unit stated here; T_Weight's counterpart has the same type.
     */
    private long record_date;
    private float bmi;
    private float bodyfat;
    private float bone_weight;
    private float water;
    private float muscule;
    /**
     * visceral_fat is an int in both this class and T_Weight, so it copies across without a cast.
     */
    private int visceral_fat;
    /**
     * calorie is a float here but an int in T_Weight, so copying it there needs a cast that drops
     * the fraction: 123.7 becomes 123.
     */
    private float calorie;
    /**
     * impedance is likewise a float here and an int in T_Weight; a cast turns 512.9 into 512, and
     * a value above Integer.MAX_VALUE clamps to that maximum.
     */
    private float impedance;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getData_from() {
        return data_from;
    }

    public void setData_from(String data_from) {
        this.data_from = data_from;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public long getRecord_date() {
        return record_date;
    }

    public void setRecord_date(long record_date) {
        this.record_date = record_date;
    }

    public float getBmi() {
        return bmi;
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public float getBodyfat() {
        return bodyfat;
    }

    public void setBodyfat(float bodyfat) {
        this.bodyfat = bodyfat;
    }

    public float getBone_weight() {
        return bone_weight;
    }

    public void setBone_weight(float bone_weight) {
        this.bone_weight = bone_weight;
    }

    public float getWater() {
        return water;
    }

    public void setWater(float water) {
        this.water = water;
    }

    public float getMuscule() {
        return muscule;
    }

    public void setMuscule(float muscule) {
        this.muscule = muscule;
    }

    public int getVisceral_fat() {
        return visceral_fat;
    }

    public void setVisceral_fat(int visceral_fat) {
        this.visceral_fat = visceral_fat;
    }

    public float getCalorie() {
        return calorie;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public float getImpedance() {
        return impedance;
    }

    public void setImpedance(float impedance) {
        this.impedance = impedance;
    }

}
