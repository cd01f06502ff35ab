/*
 * Holds one body-measurement record for a user: weight, bmi, bone weight, bodyfat, water, muscule,
 * calorie and body age, plus a record date and a data source string. The measures are floats
 * except body_age, which is an int, so fractional readings keep their decimals while the age is a
 * whole number. Every field starts at 0 or null and is set and read only through its paired
 * accessors.
 */
package com.galnelor.melsavia_pro.moldel.retrofit_send;

public class WeightData {
    private long uid;
    /**
     * A numeric date, unlike the text recordDate in F1SleepSend, so callers must pass a long value
     * here rather than a formatted string.
     */
    private long record_date;
    private float muscule;
    private float bodyfat;
    /**
     * The only int measure, so a fractional age must be converted to int before it is stored.
     */
    private int body_age;
    private float water;
    private float calorie;
    private float bmi;
    private float weight;
    private float bone_weight;
    private String data_from;

    public String getData_from() {
        return data_from;
    }

    public void setData_from(String data_from) {
        this.data_from = data_from;
    }
    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
    public long getRecord_date() {
        return record_date;
    }

    public void setRecord_date(long record_date) {
        this.record_date = record_date;
    }

    public float getMuscule() {
        return muscule;
    }

    public void setMuscule(float muscule) {
        this.muscule = muscule;
    }

    public float getBodyfat() {
        return bodyfat;
    }

    public void setBodyfat(float bodyfat) {
        this.bodyfat = bodyfat;
    }

    public int getBody_age() {
        return body_age;
    }
    public void setBody_age(int body_age) {
        this.body_age = body_age;
    }

    public float getWater() {
        return water;
    }

    public void setWater(float water) {
        this.water = water;
    }
    public float getCalorie() {
        return calorie;
    }
    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }
    public float getBmi() {
        return bmi;
    }
    public void setBmi(float bmi) {
        this.bmi = bmi;
    }
    public float getWeight() {
        return weight;
    }
    public void setWeight(float weight) {
        this.weight = weight;
    }
    public float getBone_weight() {
        return bone_weight;
    }
    public void setBone_weight(float bone_weight) {
        this.bone_weight = bone_weight;
    }

}
