// Stand-in for the scale chip maker's body-fat library: body composition from weight, height,
// sex, age and the two-leg impedance (in ohms), with published equations:
// fat-free mass, Sun et al. 2003 (NHANES III BIA); water, protein and mineral as fractions of
// fat-free mass, Brozek's reference body (1963); skeletal muscle, Janssen et al. 2000; BMR,
// Katch-McArdle. Visceral fat level and body age have no published equation from these inputs:
// both are this stand-in's own rules, from the fat percentage above the healthy floor.
package com.holtek.libHTBodyfat;

public class HTPeopleGeneral {

    private static final int ERROR_NONE = 0;
    private static final int ERROR_IMPEDANCE = 1;
    private static final int ERROR_AGE = 2;
    private static final int ERROR_WEIGHT = 3;
    private static final int ERROR_HEIGHT = 4;

    private final double weightKg;
    private final double heightCm;
    private final int sex;
    private final int age;
    private final int impedance;

    public double htBMI;
    public int htBMR;
    public int htVFAL;
    public double htBoneKg;
    public double htBodyfatPercentage;
    public double htWaterPercentage;
    public double htMuscleKg;
    public int htBodyAge;
    public double htProteinPercentage;
    public double htZTwoLegs;

    /** sex 1 is male, anything else female. */
    public HTPeopleGeneral(double weightKg, double heightCm, int sex, int age, int impedance) {
        this.weightKg = weightKg;
        this.heightCm = heightCm;
        this.sex = sex == 1 ? 1 : 0;
        this.age = age;
        this.impedance = impedance;
    }

    /**
     * Fills the ht fields and returns ERROR_NONE, or an error code. Weight (10-200 kg) and height
     * (90-220 cm) are checked first and leave every field as it was; with an age outside 10-99 or
     * an impedance outside 200-1200 ohm only htBMI is filled.
     */
    public int getBodyfatParameters() {
        if (weightKg < 10 || weightKg > 200) return ERROR_WEIGHT;
        if (heightCm < 90 || heightCm > 220) return ERROR_HEIGHT;
        double heightM = heightCm / 100.0;
        htBMI = round1(weightKg / (heightM * heightM));
        if (age < 10 || age > 99) return ERROR_AGE;
        if (impedance < 200 || impedance > 1200) return ERROR_IMPEDANCE;

        htZTwoLegs = impedance;
        double h2r = heightCm * heightCm / impedance;
        double ffm = sex == 1
                ? -10.678 + 0.262 * weightKg + 0.652 * h2r + 0.015 * impedance
                : -9.529 + 0.168 * weightKg + 0.696 * h2r + 0.016 * impedance;
        double fatPercent = clamp(100.0 * (weightKg - ffm) / weightKg, 3, 60);
        ffm = weightKg * (1 - fatPercent / 100.0);

        htBodyfatPercentage = round1(fatPercent);
        htWaterPercentage = round1(100.0 * 0.738 * ffm / weightKg);
        htProteinPercentage = round1(100.0 * 0.194 * ffm / weightKg);
        htBoneKg = round1(0.068 * ffm);
        htMuscleKg = round1(0.401 * h2r + 3.825 * sex - 0.071 * age + 5.102);
        htBMR = (int) Math.round(370 + 21.6 * ffm);

        // Healthy floor of body fat: 10 % for men, 20 % for women.
        double overFloor = fatPercent - (sex == 1 ? 10 : 20);
        htVFAL = (int) clamp(Math.round(1 + overFloor * 0.5 + Math.max(0, age - 30) * 0.1), 1, 59);
        // Body age: half a year per point of fat above the healthy middle (15 % men, 25 % women),
        // at most ten years from the real age.
        double overMiddle = fatPercent - (sex == 1 ? 15 : 25);
        htBodyAge = (int) Math.round(age + clamp(overMiddle * 0.5, -10, 10));
        return ERROR_NONE;
    }

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    private static double clamp(double v, double min, double max) {
        return Math.max(min, Math.min(max, v));
    }
}
