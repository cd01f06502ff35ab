/*
 * Lays out a 20 sp number TextView and a 12 sp unit TextView in a row, bottom-aligned so the
 * smaller unit sits low beside the number. The unit starts from the wut_unit attribute. The
 * setters replace either text or hide the unit.
 */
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
 * A number followed by its unit in smaller type, e.g. "7 h". The unit can be given in the layout
 * (wut_unit); both are set from code.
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
        // Aligns the children's bottom edges, not their text baselines.
        setGravity(Gravity.BOTTOM);
        mNumTv = new TextView(context);
        mNumTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mUnitTv = new TextView(context);
        mUnitTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // A 2 dp gap before the unit, 4 px at density 2, with the cast truncating.
        mUnitTv.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics()), 0, 0, 0);
        addView(mNumTv);
        addView(mUnitTv);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WithUnitText);
        // Without wut_unit the unit starts empty, since getString returns null.
        mUnitTv.setText(a.getString(R.styleable.WithUnitText_wut_unit));
        a.recycle();
    }

    public void setNumTv(String num) {
        mNumTv.setText(num);
    }

    public void setUnitTv(String unit) {
        mUnitTv.setText(unit);
    }

    public void setUnitTvVisibility(boolean visible) {
        // GONE frees the unit's space, so the number stands alone.
        mUnitTv.setVisibility(visible ? VISIBLE : GONE);
    }
}
