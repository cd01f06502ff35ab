/*
 * Builds a vertical, centred, clickable column in code: an ImageView above a 12 sp TextView. Both
 * are filled from the ib_icon and ib_text attributes. The three setters later change the icon, the
 * label colour and the label text.
 */
package com.galnelor.melsavia_pro.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;

/**
 * A button of an icon above a label (the main screen's tabs, the choices of a list). Icon and
 * label come from the layout (ib_icon, ib_text) and can be changed from code.
 */
public class ImagBtn extends LinearLayout {
    private ImageView mImageView;
    private TextView mTextView;

    public ImagBtn(Context context) {
        this(context, null);
    }

    public ImagBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The whole layout is made clickable, so taps anywhere on icon or label count as taps on
        // the button.
        setClickable(true);
        mImageView = new ImageView(context);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(mImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImagBtn);
        // 0 means ib_icon is absent. The image is then left empty instead of being passed an id of
        // 0.
        int icon = a.getResourceId(R.styleable.ImagBtn_ib_icon, 0);
        if (icon != 0) {
            mImageView.setImageResource(icon);
        }
        // Without ib_text, getString returns null and the label stays empty.
        mTextView.setText(a.getString(R.styleable.ImagBtn_ib_text));
        a.recycle();
    }

    public void setImageIcon(int resId) {
        // Unlike the constructor, this passes any id straight through, 0 included.
        mImageView.setImageResource(resId);
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    public void setTextViewTextStr(String text) {
        mTextView.setText(text);
    }
}
