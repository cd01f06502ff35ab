// Stand-in for the chart library (a small replacement): what axes and legends share, the text
// size in dp, the text colour, and whether the part is drawn.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    boolean enabled = true;
    float textSizeDp = 10f;
    int textColor = 0xFF000000;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextSize(float dp) {
        textSizeDp = dp;
    }

    public float getTextSize() {
        return textSizeDp;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
