/*
 * Stores one LitePal row with a numeric uid, a purpose type, a first-weight flag and a target
 * weight. Only plain accessors exist.
 */
package com.galnelor.melsavia_pro.SQLiteTable;

import org.litepal.crud.DataSupport;

public class TB_Sport_Purpose extends DataSupport {
    private long uid;
    /**
     * Starts at -1 rather than Java's default 0, so a purpose type of 0 can be told apart from an
     * unset one.
     */
    private int purpose_type = -1;
    private boolean isFirstWeight = true;
    /**
     * A fresh instance holds 50.0 until setTarget_weight replaces it.
     */
    private float target_weight = 50.0f;

    public float getTarget_weight() {
        return target_weight;
    }

    public void setTarget_weight(float target_weight) {
        this.target_weight = target_weight;
    }

    public boolean isFirstWeight() {
        return isFirstWeight;
    }

    public void setFirstWeight(boolean firstWeight) {
        isFirstWeight = firstWeight;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getPurpose_type() {
        return purpose_type;
    }

    public void setPurpose_type(int purpose_type) {
        this.purpose_type = purpose_type;
    }
}
