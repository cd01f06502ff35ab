/*
 * A centered dialog with two buttons passes the user's answer to a listener, together with an
 * integer type set by the caller. The overrides give the base class its layout, animation,
 * wrap-content size and center gravity. initView finds the message, phone, ok and cancel views,
 * and initListener sends ok and cancel clicks to onClick. The type is echoed back unchanged with
 * every answer, so one listener can serve several prompts.
 */
package com.galnelor.melsavia_pro.widgets.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;

/**
 * Function: 确认取消dialog
 * surface: show dialog to user
 */
public class ConfirmDialog extends ConfirmBaseDialog implements View.OnClickListener{
    private OnConfirmListener onConfirmListener;
    private TextView message,phone,ok,cancel;
    private Context context;
    /**
     * This is 0 unless setType is called before the user answers.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public ConfirmDialog(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public void initView() {
        message = (TextView) findViewById(R.id.update_message);
        phone = (TextView) findViewById(R.id.update_pop_data);
        ok = (TextView) findViewById(R.id.update_pop_ok);
        cancel = (TextView) findViewById(R.id.update_pop_cancel);
    }

    @Override
    public void initData() {

    }

    /**
     * The phone view is hidden, leaving only the message and the ok label; this needs initView to
     * have run first.
     */
    public void setViewMsg(String message1,String okMsg){
        message.setText(message1);
        phone.setVisibility(View.GONE);
        ok.setText(okMsg);
    }
    public void setType(int type){
        this.type=type;
    }
    @Override
    public void initListener() {
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public int getWindowAnimationsResId() {
        return R.style.popwin_anim_style;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.confirm_dialog;
    }

    @Override
    public int getWidth() {
        return FrameLayout.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getHeight() {
        return FrameLayout.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    /**
     *  click listener
     * @param onConfirmListener
     */
    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Here dismiss runs before the callback, the reverse of the order in CameraDialog.
            case R.id.update_pop_ok:
                this.dismiss();
                if (onConfirmListener != null) {
                    onConfirmListener.OnConfirm(true,type);
                }
                break;
            // Cancel also notifies the listener, with false, whereas cancel in CameraDialog gives
            // no callback.
            case R.id.update_pop_cancel:
                this.dismiss();
                if (onConfirmListener != null) {
                    onConfirmListener.OnConfirm(false,type);
                }
                break;
        }
    }

    /**
     * confirm is true for ok and false for cancel, and type is whatever setType last stored.
     */
    public interface OnConfirmListener {
        void OnConfirm(boolean confirm,int type);
    }
}
