/*
 * Describes one sports session as a LitePal row: owner, move id, sport type and name, start and
 * end times, duration, distance, speeds, pace, calories, an upload marker and a simulator time.
 * The long constructor fills the measured values in one call; everything else goes through the
 * setters.
 */
package com.galnelor.melsavia_pro.SQLiteTable;

import org.litepal.crud.DataSupport;

public class TB_Track_DATA extends DataSupport {

    private int id;
    private String mUID;
    private String mMoveID;
    private int mSportsType;
    private String mSportsName;

    private long mTimeStart;
    private long mTimeEnd;
    private long mDuration;
    private double mDistance;
    private double mMaxSpeed;
    private double mCalorie;
    private double mAvgSpeed;
    private double mAvgPace;
    /**
     * An int rather than a boolean; every new instance starts at 0, and only set_uploaded changes
     * it.
     */
    private int _uploaded = 0;

    /**
     * Leaves all fields at their defaults: strings null, numbers 0 and _uploaded 0.
     */
    public TB_Track_DATA() {

    }

    /**
     * Copies ten values as given without checking them against each other: start 1000, end 5000
     * and duration 3000 are all kept even though end minus start is 4000.
     */
    public TB_Track_DATA(String uid, String moveID, long timeStart, long timeEnd, long duration, double distance, double maxSpeed, double calorie, double avgSpeed, double avgPace,
                         long simulatorTime) {
        this.mUID = uid;
        this.mMoveID = moveID;

        // Sport type and name are not parameters, so they remain 0 and null until their setters
        // are called.
        this.mTimeStart = timeStart;
        this.mTimeEnd = timeEnd;
        this.mDuration = duration;
        this.mDistance = distance;
        this.mMaxSpeed = maxSpeed;
        this.mCalorie = calorie;
        this.mAvgSpeed = avgSpeed;
        this.mAvgPace = avgPace;

        // This field is declared further down, but Java initializes fields before the constructor
        // body, so the assignment is valid.
        this.mSimulatorTime = simulatorTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getmUID() {
        return mUID;
    }

    public void setmUID(String mUID) {
        this.mUID = mUID;
    }

    public String getmMoveID() {
        return mMoveID;
    }

    public void setmMoveID(String mMoveID) {
        this.mMoveID = mMoveID;
    }

    public int getmSportsType() {
        return mSportsType;
    }

    public void setmSportsType(int mSportsType) {
        this.mSportsType = mSportsType;
    }

    public String getmSportsName() {
        return mSportsName;
    }

    public void setmSportsName(String mSportsName) {
        this.mSportsName = mSportsName;
    }

    public long getmTimeStart() {
        return mTimeStart;
    }

    public void setmTimeStart(long mTimeStart) {
        this.mTimeStart = mTimeStart;
    }

    public long getmTimeEnd() {
        return mTimeEnd;
    }

    public void setmTimeEnd(long mTimeEnd) {
        this.mTimeEnd = mTimeEnd;
    }

    public long getmDuration() {
        return mDuration;
    }

    public void setmDuration(long mDuration) {
        this.mDuration = mDuration;
    }

    public double getmDistance() {
        return mDistance;
    }

    public void setmDistance(double mDistance) {
        this.mDistance = mDistance;
    }

    public double getmMaxSpeed() {
        return mMaxSpeed;
    }

    public void setmMaxSpeed(double mMaxSpeed) {
        this.mMaxSpeed = mMaxSpeed;
    }

    public double getmCalorie() {
        return mCalorie;
    }

    public void setmCalorie(double mCalorie) {
        this.mCalorie = mCalorie;
    }

    public double getmAvgSpeed() {
        return mAvgSpeed;
    }

    public void setmAvgSpeed(double mAvgSpeed) {
        this.mAvgSpeed = mAvgSpeed;
    }

    public double getmAvgPace() {
        return mAvgPace;
    }

    public void setmAvgPace(double mAvgPace) {
        this.mAvgPace = mAvgPace;
    }

    public int get_uploaded() {
        return _uploaded;
    }

    public void set_uploaded(int _uploaded) {
        this._uploaded = _uploaded;
    }

    /**
     * Protected while the other fields are private, so subclasses and classes in this package can
     * assign it without the setter.
     */
    protected long mSimulatorTime;

    public long getmSimulatorTime() {
        return mSimulatorTime;
    }

    public void setmSimulatorTime(long mSimulatorTime) {
        this.mSimulatorTime = mSimulatorTime;
    }
}
