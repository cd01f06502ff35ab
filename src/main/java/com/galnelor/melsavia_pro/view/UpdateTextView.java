package com.galnelor.melsavia_pro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The step text of the firmware update screen.
 */
public class UpdateTextView extends TextView {

    public UpdateTextView(Context context) {
        super(context);
    }

    public UpdateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
