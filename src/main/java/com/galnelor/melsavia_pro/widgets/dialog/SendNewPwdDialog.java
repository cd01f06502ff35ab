/*
 * A one-button notice: there are no views to look up or fill, and only the ok view of its layout
 * gets a handler.
 */
package com.galnelor.melsavia_pro.widgets.dialog;

import android.content.Context;
import android.view.View;

import com.galnelor.melsavia_pro.R;

/**
 * Tells that a new password was sent to the e-mail address; its button closes it and goes to the
 * confirm listener.
 */
public class SendNewPwdDialog extends AbsCustomDialog {

    public interface OnConfirmButtonClickListener {
        void onConfirmButtonClick();
    }

    private OnConfirmButtonClickListener onConfirmButtonClickListener;

    public SendNewPwdDialog(Context context, boolean isOutCancel) {
        super(context, isOutCancel);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.dialog_send_new_pwd;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        // The layout must contain dialog_ok_tv; a tap dismisses first and then notifies, and with
        // no listener set it only closes.
        findViewById(R.id.dialog_ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onConfirmButtonClickListener != null) {
                    onConfirmButtonClickListener.onConfirmButtonClick();
                }
            }
        });
    }

    /**
     * The click reads this field at tap time, so it may be set before or after show().
     */
    public void setOnConfirmButtonClickListener(OnConfirmButtonClickListener listener) {
        onConfirmButtonClickListener = listener;
    }
}
