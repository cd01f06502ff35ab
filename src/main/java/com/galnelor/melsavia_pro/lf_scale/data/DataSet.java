package com.galnelor.melsavia_pro.lf_scale.data;

/**
 * One LF scale weighing's values for a user: weight in kg, height in cm, BMI, body fat and water
 * in percent, bone and muscle in kg, calorie the basal metabolic rate, impedance in ohm, visceral
 * fat its level.
 */
public class DataSet {
    private double weight;
    private int height;
    private double bmi;
    private double bodyFat;
    private double boneWeight;
    private double calorie;
    private double muscule;
    private double impedance;
    private double water;
    private double visceralFat;

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public void setBodyFat(double bodyFat) {
        this.bodyFat = bodyFat;
    }

    public void setBoneWeight(double boneWeight) {
        this.boneWeight = boneWeight;
    }

    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }

    public void setMuscule(double muscule) {
        this.muscule = muscule;
    }

    public void setImpedance(double impedance) {
        this.impedance = impedance;
    }

    public void setWater(double water) {
        this.water = water;
    }

    public void setVisceralFat(double visceralFat) {
        this.visceralFat = visceralFat;
    }
}
