package com.galnelor.melsavia_pro.moldel.version_3;

/**
 * Totals of one sport record, kept as JSON in TB_v3_sport_data.detail_data. A record may count
 * either steps or repetitions, so the history takes the larger of step and count.
 */
public class Detail_data {
    private int step;
    private int count;
    /** meters */
    private float distance;
    /** minutes */
    private int activity;

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getActivity() {
        return activity;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }

}
