/*
 * Stores one LitePal row of weekly goals per user and sport type: seven daily goals, a weekly
 * goal, an upload marker and a reserved int. Only plain accessors exist, with no checks.
 */
package com.galnelor.melsavia_pro.SQLiteTable;

import org.litepal.crud.DataSupport;

public class TB_v3_week_goal extends DataSupport {
    private long uid;
    /**
     * No unique constraint covers uid and sport_type, so nothing here stops two rows for the same
     * pair.
     */
    private int sport_type;
    private int sun_goal;
    private int mon_goal;
    private int tue_goal;
    private int wed_goal;
    private int thurs_goal;
    private int fri_goal;
    private int sat_goal;
    /**
     * Independent of the daily goals; daily goals of 2 each do not make it 14, since it changes
     * only through setWeek_goal.
     */
    private int week_goal;
    /**
     * Starts at 0 in every new instance and changes only through set_uploaded.
     */
    private int _uploaded;
    private int reserved;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getSport_type() {
        return sport_type;
    }

    public void setSport_type(int sport_type) {
        this.sport_type = sport_type;
    }

    public int getSun_goal() {
        return sun_goal;
    }

    public void setSun_goal(int sun_goal) {
        this.sun_goal = sun_goal;
    }

    public int getMon_goal() {
        return mon_goal;
    }

    public void setMon_goal(int mon_goal) {
        this.mon_goal = mon_goal;
    }

    public int getTue_goal() {
        return tue_goal;
    }

    public void setTue_goal(int tue_goal) {
        this.tue_goal = tue_goal;
    }

    public int getWed_goal() {
        return wed_goal;
    }

    public void setWed_goal(int wed_goal) {
        this.wed_goal = wed_goal;
    }

    public int getThurs_goal() {
        return thurs_goal;
    }

    public void setThurs_goal(int thurs_goal) {
        this.thurs_goal = thurs_goal;
    }

    public int getFri_goal() {
        return fri_goal;
    }

    public void setFri_goal(int fri_goal) {
        this.fri_goal = fri_goal;
    }

    public int getSat_goal() {
        return sat_goal;
    }

    public void setSat_goal(int sat_goal) {
        this.sat_goal = sat_goal;
    }

    public int getWeek_goal() {
        return week_goal;
    }

    public void setWeek_goal(int week_goal) {
        // Accepts any int, including negatives, since no check is made.
        this.week_goal = week_goal;
    }

    public int get_uploaded() {
        return _uploaded;
    }

    public void set_uploaded(int _uploaded) {
        this._uploaded = _uploaded;
    }

    public int getReserved() {
        return reserved;
    }

    public void setReserved(int reserved) {
        this.reserved = reserved;
    }
}
