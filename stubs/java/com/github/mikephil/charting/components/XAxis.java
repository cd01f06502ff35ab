// Stand-in for the chart library (a small replacement): the x axis, labelled with the data's
// x values below the chart, every (skip + 1)th label drawn.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    float labelRotationAngle;
    int labelsToSkip;
    boolean avoidFirstLastClipping;
    XAxisPosition position = XAxisPosition.BOTTOM;

    public void setLabelRotationAngle(float degrees) {
        labelRotationAngle = degrees;
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setLabelsToSkip(int count) {
        labelsToSkip = Math.max(0, count);
    }

    public int getLabelsToSkip() {
        return labelsToSkip;
    }

    /** Keeps the first and last labels inside the chart. */
    public void setAvoidFirstLastClipping(boolean avoid) {
        avoidFirstLastClipping = avoid;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return avoidFirstLastClipping;
    }
}
