// Stand-in for the chart library (a small replacement): an axis's line and grid lines.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {

    boolean drawAxisLine = true;
    float axisLineWidth = 1f;
    int axisLineColor = 0xFF888888;
    boolean drawGridLines = true;

    public void setDrawAxisLine(boolean draw) {
        drawAxisLine = draw;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    /**
     * The width is stored in dp as given, so getAxisLineWidth returns dp here, whereas the chart
     * library converts it to pixels when it is set.
     */
    public void setAxisLineWidth(float dp) {
        axisLineWidth = dp;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setDrawGridLines(boolean draw) {
        drawGridLines = draw;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }
}
