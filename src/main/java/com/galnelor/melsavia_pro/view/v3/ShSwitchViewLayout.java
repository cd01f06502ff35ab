/*
 * Builds a horizontal row in code. A title TextView, read from the switch_title attribute, takes
 * all spare width, and a ShSwitchView follows it. Both public methods pass straight to that inner
 * switch.
 */
package com.galnelor.melsavia_pro.view.v3;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.widgets.ShSwitchView;

/**
 * A titled switch row (switch_title in the layout) of the settings screens.
 */
public class ShSwitchViewLayout extends LinearLayout {
    private ShSwitchView mSwitch;

    public ShSwitchViewLayout(Context context) {
        this(context, null);
    }

    public ShSwitchViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 15 dp on the sides and half that above and below: at density 2 that is 30 px and 15 px.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        setPadding(pad, pad / 2, pad, pad / 2);
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchTitle);
        // Without a switch_title attribute, getString returns null and the title stays empty.
        title.setText(a.getString(R.styleable.SwitchTitle_switch_title));
        // Recycled right after the read; the TypedArray must not be touched afterwards.
        a.recycle();
        // Width 0 with weight 1 gives the title all remaining width, which pushes the switch to
        // the right end.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mSwitch = new ShSwitchView(context);
        addView(mSwitch);
    }

    public void setCheckboxCheck(boolean checked) {
        // setOn only redraws and does not call the listener, so setting the state from code raises
        // no change event.
        mSwitch.setOn(checked);
    }

    public void setOnSwitchStateChangeListener(ShSwitchView.OnSwitchStateChangeListener listener) {
        mSwitch.setOnSwitchStateChangeListener(listener);
    }
}
