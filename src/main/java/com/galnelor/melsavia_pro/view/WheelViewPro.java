package com.galnelor.melsavia_pro.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wheel of the profile screens (a WheelView).
 */
public class WheelViewPro extends WheelView {

    public WheelViewPro(Context context) {
        super(context);
    }

    public WheelViewPro(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
