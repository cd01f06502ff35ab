/*
 * Decodes a fixed-layout byte frame into a sport type, start and end times, a total energy and
 * per-slot time, energy and heart-rate values r1 to r5, and holds them for later reads. parse
 * builds a new object and reads each value at a fixed offset. It slices the bytes with
 * Arrays.copyOfRange, decodes each slice through ByteUtil.bytesToInt and stores the result through
 * the matching setter. Energy values are scaled to tenths, while times and heart rates are stored
 * exactly as decoded. The rest of the class is plain accessors.
 */
package com.galnelor.melsavia_pro.moldel.version_3.heartrate;

import android.content.Context;

import com.galnelor.melsavia_pro.moldel.version_3.Result;
import com.galnelor.melsavia_pro.util.ByteUtil;

import java.util.Arrays;

public class F1HeartRateDetial extends Result {
    private static final long serialVersionUID = 1L;

    /**
     * Decoded from the single byte at index 9; parse reads nothing before index 9.
     */
    private int sport_type;
    /**
     * Start and end times come from two-byte fields at indices 10 to 11 and 12 to 13, and are kept
     * as ints with no unit conversion.
     */
    private int start_time;
    private int end_time;
    /**
     * Total energy in tenths, rounded to one decimal place by parse.
     */
    private float energy;
    /**
     * r1Time to r5Time come from five back-to-back two-byte fields starting at index 16 and ending
     * at index 25.
     */
    private int r1Time;
    private int r2Time;
    private int r3Time;
    private int r4Time;
    private int r5Time;

    /**
     * The r6 time, energy and heart-rate fields are never written by parse, so after parsing they
     * hold 0 unless their setters are called.
     */
    private int r6Time;
    public int getR6Time() {
        return r6Time;
    }

    public void setR6Time(int r6Time) {
        this.r6Time = r6Time;
    }
    /**
     * r1Energy to r5Energy come from two-byte fields starting at index 26 and are scaled to tenths
     * in the same way as energy.
     */
    private float r1Energy;
    private float r2Energy;
    private float r3Energy;
    private float r4Energy;
    private float r5Energy;
    private float r6Energy;
    /**
     * r1Hr to r5Hr are single bytes at indices 36 to 40, which are the last bytes parse reads.
     */
    private int r1Hr;
    private int r2Hr;
    private int r3Hr;
    private int r4Hr;
    private int r5Hr;

    private int r6Hr;
    /**
     * Expects a frame of at least 41 bytes. Arrays.copyOfRange throws when a slice starts past the
     * end of the array and pads with zero bytes when only the slice end lies past it. A shorter
     * frame therefore either raises an exception or yields values built partly from that padding.
     */
    public static F1HeartRateDetial parse(byte[] datas, Context context) {
        F1HeartRateDetial hr = new F1HeartRateDetial();
        int type =ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 9, 10));
        hr.setSport_type(type);

        int startTime = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 10, 12));
         hr.setStart_time(startTime);

        int endTime = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 12, 14));
        hr.setEnd_time(endTime);

        // Multiplying by 0.1 and then by 10 turns the raw count back into a double, Math.round
        // makes it a whole number, and dividing by 10.0f gives tenths. For example, a raw 1234
        // becomes 123.4 and a raw 57 becomes 5.7.
        float kcal = Math.round(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 14, 16))*0.1*10)/10.0f;
        hr.setEnergy(kcal);

        int r1Time=ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 16, 18));
        hr.setR1Time(r1Time);

        int r2Time=ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 18, 20));
        hr.setR2Time(r2Time);

        int r3Time=ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 20, 22));
        hr.setR3Time(r3Time);

        int r4Time=ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 22, 24));
        hr.setR4Time(r4Time);
        int r5Time=ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 24, 26));
        hr.setR5Time(r5Time);

        // Each r energy applies the same tenths conversion as the total energy, each to its own
        // two-byte field.
        float r1calorie=Math.round(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 26, 28))*0.1*10)/10.0f;
        hr.setR1Energy(r1calorie);
        float r2calorie=Math.round(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 28, 30))*0.1*10)/10.0f;
        hr.setR2Energy(r2calorie);
        float r3calorie=Math.round(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 30, 32))*0.1*10)/10.0f;
        hr.setR3Energy(r3calorie);
        float r4calorie=Math.round(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 32, 34))*0.1*10)/10.0f;
        hr.setR4Energy(r4calorie);
        float r5calorie=Math.round(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 34, 36))*0.1*10)/10.0f;
        hr.setR5Energy(r5calorie);
        // Each heart-rate value takes one byte, unlike the two-byte time and energy fields.
        int r1Hr=ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 36, 37));
        hr.setR1Hr(r1Hr);
        int r2Hr=ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 37, 38));
        hr.setR2Hr(r2Hr);
        int r3Hr=ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 38, 39));
        hr.setR3Hr(r3Hr);
        int r4Hr=ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 39, 40));
        hr.setR4Hr(r4Hr);
        int r5Hr=ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 40, 41));
        hr.setR5Hr(r5Hr);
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

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public float getR6Energy() {
        return r6Energy;
    }

    public void setR6Energy(float r6Energy) {
        this.r6Energy = r6Energy;
    }

    public int getR6Hr() {
        return r6Hr;
    }

    public void setR6Hr(int r6Hr) {
        this.r6Hr = r6Hr;
    }
}
