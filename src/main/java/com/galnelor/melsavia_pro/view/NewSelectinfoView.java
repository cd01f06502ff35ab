/*
 * Horizontal row with a title label taking all spare width and a value label at the right end. The
 * title is read once from the nsiv_title attribute; the value is set only through setValue.
 */
package com.galnelor.melsavia_pro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;

/**
 * A row of a value sheet: its name on the left (nsiv_title) and its value on the right.
 */
public class NewSelectinfoView extends LinearLayout {
    private TextView mValueTv;

    public NewSelectinfoView(Context context) {
        this(context, null);
    }

    public NewSelectinfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 15dp converted to pixels for the current density, used as padding on all four sides.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        TextView titleTv = new TextView(context);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mValueTv = new TextView(context);
        mValueTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Zero width with weight 1 lets the title fill whatever space the value label leaves,
        // pushing the value to the right.
        addView(titleTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(mValueTv);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NewSelectinfoView);
        // getString gives null when the attribute is absent, leaving the title empty; recycle
        // returns the TypedArray for reuse.
        titleTv.setText(a.getString(R.styleable.NewSelectinfoView_nsiv_title));
        a.recycle();
    }

    public void setValue(String value) {
        mValueTv.setText(value);
    }
}
