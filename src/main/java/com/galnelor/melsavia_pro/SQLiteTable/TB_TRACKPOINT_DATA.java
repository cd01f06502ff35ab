/*
 * Holds one recorded track point as a LitePal row: position, time, altitude, speed, accuracy and
 * bearing, each with plain accessors. Two static members are shared by every instance instead of
 * belonging to a point: a fixed timeout and a mutable counter.
 */
package com.galnelor.melsavia_pro.SQLiteTable;

import org.litepal.crud.DataSupport;

public class TB_TRACKPOINT_DATA extends DataSupport {

    /**
     * 10 * 60 * 1000 evaluates to 600,000; it is a compile-time constant, so getLocationTimeOut
     * always returns the same value.
     */
    public static final long LOCATION_TIME_OUT = 10 * 60 * 1000;
    private int mSimpleID;
    /**
     * Latitude, longitude, altitude and birth time are longs, so they hold whole numbers only; any
     * fractional position must be converted before it is set.
     */
    private long mLatitude;
    private long mLongitude;
    private long mBirthTime;
    private long mAltitude;
    private double mSpeed;
    /**
     * Public with accessors as well, so it can be changed either directly or through
     * setPointStatus; a new point starts at 0.
     */
    public int pointStatus = 0;
    /**
     * Static and mutable, so one value is shared by all points in the process; setValidTimes on
     * any caller changes it for every other reader, with no synchronization.
     */
    public static int validTimes = 0;

    /**
     * Accuracy and bearing are public as well as having accessors; both start at 0.0.
     */
    public float accuracy;

    public float bearing;

    public static long getLocationTimeOut() {
        return LOCATION_TIME_OUT;
    }

    public static int getValidTimes() {
        return validTimes;
    }

    public static void setValidTimes(int validTimes) {
        TB_TRACKPOINT_DATA.validTimes = validTimes;
    }

    /**
     * Leaves every field at its Java default, so a new point reads 0 for coordinates, time and
     * status.
     */
    public TB_TRACKPOINT_DATA() {

    }

    public long getmLatitude() {
        return mLatitude;
    }

    public void setmLatitude(long mLatitude) {
        this.mLatitude = mLatitude;
    }

    public long getmLongitude() {
        return mLongitude;
    }

    public void setmLongitude(long mLongitude) {
        this.mLongitude = mLongitude;
    }

    public long getmBirthTime() {
        return mBirthTime;
    }

    public void setmBirthTime(long mBirthTime) {
        this.mBirthTime = mBirthTime;
    }

    public long getmAltitude() {
        return mAltitude;
    }

    public void setmAltitude(long mAltitude) {
        this.mAltitude = mAltitude;
    }

    public int getmSimpleID() {
        return mSimpleID;
    }

    public void setmSimpleID(int mSimpleID) {
        this.mSimpleID = mSimpleID;
    }

    public double getmSpeed() {
        return mSpeed;
    }

    public void setmSpeed(double mSpeed) {
        this.mSpeed = mSpeed;
    }

    public int getPointStatus() {
        return pointStatus;
    }

    public void setPointStatus(int pointStatus) {
        this.pointStatus = pointStatus;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }
}
