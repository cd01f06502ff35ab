// Stand-in for the chart library (a small replacement): a y axis, its range (fixed minimum and
// maximum, or from the data with spaceTop percent above the highest value) and its label count.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private float spaceTop = 10f;
    private int labelCount = 6;
    private Float axisMax;
    private Float axisMin;

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    /** force: exactly count labels, evenly from the minimum to the maximum (they always are here). */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, count);
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setAxisMaxValue(float max) {
        axisMax = max;
    }

    public void setAxisMinValue(float min) {
        axisMin = min;
    }

    public float getAxisMaximum(float dataMax) {
        return axisMax != null ? axisMax : dataMax + Math.abs(dataMax) * spaceTop / 100f;
    }

    public float getAxisMinimum(float dataMin) {
        return axisMin != null ? axisMin : Math.min(0, dataMin);
    }
}
