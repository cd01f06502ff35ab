/*
 * Pairs a user id with a float target weight and an int target step count. Unset fields read 0,
 * and the setters accept any value, including negatives.
 */
package com.galnelor.melsavia_pro.moldel.retrofit_send;

public class GoalSend {
    private long uid;
    private float target_weight;
    private int target_step;

    public long getUid() {
        return uid;
    }
    public void setUid(long uid) {
        this.uid = uid;
    }
    public float getTarget_weight() {
        return target_weight;
    }

    public void setTarget_weight(float target_weight) {
        this.target_weight = target_weight;
    }

    public int getTarget_step() {
        return target_step;
    }

    public void setTarget_step(int target_step) {
        this.target_step = target_step;
    }
}
