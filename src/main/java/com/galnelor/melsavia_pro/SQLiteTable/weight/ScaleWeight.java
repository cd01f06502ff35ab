package com.galnelor.melsavia_pro.SQLiteTable.weight;

/**
 * A saved scale reading as HttpRetrofitUtil.uploadMyWeight sends it and marks it uploaded: a
 * TB_Weight, or a TB_lf_Weight of the LF scale.
 */
public interface ScaleWeight {
    long getUid();

    float getWeight();

    double getHtBMI();

    double getHtWaterPercentage();

    double getHtBodyfatPercentage();

    double getHtBoneKg();

    double getHtMuscleKg();

    int getHtBMR();

    int getHtVFAL();

    long getTime_stamp();

    String getAddress();

    int getBodyImpedance();

    void setUpload(int upload);

    long getId();

    int update(long id);
}
