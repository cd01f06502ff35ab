/*
 * Settings row built in code: a weighted title label, a value label and a " >" arrow side by side,
 * padded by 15dp. The title and the initial value come from the siv_title and siv_message
 * attributes, and the value can later be set and read.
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
 * A settings row: the title on the left, the current value (message) on the right before an
 * arrow. Title and first message come from the layout (siv_title, siv_message).
 */
public class SelectinfoView extends LinearLayout {
    private TextView mTitleTv;
    private TextView mMessageTv;

    public SelectinfoView(Context context) {
        this(context, null);
    }

    public SelectinfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        mTitleTv = new TextView(context);
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mMessageTv = new TextView(context);
        mMessageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        TextView arrow = new TextView(context);
        arrow.setText(" >");
        // Only the title has zero width and weight 1, so the value and the arrow keep their
        // natural widths at the right end.
        addView(mTitleTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(mMessageTv);
        addView(arrow);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelectinfoView);
        // An absent attribute gives null, leaving that label empty.
        mTitleTv.setText(a.getString(R.styleable.SelectinfoView_siv_title));
        mMessageTv.setText(a.getString(R.styleable.SelectinfoView_siv_message));
        a.recycle();
    }

    public void setMessageText(String message) {
        mMessageTv.setText(message);
    }

    public String getMessageText() {
        // Returns the text currently shown: the last setMessageText value, otherwise the layout's
        // siv_message, or an empty string when neither was given.
        return mMessageTv.getText().toString();
    }
}
