package com.galnelor.melsavia_pro.history.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The panel that holds the month calendar of a details screen; the screen slides it in and out
 * with its show and hide animations.
 */
public class SportPopupWindow extends LinearLayout {

    public SportPopupWindow(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SportPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
