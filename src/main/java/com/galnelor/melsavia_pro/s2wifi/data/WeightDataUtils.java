package com.galnelor.melsavia_pro.s2wifi.data;

import com.galnelor.melsavia_pro.s2wifi.bean.WeightDetailBean;

/**
 * Rates a body value against its normal range for the user's sex (1 male, 0 female), age and
 * height. Each rating is {statue, standard}: statue is WeightDetailBean's Standard_Low, _Normal or
 * _High, standard the place on a bar of 100 whose middle third is the normal range.
 */
public class WeightDataUtils {

    /**
     * Body fat normal ranges in percent, a row an age band: up to age, male low and high, female
     * low and high. Filled by initBodyFatData.
     */
    private static float[][] bodyFatRanges;

    public static void initBodyFatData() {
        if (bodyFatRanges != null) {
            return;
        }
        bodyFatRanges = new float[][]{
                {11, 7.0f, 25.9f, 13.0f, 30.9f},
                {14, 7.0f, 24.9f, 17.0f, 34.9f},
                {16, 8.0f, 23.9f, 19.0f, 36.9f},
                {17, 9.0f, 22.9f, 20.0f, 36.9f},
                {39, 11.0f, 21.9f, 21.0f, 34.9f},
                {59, 12.0f, 22.9f, 22.0f, 35.9f},
                {Integer.MAX_VALUE, 14.0f, 24.9f, 23.0f, 36.9f}};
    }

    public static int[] bmi(double bmi) {
        return rate(bmi, 18.5, 24.9);
    }

    public static int[] bodyfat(int age, int sex, double bodyFat) {
        initBodyFatData();
        int i = 0;
        while (age > bodyFatRanges[i][0]) {
            i++;
        }
        float[] band = bodyFatRanges[i];
        return sex == 1 ? rate(bodyFat, band[1], band[2]) : rate(bodyFat, band[3], band[4]);
    }

    /** Muscle in kg, by sex and height band (below 160, 160 to 170, above 170 cm). */
    public static int[] muscle(int sex, float height, double muscle) {
        int band = height < 160 ? 0 : height <= 170 ? 1 : 2;
        double[] low = sex == 1 ? new double[]{38.5, 44, 49.4} : new double[]{29.1, 32.9, 36.5};
        double[] high = sex == 1 ? new double[]{46.5, 52.4, 59.4} : new double[]{34.7, 37.5, 42.5};
        return rate(muscle, low[band], high[band]);
    }

    public static int[] water(int sex, double water) {
        return sex == 1 ? rate(water, 55, 65) : rate(water, 45, 60);
    }

    /** Bone in kg: a standard mass by sex and weight band, normal within 10 % of it. */
    public static int[] boneKg(int sex, double weight, double bone) {
        double standard;
        if (sex == 1) {
            standard = weight < 60 ? 2.5 : weight <= 75 ? 2.9 : 3.2;
        } else {
            standard = weight < 45 ? 1.8 : weight <= 60 ? 2.2 : 2.5;
        }
        return rate(bone, standard * 0.9, standard * 1.1);
    }

    public static int[] vfal(int vfal) {
        return rate(vfal, 1, 9);
    }

    /** Basal metabolism in kcal, by sex and age band. */
    public static int[] bmr(int sex, int age, int bmr) {
        int[] ages = {11, 14, 17, 29, 49, 69, Integer.MAX_VALUE};
        int[][] male = {{1097, 1484}, {1258, 1702}, {1369, 1852}, {1318, 1783}, {1275, 1725}, {1148, 1553}, {1037, 1403}};
        int[][] female = {{1003, 1357}, {1139, 1541}, {1105, 1495}, {1029, 1392}, {995, 1346}, {944, 1277}, {859, 1162}};
        int band = 0;
        while (age > ages[band]) {
            band++;
        }
        int[] range = sex == 1 ? male[band] : female[band];
        return rate(bmr, range[0], range[1]);
    }

    /**
     * Below low: the first third, in proportion to low. Above high: the last third, full at twice
     * the range's width past high.
     */
    public static int[] rate(double value, double low, double high) {
        if (value < low) {
            return new int[]{WeightDetailBean.Standard_Low, (int) (value / low * 33)};
        } else if (value <= high) {
            return new int[]{WeightDetailBean.Standard_Normal, 33 + (int) ((value - low) / (high - low) * 33)};
        }
        double over = (value - high) / (2 * (high - low));
        return new int[]{WeightDetailBean.Standard_High, 66 + (int) (Math.min(1, over) * 34)};
    }
}
