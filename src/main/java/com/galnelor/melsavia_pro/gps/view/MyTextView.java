/*
 * A TextView that sets its typeface to the application-wide MelsaviaApplication.dincond_bold_font
 * in each of its three constructors, so the font applies whether the view is built in code or
 * inflated from XML. The SuppressLint annotation turns off the lint check that asks for the
 * AppCompat base class.
 */
package com.galnelor.melsavia_pro.gps.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galnelor.melsavia_pro.common.MelsaviaApplication;

@SuppressLint("AppCompatCustomView")
public class MyTextView extends TextView {
    public MyTextView(Context context) {
        super(context);
        setTypeface(MelsaviaApplication.dincond_bold_font);
    }

    public MyTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setTypeface(MelsaviaApplication.dincond_bold_font);
    }

    public MyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(MelsaviaApplication.dincond_bold_font);
    }
}
