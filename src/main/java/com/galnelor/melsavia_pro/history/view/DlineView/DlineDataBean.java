/*
 * Holds one sample, a time and a value given at construction, plus public fields for its drawn x
 * and y, direction, type and whether its time is shown on the x axis.
 */
package com.galnelor.melsavia_pro.history.view.DlineView;

public class DlineDataBean {
    public long time;
    public float value;
    public int realX;
    public int realY;
    public int direction;
    public boolean showXTime;

    public int type;

    public DlineDataBean(long time, float value) {
        this.time = time;
        this.value = value;
    }

    @Override
    public String toString() {
        // The time is multiplied by 1000 before formatting with getHM; direction and type are left
        // out of the text.
        return "DlineDataBean{" +
                "time=" + DataTimeUtils.getHM(time * 1000) +
                ", value=" + value +
                ", realX=" + realX +
                ", realY=" + realY +
                ", showXTime=" + showXTime +
                '}';
    }
}
