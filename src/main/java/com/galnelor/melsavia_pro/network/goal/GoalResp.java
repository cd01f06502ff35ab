/*
 * Holds a user's goal reply on top of what RetCode carries: a uid, a target weight, a target step
 * count and a weight-loss speed. APIFactory.getGoal yields it through the default Gson converter,
 * which matches JSON keys to field names exactly as written, so these snake_case names are the
 * keys read.
 */
package com.galnelor.melsavia_pro.network.goal;

import com.galnelor.melsavia_pro.moldel.retrofit_gain.RetCode;

public class GoalResp extends RetCode {

    long uid;
    float target_weight;
    int target_step;
    float lose_weight_speed;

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

    public float getLose_weight_speed() {
        return lose_weight_speed;
    }

    public void setLose_weight_speed(float lose_weight_speed) {
        this.lose_weight_speed = lose_weight_speed;
    }
}
