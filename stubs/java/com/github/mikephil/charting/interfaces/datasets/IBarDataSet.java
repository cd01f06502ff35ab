// Stand-in for the chart library (a small replacement): what a bar chart reads of a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet {
    String getLabel();

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    int getColor();

    boolean isDrawValuesEnabled();

    void setDrawValues(boolean enabled);

    /** The part of each bar's slot left empty, 0..1. */
    float getBarSpace();
}
