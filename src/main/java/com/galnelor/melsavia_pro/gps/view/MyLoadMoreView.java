/*
 * A plain LinearLayout with no behaviour of its own beyond its two constructors, so it can be
 * built in code or from XML.
 */
package com.galnelor.melsavia_pro.gps.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MyLoadMoreView extends LinearLayout {
    public MyLoadMoreView(Context context) {
        super(context);
    }

    public MyLoadMoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
