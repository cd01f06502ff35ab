/*
 * Lays out an hour wheel and a minute wheel side by side, with a colon between them. Their rows
 * are two-digit numbers from 0, so each position equals the value it shows. setTime selects the
 * rows by value, and the getters return the selected positions.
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
 * Picks a time of day on an hour wheel and a minute wheel.
 */
public class TimePointView extends LinearLayout {

    private WheelView mHourWheel;
    private WheelView mMinuteWheel;

    public TimePointView(Context context) {
        this(context, null);
    }

    public TimePointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mHourWheel = new WheelView(context);
        mMinuteWheel = new WheelView(context);
        // numbers(24) gives "00" to "23" and numbers(60) gives "00" to "59".
        mHourWheel.setTextItems(numbers(24));
        mMinuteWheel.setTextItems(numbers(60));
        for (WheelView wheel : new WheelView[]{mHourWheel, mMinuteWheel}) {
            wheel.setScrollCycle(true);
            wheel.setUnselectedAlpha(0.3f);
        }
        // Width 0 with weight 1 splits the row evenly between the two wheels, after the colon.
        addView(mHourWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView colon = new TextView(context);
        colon.setText(":");
        colon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        addView(colon);
        addView(mMinuteWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    /**
     * Builds count rows, each its own index as two digits: 5 becomes "05".
     */
    private static String[] numbers(int count) {
        String[] items = new String[count];
        for (int i = 0; i < count; i++) {
            items[i] = String.format("%02d", i);
        }
        return items;
    }

    public void setTime(int hour, int minute) {
        // No range check: hour should be 0 to 23 and minute 0 to 59, because these are row
        // positions.
        mHourWheel.setSelection(hour);
        mMinuteWheel.setSelection(minute);
    }

    public int getHour() {
        // The position equals the hour because row i shows i.
        return mHourWheel.getSelectedItemPosition();
    }

    public int getMinute() {
        return mMinuteWheel.getSelectedItemPosition();
    }
}
