/*
 * An AnticipateOvershootInterpolator under its own name, whose constructors pass a tension, an
 * extra tension, or XML attributes straight to the parent class.
 */
package com.galnelor.melsavia_pro.gps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnticipateOvershootInterpolator;

public class MyOvershoot extends AnticipateOvershootInterpolator {
    public MyOvershoot(float tension) {
        super(tension);
    }

    public MyOvershoot(float tension, float extraTension) {
        super(tension, extraTension);
    }

    public MyOvershoot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
