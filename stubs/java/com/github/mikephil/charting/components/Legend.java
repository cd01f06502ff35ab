// Stand-in for the chart library (a small replacement): the legend, one coloured form and label
// for each data set that has a label, drawn inside the chart's top left.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendForm {
        CIRCLE
    }

    public enum LegendPosition {
        LEFT_OF_CHART_INSIDE
    }

    float formSize = 8f;
    LegendForm form = LegendForm.CIRCLE;
    LegendPosition position = LegendPosition.LEFT_OF_CHART_INSIDE;
    boolean wordWrap;

    public void setFormSize(float dp) {
        formSize = dp;
    }

    public float getFormSize() {
        return formSize;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    /** Entries that do not fit on a line go to the next one. */
    public void setWordWrapEnabled(boolean enabled) {
        wordWrap = enabled;
    }

    public boolean isWordWrapEnabled() {
        return wordWrap;
    }
}
