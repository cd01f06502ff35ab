/*
 * A RelativeLayout with no behaviour of its own; both constructors only pass their arguments to
 * the parent class.
 */
package com.galnelor.melsavia_pro.gps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 运动数据面板的背景图层
 */
public class RunLayout extends RelativeLayout {
    public RunLayout(Context context) {
        super(context);
    }

    public RunLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
