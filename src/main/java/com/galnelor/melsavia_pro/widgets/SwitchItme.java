package com.galnelor.melsavia_pro.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.galnelor.melsavia_pro.view.v3.ShSwitchViewLayout;

/**
 * A settings row of the band's screens: a title (switch_title in the layout) and a switch.
 */
public class SwitchItme extends ShSwitchViewLayout {

    public SwitchItme(Context context) {
        super(context);
    }

    public SwitchItme(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
