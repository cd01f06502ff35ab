// Stand-in for the chart library (a small replacement): a labelled series of bars in one colour.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet implements IBarDataSet {

    private final List<BarEntry> entries;
    private final String label;
    private int color = 0xFF8CEAFF;
    private boolean drawValues = true;
    private float barSpace = 0.15f;

    public BarDataSet(List<BarEntry> yVals, String label) {
        this.entries = yVals == null ? new ArrayList<BarEntry>() : yVals;
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** Percent of each bar's slot left empty, 0 to 90. */
    public void setBarSpacePercent(float percent) {
        // The percent is clamped to 0–90 here before dividing by 100, whereas the chart library's
        // setBarSpacePercent only divides by 100, so out-of-range values pass through there.
        barSpace = Math.max(0f, Math.min(90f, percent)) / 100f;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public BarEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    @Override
    public float getBarSpace() {
        return barSpace;
    }
}
