/*
 * A View subclass with no drawing or behaviour of its own; its four constructors pass straight to
 * View so it can be inflated from layout XML or built in code.
 */
package com.galnelor.melsavia_pro.s2wifi.weightScale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LineView extends View {

    public LineView(Context context) {
        super(context);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
