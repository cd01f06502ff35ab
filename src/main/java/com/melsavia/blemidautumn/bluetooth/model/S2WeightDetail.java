/*
 * Decodes one weight record packet from a byte array into fields: sequence number, timestamp,
 * weight, unit, heart value and impedance. parseData fills each field from a fixed byte offset,
 * and the getters and setters only read or overwrite those fields afterwards.
 */
package com.melsavia.blemidautumn.bluetooth.model;

import com.melsavia.blemidautumn.utils.ByteUtil;

public class S2WeightDetail {
    private int seq;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int sencond;
    private float weight;
    private int unit;
    private int heart;

    private int impedance;

    public void parseData(byte datas[]) {
        // Offsets up to 18 are read, so a null or shorter array returns early and leaves every
        // field as it was before the call. Bytes 0 to 3 are never read.
        if (datas == null || datas.length < 19)
            return;
        // The sequence number comes from the two bytes at offsets 4 and 5, combined by
        // ByteUtil.bytesToInt.
        seq = ByteUtil.bytesToInt(new byte[]{datas[4],datas[5]});
        // Date parts are sent offset: the year as years after 2000, and month and day counting
        // from zero, so a month byte of 0 becomes 1.
        year = ByteUtil.byteToInt(datas[6]) + 2000;
        month = ByteUtil.byteToInt(datas[7]) + 1;
        day = ByteUtil.byteToInt(datas[8]) + 1;
        hour = ByteUtil.byteToInt(datas[9]);
        minute = ByteUtil.byteToInt(datas[10]);
        sencond = ByteUtil.byteToInt(datas[11]);
        // weight is sent low byte first, in units of 0.1
        int weightTemp = ByteUtil.byteToInt(datas[12]);
        int weightTemp2 = ByteUtil.byteToInt(datas[13]);
        // For example, bytes 0x2C then 0x03 give 3 * 256 + 44 = 812, which scales to 81.2.
        weight = ((weightTemp2 * 256 + weightTemp) * 0.1f);
        unit = ByteUtil.byteToInt(datas[14]);
        heart = ByteUtil.byteToInt(datas[15]);
        // all three impedance bytes set to 0xFF means no impedance was measured
        boolean has_impedance = true;
        if (ByteUtil.byteToInt(datas[16]) == 0xFF && ByteUtil.byteToInt(datas[17]) == 0xFF
                && ByteUtil.byteToInt(datas[18]) == 0xFF) {
            has_impedance = false;
        }
        if (has_impedance) {
            impedance = ByteUtil.bytesToInt(new byte[]{datas[16], datas[17], datas[18]});
        } else {
            // -1 marks a missing impedance for callers of getImpedance, instead of a value built
            // from the three bytes.
            impedance = -1;
        }
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSencond() {
        return sencond;
    }

    public void setSencond(int sencond) {
        this.sencond = sencond;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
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

    public void setImpedance(int impedance) {
        this.impedance = impedance;
    }
}
