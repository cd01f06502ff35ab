/*
 * Holds one heart-rate record made of a start and end time, a sport type, a total energy, and five
 * numbered ranges, r1 to r5, each with its own energy, heart rate and time. Every field is a plain
 * value with a getter and setter. Nothing checks that end_time comes after start_time or that the
 * per-range energies add up to energy, so consumers must not assume either.
 */
package com.galnelor.melsavia_pro.moldel.retrofit_gain;

public class HeartDownData2 {

    /**
     * start_time and end_time are ints that default to 0, so a record whose times were never set
     * reads as a zero-length span at time 0.
     */
    private int end_time;
    /**
     * energy and each rN energy are floats, while every heart rate, time and the sport type is an
     * int.
     */
    private float energy;
    private float r1Energy;
    /**
     * The five ranges repeat the same trio of fields, so a sixth range would need three new fields
     * and six new accessors written the same way.
     */
    private int r1Hr;
    private int r1Time;
    private float r2Energy;
    private int r2Hr;
    private int r2Time;
    private float r3Energy;
    private int r3Hr;
    private int r3Time;
    private float r4Energy;
    private int r4Hr;
    private int r4Time;
    private float r5Energy;
    private int r5Hr;
    private int r5Time;
    /**
     * sport_type is a raw int, and this class defines no meaning for its values.
     */
    private int sport_type;
    private int start_time;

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

    public float getR1Energy() {
        return r1Energy;
    }

    public void setR1Energy(float r1Energy) {
        this.r1Energy = r1Energy;
    }

    public int getR1Hr() {
        return r1Hr;
    }

    public void setR1Hr(int r1Hr) {
        this.r1Hr = r1Hr;
    }

    public int getR1Time() {
        return r1Time;
    }

    public void setR1Time(int r1Time) {
        this.r1Time = r1Time;
    }

    public float getR2Energy() {
        return r2Energy;
    }

    public void setR2Energy(float r2Energy) {
        this.r2Energy = r2Energy;
    }

    public int getR2Hr() {
        return r2Hr;
    }

    public void setR2Hr(int r2Hr) {
        this.r2Hr = r2Hr;
    }

    public int getR2Time() {
        return r2Time;
    }

    public void setR2Time(int r2Time) {
        this.r2Time = r2Time;
    }

    public float getR3Energy() {
        return r3Energy;
    }

    public void setR3Energy(float r3Energy) {
        this.r3Energy = r3Energy;
    }

    public int getR3Hr() {
        return r3Hr;
    }

    public void setR3Hr(int r3Hr) {
        this.r3Hr = r3Hr;
    }

    public int getR3Time() {
        return r3Time;
    }

    public void setR3Time(int r3Time) {
        this.r3Time = r3Time;
    }

    public float getR4Energy() {
        return r4Energy;
    }

    public void setR4Energy(float r4Energy) {
        this.r4Energy = r4Energy;
    }

    public int getR4Hr() {
        return r4Hr;
    }

    public void setR4Hr(int r4Hr) {
        this.r4Hr = r4Hr;
    }

    public int getR4Time() {
        return r4Time;
    }

    public void setR4Time(int r4Time) {
        this.r4Time = r4Time;
    }

    public float getR5Energy() {
        return r5Energy;
    }

    public void setR5Energy(float r5Energy) {
        this.r5Energy = r5Energy;
    }

    public int getR5Hr() {
        return r5Hr;
    }

    public void setR5Hr(int r5Hr) {
        this.r5Hr = r5Hr;
    }

    public int getR5Time() {
        return r5Time;
    }

    public void setR5Time(int r5Time) {
        this.r5Time = r5Time;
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
}
