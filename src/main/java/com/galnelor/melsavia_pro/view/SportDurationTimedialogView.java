/*
 * Vertical layout holding one wheel of minute values. setType fills it with 10, 20 … 300 and
 * preselects 30; getResultWeight turns the chosen position back into minutes.
 */
package com.galnelor.melsavia_pro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Picker of a sport's duration in minutes on a wheel: 10 to 300 in tens, 30 to start.
 */
public class SportDurationTimedialogView extends LinearLayout {

    public enum TypeSport {
        STEPTARGET
    }

    private static final int MIN_UNIT = 10;
    private static final int COUNT = 30;

    private WheelView mWheel;

    public SportDurationTimedialogView(Context context) {
        this(context, null);
    }

    public SportDurationTimedialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mWheel = new WheelView(context);
        mWheel.setUnselectedAlpha(0.3f);
        addView(mWheel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setType(TypeSport.STEPTARGET);
    }

    public void setType(TypeSport type) {
        String[] items = new String[COUNT];
        for (int i = 0; i < COUNT; i++) {
            // Item i holds (i + 1) * 10, so index 0 is 10 and index 29 is 300.
            items[i] = String.valueOf((i + 1) * MIN_UNIT);
        }
        mWheel.setTextItems(items);
        // Index 2 is the 30-minute entry.
        mWheel.setSelection(2);
    }

    public String getResultWeight() {
        // The inverse of the item formula, so position 5 gives 60.
        return String.valueOf((mWheel.getSelectedItemPosition() + 1) * MIN_UNIT);
    }
}
