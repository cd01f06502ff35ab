/*
 * Persists one scale weighing as a LitePal row, extending DataSupport, and derives
 * body-composition values from it. A caller fills in the raw readings, such as weight,
 * bodyImpedance, heart and date, and then calls calculateData with height, sex and age.
 * calculateData passes those inputs, plus the stored impedance, to the Holtek HTPeopleGeneral
 * calculator. On success it copies every ht* result; on failure it records a code in errorType and
 * keeps only what that error still allows. bodyImpedance must be set before calculateData runs,
 * because it is read from the field rather than passed in.
 */
package com.galnelor.melsavia_pro.SQLiteTable.weight;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.holtek.libHTBodyfat.HTPeopleGeneral;

import org.litepal.crud.DataSupport;

public class TB_Weight extends DataSupport implements MultiItemEntity, ScaleWeight {

    private long uid;  //user's uid

    /**
     * Codes stored in errorType; calculateData maps calculator results 1 to 4 onto codes 1 to 4,
     * and any other nonzero result or exception onto ERROR_UNKNOWN.
     */
    public final static int ERROR_NONE = 0;    //without error
    public final static int ERROR_IMPEDANCE = 1;
    public final static int ERROR_AGE = 2;
    public final static int ERROR_WEIGHT = 3;
    public final static int ERROR_HEIGHT = 4;
    public final static int ERROR_UNKNOWN = 5;

    private int upload;

    private long time_stamp;
    private String sWeight;

    public String getsWeight() {
        return sWeight;
    }

    public void setsWeight(String sWeight) {
        this.sWeight = sWeight;
    }

    public long getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }

    /**
     * Written only by calculateData; as an int field it starts at 0, which is ERROR_NONE, so a
     * record whose calculation was skipped also reads as error-free.
     */
    private int errorType;

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    //健康指数 BMI
    private double htBMI;

    public double getHtBMI() {
        return htBMI;
    }

    public void setHtBMI(double htBMI) {
        this.htBMI = htBMI;
    }

    private int htBMR;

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

    private int htVFAL;

    private double htBoneKg;

    public double getHtBoneKg() {
        return htBoneKg;
    }

    public void setHtBoneKg(double htBoneKg) {
        this.htBoneKg = htBoneKg;
    }

    private double htBodyfatPercentage;

    public double getHtBodyfatPercentage() {
        return htBodyfatPercentage;
    }

    public void setHtBodyfatPercentage(double htBodyfatPercentage) {
        this.htBodyfatPercentage = htBodyfatPercentage;
    }

    private double htWaterPercentage;

    public double getHtWaterPercentage() {
        return htWaterPercentage;
    }

    public void setHtWaterPercentage(double htWaterPercentage) {
        this.htWaterPercentage = htWaterPercentage;
    }

    private double htMuscleKg;

    public double getHtMuscleKg() {
        return htMuscleKg;
    }

    public void setHtMuscleKg(double htMuscleKg) {
        this.htMuscleKg = htMuscleKg;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    private String address;
    private String name;
    private float weight;
    private String date;

    private int heart;
    private int bodyImpedance;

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

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getHeart() {
        return heart;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public int getBodyImpedance() {
        return bodyImpedance;
    }

    public void setBodyImpedance(int bodyImpedance) {
        this.bodyImpedance = bodyImpedance;
    }

    public int getUpload() {
        return upload;
    }

    public void setUpload(int upload) {
        this.upload = upload;
    }

    /**
     * Returns the id LitePal tracks for this object, not a field declared here.
     */
    public long getId() {
        return getBaseObjId();
    }

    //根据测量数据计算身体成分参数，阻抗为 -1 时不计算
    public void calculateData(float mWeight, int height, int mSex, int mAge) {

        // An impedance of -1 skips the calculation entirely, so errorType and every ht* field keep
        // whatever values they already had.
        if (bodyImpedance == -1) return;

        try {

            HTPeopleGeneral peopleGeneral = new HTPeopleGeneral(
                    mWeight,
                    height,
                    getSexType(mSex),
                    mAge,
                    bodyImpedance);

            // A result of 0 means success; any other value selects an error branch below.
            int result = peopleGeneral.getBodyfatParameters();

            if (result == 0) {

                this.errorType = ERROR_NONE;

                htBMI = peopleGeneral.htBMI;
                htBMR = peopleGeneral.htBMR;
                htBodyfatPercentage = peopleGeneral.htBodyfatPercentage;
                htBoneKg = peopleGeneral.htBoneKg;
                htVFAL = peopleGeneral.htVFAL;
                htMuscleKg = peopleGeneral.htMuscleKg;
                htWaterPercentage = peopleGeneral.htWaterPercentage;

            } else {

                switch (result) {

                    // For impedance and age errors only BMI is copied from the calculator; the
                    // other ht* fields keep their previous values.
                    case 1: //Impedance error

                        this.htBMI = peopleGeneral.htBMI;
                        this.errorType = ERROR_IMPEDANCE;
                        break;

                    case 2: //age error

                        this.htBMI = peopleGeneral.htBMI;
                        this.errorType = ERROR_AGE;
                        break;

                    // For weight and height errors nothing is copied, so BMI also keeps its
                    // previous value.
                    case 3: //weight error

                        this.errorType = ERROR_WEIGHT;
                        break;

                    case 4: // height error

                        this.errorType = ERROR_HEIGHT;
                        break;

                    default:
                        this.errorType = ERROR_UNKNOWN;
                        break;
                }
            }

        } catch (Exception e) {
            // Any exception from the calculator is logged and reported as ERROR_UNKNOWN; fields
            // already assigned before the throw keep those values.
            e.printStackTrace();
            this.errorType = ERROR_UNKNOWN;
        }
    }

    /**
     * Passes 0 and 1 through unchanged and maps any other value to 0; for example, mSex = 2 gives
     * 0.
     */
    private int getSexType(int mSex) {

        int type = 0;

        switch (mSex) {

            case 0:
                type = 0;
                break;

            case 1:
                type = 1;
                break;

            default:
                break;
        }

        return type;
    }


    /**
     * Every record reports view type 0, so a multi-type adapter treats all weighings alike.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
