/*
 * Lays out two WheelViews of the 24 whole hours side by side, with a "-" between them. Row i reads
 * i as two digits plus ":00", so a wheel position is the hour. setInterval selects rows by hour,
 * and the getters return the selected positions as hours. The end hour is not tied to the start,
 * so it may come before it.
 */
package com.galnelor.melsavia_pro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelor.melsavia_pro.view.WheelView;

/**
 * Picks a period of the day by its start and end hour, on two wheels ("09:00" - "18:00").
 */
public class TimeIntervalView extends LinearLayout {

    private WheelView mStartWheel;
    private WheelView mEndWheel;

    public TimeIntervalView(Context context) {
        this(context, null);
    }

    public TimeIntervalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        String[] hours = new String[24];
        for (int i = 0; i < 24; i++) {
            // Row 9 reads "09:00", and the row index always equals the hour it shows.
            hours[i] = String.format("%02d:00", i);
        }
        mStartWheel = new WheelView(context);
        mEndWheel = new WheelView(context);
        // Both wheels get the same rows and the same scroll settings.
        for (WheelView wheel : new WheelView[]{mStartWheel, mEndWheel}) {
            wheel.setTextItems(hours);
            wheel.setScrollCycle(true);
            wheel.setUnselectedAlpha(0.3f);
        }
        // Each wheel has width 0 and weight 1, so the two share equally the width left beside the
        // separator.
        addView(mStartWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView to = new TextView(context);
        to.setText("-");
        to.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        addView(to);
        addView(mEndWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setInterval(int startHour, int endHour) {
        // Hours are positions 0 to 23, and no range check is made here.
        mStartWheel.setSelection(startHour);
        mEndWheel.setSelection(endHour);
    }

    public int getStartHour() {
        // The selected position is returned directly as the hour.
        return mStartWheel.getSelectedItemPosition();
    }

    public int getEndHour() {
        return mEndWheel.getSelectedItemPosition();
    }
}
