package com.galnelor.melsavia_pro.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinner over the screen while a request or a device command runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        this(context, true);
    }

    /**
     * @param cancelable whether the back key or a touch outside closes it
     */
    public LoadingDialog(Context context, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
                getContext().getResources().getDisplayMetrics());
        FrameLayout root = new FrameLayout(getContext());
        root.addView(new ProgressBar(getContext()), new FrameLayout.LayoutParams(size, size));
        setContentView(root);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
