/*
 * Year picker: a wheel listing every year from 1900 through the current calendar year, with 1990
 * preselected. getResultYear maps the selected position back to a year.
 */
package com.galnelor.melsavia_pro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * Picker of a year on a wheel, from 1900 to this year, 1990 to start.
 */
public class TargetYearDialogView extends LinearLayout {
    private static final int FIRST_YEAR = 1900;

    private WheelView mWheel;

    public TargetYearDialogView(Context context) {
        this(context, null);
    }

    public TargetYearDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mWheel = new WheelView(context);
        mWheel.setUnselectedAlpha(0.3f);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // Both ends are included, hence the + 1.
        String[] years = new String[thisYear - FIRST_YEAR + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(FIRST_YEAR + i);
        }
        mWheel.setTextItems(years);
        // Entry i holds 1900 + i, so index 90 is 1990.
        mWheel.setSelection(1990 - FIRST_YEAR);
        addView(mWheel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getResultYear() {
        // The same mapping as the entries: position 0 gives 1900.
        return String.valueOf(FIRST_YEAR + mWheel.getSelectedItemPosition());
    }
}
