package com.galnelor.melsavia_pro.s2wifi.weightScale.util;

import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.s2wifi.data.WeightDataUtils;

import java.util.Date;

/**
 * Where a body value stands on the detail list's bar of 100, whose middle third is the normal
 * range (WeightDataUtils' ranges), and the chart's top value for each type.
 */
public class WeightUtils {

    /** Full years from a "yyyy-MM-dd" birthday; 0 when it does not parse. */
    public static int getBirthdayAge(String birthday) {
        Date date = DateUtil.String2Date("yyyy-MM-dd", birthday);
        return date == null ? 0 : DateUtil.getAgeByBirthday(date);
    }

    public static float getBMIFatPercent(float bmi) {
        return WeightDataUtils.bmi(bmi)[1];
    }

    public static float getWeightFatPercent(float fat, int age, boolean isMale) {
        return WeightDataUtils.bodyfat(age, isMale ? 1 : 0, fat)[1];
    }

    public static float getWeightMusclePercent(float muscle, float height, boolean isMale) {
        return WeightDataUtils.muscle(isMale ? 1 : 0, height, muscle)[1];
    }

    public static float getWeightWatherPercent(float water, boolean isMale) {
        return WeightDataUtils.water(isMale ? 1 : 0, water)[1];
    }

    /** boneP is the bone share in percent that the detail screen works out. */
    public static float getWeightBonePercent(float boneP, float weight, boolean isMale) {
        return isMale ? WeightDataUtils.rate(boneP, 40.1, 42.55)[1] : WeightDataUtils.rate(boneP, 37.6, 40)[1];
    }

    public static float getWeightVisceral_fatPercent(int vfal) {
        return WeightDataUtils.vfal(vfal)[1];
    }

    public static float getWeightMetabolismPercent(int bmr, boolean isMale, int age) {
        return WeightDataUtils.bmr(isMale ? 1 : 0, age, bmr)[1];
    }

    /** The chart's top value for a type (as in WeightShowData). */
    public static int getMaxValue(int index) {
        switch (index) {
            case 1:
                return 150;
            case 2:
                return 40;
            case 3:
            case 5:
                return 60;
            case 4:
                return 80;
            case 6:
                return 30;
            case 7:
                return 3000;
            default:
                return 100;
        }
    }
}
