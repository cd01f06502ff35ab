/*
 * Step target picker: a wheel of 50 entries from 1000 to 50000 in steps of 1000, with 10000
 * preselected. getResultWeight converts the chosen index back to a step count.
 */
package com.galnelor.melsavia_pro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Picker of a daily target on a wheel; for steps: 1000 to 50000 in thousands, 10000 to start.
 */
public class TargetdialogView extends LinearLayout {

    public enum TypeTarget {
        STEPTARGET
    }

    private static final int STEP_MIN = 1000;
    private static final int STEP_UNIT = 1000;
    private static final int STEP_COUNT = 50;

    private WheelView mWheel;

    public TargetdialogView(Context context) {
        this(context, null);
    }

    public TargetdialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mWheel = new WheelView(context);
        mWheel.setUnselectedAlpha(0.3f);
        addView(mWheel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setType(TypeTarget.STEPTARGET);
    }

    public void setType(TypeTarget type) {
        String[] items = new String[STEP_COUNT];
        for (int i = 0; i < STEP_COUNT; i++) {
            // Entry i is 1000 + i * 1000, so index 49 is 50000.
            items[i] = String.valueOf(STEP_MIN + i * STEP_UNIT);
        }
        mWheel.setTextItems(items);
        // (10000 - 1000) / 1000 = 9, the index of the 10000 entry.
        mWheel.setSelection((10000 - STEP_MIN) / STEP_UNIT);
    }

    public String getResultWeight() {
        // The same formula as the entries, so position 4 gives 5000.
        return String.valueOf(STEP_MIN + mWheel.getSelectedItemPosition() * STEP_UNIT);
    }
}
