package com.galnelor.melsavia_pro.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galnelor.melsavia_pro.common.MelsaviaApplication;

/**
 * Every constructor applies the static typeface held by MelsaviaApplication at construction time.
 * Later changes to that field don't reach existing views.
 */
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
