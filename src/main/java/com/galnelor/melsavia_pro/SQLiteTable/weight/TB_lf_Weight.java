/*
 * Holds one body-scale reading as a LitePal row: because the class extends DataSupport, each
 * non-static field below is stored as a column of its table, and the row id is read back through
 * getId. Raw readings (weight, heart rate, impedance), derived body-composition figures, the user
 * id, device name and address, a timestamp and an upload flag travel together in one object. The
 * weight exists both as a float and as a string, and the setters never copy one into the other.
 */
package com.galnelor.melsavia_pro.SQLiteTable.weight;

import org.litepal.crud.DataSupport;

public class TB_lf_Weight extends DataSupport implements ScaleWeight {
    private long uid;//用户id
    private String sWeight;//string	体重
    private int heart;//int	心率
    private int impedance;//int	阻抗
    private String date;
    /**
     * Kept apart from sWeight: setWeight does not update the string form, so callers must set both
     * if both are read.
     */
    private float weight;//体重
    private int htVFAL;//Visceral fat area level	内脏脂肪等级
    private double htBoneKg;//骨量千克
    private double htWaterPercentage;//Water percentage	水分百分比
    private double htBMI;//BMI
    private   double htBodyfatPercentage;//体脂率
    private   int htBMR;
    private   int bodyAge;//身体年龄
    private   double htMuscleKg;


    private String address;
    private String name;
    /**
     * Stored separately from the date string; neither setter derives one from the other.
     */
    private long   time_stamp;
    /**
     * Starts at 0 for a new reading; only setUpload changes it.
     */
    private int    upload=0;         //上传状态

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public String getsWeight() {
        return sWeight;
    }

    public void setsWeight(String sWeight) {
        this.sWeight = sWeight;
    }

    public int getHeart() {
        return heart;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public int getImpedance() {
        return impedance;
    }

    /**
     * Returns the same impedance field as getImpedance, so both getters always agree.
     */
    public int getBodyImpedance() {
        return impedance;
    }

    public void setImpedance(int impedance) {
        this.impedance = impedance;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }

    public int getUpload() {
        return upload;
    }

    public void setUpload(int upload) {
        this.upload = upload;
    }

    /**
     * Exposes LitePal's base object id for this row under a shorter name; the id is set by
     * LitePal, not by any setter here.
     */
    public long getId(){
        return getBaseObjId();
    }

    public double getHtBMI() {
        return htBMI;
    }

    public void setHtBMI(double htBMI) {
        this.htBMI = htBMI;
    }

    public int getHtBMR() {
        return htBMR;
    }

    public void setHtBMR(int htBMR) {
        this.htBMR = htBMR;
    }

    public int getHtVFAL() {
        return htVFAL;
    }

    public void setHtVFAL(int htVFAL) {
        this.htVFAL = htVFAL;
    }

    public double getHtBoneKg() {
        return htBoneKg;
    }

    public void setHtBoneKg(double htBoneKg) {
        this.htBoneKg = htBoneKg;
    }

    public double getHtBodyfatPercentage() {
        return htBodyfatPercentage;
    }

    public void setHtBodyfatPercentage(double htBodyfatPercentage) {
        this.htBodyfatPercentage = htBodyfatPercentage;
    }

    public double getHtWaterPercentage() {
        return htWaterPercentage;
    }

    public void setHtWaterPercentage(double htWaterPercentage) {
        this.htWaterPercentage = htWaterPercentage;
    }

    public double getHtMuscleKg() {
        return htMuscleKg;
    }

    public void setHtMuscleKg(double htMuscleKg) {
        this.htMuscleKg = htMuscleKg;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }


}
