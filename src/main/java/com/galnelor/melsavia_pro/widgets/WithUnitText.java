package com.galnelor.melsavia_pro.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;

/**
 * A number followed by its unit in smaller type, e.g. "7 h". Both can be given in the layout
 * (wut_num, wut_unit) and changed from code.
 */
public class WithUnitText extends LinearLayout {
    private TextView mNumTv;
    private TextView mUnitTv;

    public WithUnitText(Context context) {
        this(context, null);
    }

    public WithUnitText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM);
        mNumTv = new TextView(context);
        mUnitTv = new TextView(context);
        mUnitTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mUnitTv.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics()), 0, 0, 0);
        addView(mNumTv);
        addView(mUnitTv);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WithUnitText);
        mNumTv.setText(a.getString(R.styleable.WithUnitText_wut_num));
        mUnitTv.setText(a.getString(R.styleable.WithUnitText_wut_unit));
        mNumTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.WithUnitText_wut_num_size,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics())));
        if (a.hasValue(R.styleable.WithUnitText_wut_color)) {
            int color = a.getColor(R.styleable.WithUnitText_wut_color, 0);
            mNumTv.setTextColor(color);
            mUnitTv.setTextColor(color);
        }
        a.recycle();
    }

    public void setNumTv(String num) {
        mNumTv.setText(num);
    }

    public void setUnitTv(String unit) {
        mUnitTv.setText(unit);
    }

    public void setUnitTvVisibility(boolean visible) {
        mUnitTv.setVisibility(visible ? VISIBLE : GONE);
    }
}
