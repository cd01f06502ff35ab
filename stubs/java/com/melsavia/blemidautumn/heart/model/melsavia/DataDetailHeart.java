// Stand-in for the vendor BLE SDK: the heart rate of one sport, by zone (data type 81).
package com.melsavia.blemidautumn.heart.model.melsavia;

public class DataDetailHeart {
    public int seq;
    public int year;
    public int month;
    public int day;
    public int type;
    public int start_time;
    public int end_time;
    public float energy;
    public int r1Time, r2Time, r3Time, r4Time, r5Time;
    public float r1calorie, r2calorie, r3calorie, r4calorie, r5calorie;
    public int r1Hr, r2Hr, r3Hr, r4Hr, r5Hr;

    public int getType() { return type; }
    public int getStart_time() { return start_time; }
    public int getEnd_time() { return end_time; }
    public float getEnergy() { return energy; }
    public int getR1Time() { return r1Time; }
    public int getR2Time() { return r2Time; }
    public int getR3Time() { return r3Time; }
    public int getR4Time() { return r4Time; }
    public int getR5Time() { return r5Time; }
    public float getR1calorie() { return r1calorie; }
    public float getR2calorie() { return r2calorie; }
    public float getR3calorie() { return r3calorie; }
    public float getR4calorie() { return r4calorie; }
    public float getR5calorie() { return r5calorie; }
    public int getR1Hr() { return r1Hr; }
    public int getR2Hr() { return r2Hr; }
    public int getR3Hr() { return r3Hr; }
    public int getR4Hr() { return r4Hr; }
    public int getR5Hr() { return r5Hr; }
}
