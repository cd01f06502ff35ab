package com.galnelor.melsavia_pro.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the app's dialogs. When the dialog is first shown it sets the layout of
 * getLayoutResID(), sizes and places its window from the get... hooks, then calls initView,
 * initData and initListener, so a subclass's fields set in its constructor are there by then.
 */
public abstract class AbsCustomDialog extends Dialog {

    private boolean isOutCancel = true;

    public AbsCustomDialog(Context context) {
        super(context);
    }

    /**
     * @param isOutCancel whether a touch outside the window closes the dialog
     */
    public AbsCustomDialog(Context context, boolean isOutCancel) {
        super(context);
        this.isOutCancel = isOutCancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutResID());
        Window window = getWindow();
        window.setBackgroundDrawableResource(getBackgroundDrawableResourceId());
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getWidth();
        params.height = getHeight();
        params.gravity = getGravity();
        window.setAttributes(params);
        if (getWindowAnimationsResId() != 0) {
            window.setWindowAnimations(getWindowAnimationsResId());
        }
        if (getDimEnabled()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        setCancelable(getCancelable());
        setCanceledOnTouchOutside(getCanceledOnTouchOutside());
        initView();
        initData();
        initListener();
    }

    public abstract int getLayoutResID();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * 0: the window's default animations.
     */
    public int getWindowAnimationsResId() {
        return 0;
    }

    public int getBackgroundDrawableResourceId() {
        return android.R.color.transparent;
    }

    public boolean getDimEnabled() {
        return true;
    }

    /**
     * Whether the back key closes the dialog.
     */
    public boolean getCancelable() {
        return true;
    }

    public boolean getCanceledOnTouchOutside() {
        return isOutCancel;
    }
}
