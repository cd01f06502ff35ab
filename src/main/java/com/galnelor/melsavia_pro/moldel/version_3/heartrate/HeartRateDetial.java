/*
 * Holds one heart-rate detail record with the same shape as F1HeartRateDetial but without the r6
 * fields: sport type, start and end times, total energy, and r1 to r5 time, energy and heart-rate
 * values. parse fills a new instance by copying each value from a DataDetailHeart object and does
 * no scaling or conversion of its own. The remaining members are plain accessors, so values set
 * later through the setters replace the copied ones without any checks.
 */
package com.galnelor.melsavia_pro.moldel.version_3.heartrate;

import com.galnelor.melsavia_pro.moldel.version_3.Result;
import com.melsavia.blemidautumn.heart.model.melsavia.DataDetailHeart;

public class HeartRateDetial extends Result {
    private static final long serialVersionUID = 1L;

    /**
     * Taken by parse from DataDetailHeart.getType, the one value whose source getter has a
     * different name.
     */
    private int sport_type;
    /**
     * Start and end times are copied as ints with no unit change.
     */
    private int start_time;
    private int end_time;
    /**
     * Stored exactly as getEnergy returns it; parse does no rounding to tenths here, unlike the
     * byte-decoding variant.
     */
    private float energy;
    /**
     * The r1 to r5 time, energy and heart-rate fields each take the value of one matching
     * DataDetailHeart getter, and the class has no r6 fields.
     */
    private int r1Time;
    private int r2Time;
    private int r3Time;
    private int r4Time;
    private int r5Time;
    private float r1Energy;
    private float r2Energy;
    private float r3Energy;
    private float r4Energy;
    private float r5Energy;
    private int r1Hr;
    private int r2Hr;
    private int r3Hr;
    private int r4Hr;
    private int r5Hr;

    /**
     * Maps getType to sport_type and each getRncalorie getter to the matching rNEnergy field;
     * every other value keeps its name. A null argument fails with NullPointerException on the
     * first getter call, before any field is set. On success the returned object is always a new
     * instance.
     */
    public static HeartRateDetial parse(DataDetailHeart dataDetailHeart) {
        HeartRateDetial hr = new HeartRateDetial();
        hr.setSport_type(dataDetailHeart.getType());
        hr.setStart_time(dataDetailHeart.getStart_time());
        hr.setEnd_time(dataDetailHeart.getEnd_time());
        hr.setEnergy(dataDetailHeart.getEnergy());
        hr.setR1Time(dataDetailHeart.getR1Time());
        hr.setR2Time(dataDetailHeart.getR2Time());
        hr.setR3Time(dataDetailHeart.getR3Time());
        hr.setR4Time(dataDetailHeart.getR4Time());
        hr.setR5Time(dataDetailHeart.getR5Time());
        hr.setR1Energy(dataDetailHeart.getR1calorie());
        hr.setR2Energy(dataDetailHeart.getR2calorie());
        hr.setR3Energy(dataDetailHeart.getR3calorie());
        hr.setR4Energy(dataDetailHeart.getR4calorie());
        hr.setR5Energy(dataDetailHeart.getR5calorie());
        hr.setR1Hr(dataDetailHeart.getR1Hr());
        hr.setR2Hr(dataDetailHeart.getR2Hr());
        hr.setR3Hr(dataDetailHeart.getR3Hr());
        hr.setR4Hr(dataDetailHeart.getR4Hr());
        hr.setR5Hr(dataDetailHeart.getR5Hr());
        return hr;
    }

    public int getSport_type() {
        return sport_type;
    }

    public void setSport_type(int sport_type) {
        this.sport_type = sport_type;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public float getEnergy() {
        return energy;
    }

    public void setEnergy(float energy) {
        this.energy = energy;
    }

    public int getR1Time() {
        return r1Time;
    }

    public void setR1Time(int r1Time) {
        this.r1Time = r1Time;
    }

    public int getR2Time() {
        return r2Time;
    }

    public void setR2Time(int r2Time) {
        this.r2Time = r2Time;
    }

    public int getR3Time() {
        return r3Time;
    }

    public void setR3Time(int r3Time) {
        this.r3Time = r3Time;
    }

    public int getR4Time() {
        return r4Time;
    }

    public void setR4Time(int r4Time) {
        this.r4Time = r4Time;
    }

    public int getR5Time() {
        return r5Time;
    }

    public void setR5Time(int r5Time) {
        this.r5Time = r5Time;
    }

    public float getR1Energy() {
        return r1Energy;
    }

    public void setR1Energy(float r1Energy) {
        this.r1Energy = r1Energy;
    }

    public float getR2Energy() {
        return r2Energy;
    }

    public void setR2Energy(float r2Energy) {
        this.r2Energy = r2Energy;
    }

    public float getR3Energy() {
        return r3Energy;
    }

    public void setR3Energy(float r3Energy) {
        this.r3Energy = r3Energy;
    }

    public float getR4Energy() {
        return r4Energy;
    }

    public void setR4Energy(float r4Energy) {
        this.r4Energy = r4Energy;
    }

    public float getR5Energy() {
        return r5Energy;
    }

    public void setR5Energy(float r5Energy) {
        this.r5Energy = r5Energy;
    }

    public int getR1Hr() {
        return r1Hr;
    }

    public void setR1Hr(int r1Hr) {
        this.r1Hr = r1Hr;
    }

    public int getR2Hr() {
        return r2Hr;
    }

    public void setR2Hr(int r2Hr) {
        this.r2Hr = r2Hr;
    }

    public int getR3Hr() {
        return r3Hr;
    }

    public void setR3Hr(int r3Hr) {
        this.r3Hr = r3Hr;
    }

    public int getR4Hr() {
        return r4Hr;
    }

    public void setR4Hr(int r4Hr) {
        this.r4Hr = r4Hr;
    }

    public int getR5Hr() {
        return r5Hr;
    }

    public void setR5Hr(int r5Hr) {
        this.r5Hr = r5Hr;
    }

    /**
     * Returns the fixed serialVersionUID of 1 declared above.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
