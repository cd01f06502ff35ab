/*
 * Bottom-anchored, full-width sheet for picking a gender. The layout's boy and girl rows report
 * true or false to OnGenderConfirmListener, and a cancel button closes it without reporting.
 * Layout, size, gravity and animation come from the AbsCustomDialog hooks overridden here.
 * initListener relies on the views found in initView, so it has to run after it.
 */
package com.galnelor.melsavia_pro.widgets.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galnelor.melsavia_pro.R;

public class GenderDialog extends AbsCustomDialog implements View.OnClickListener {
    private Button cancel;
    private LinearLayout boy;
    private LinearLayout girl;
    private OnGenderConfirmListener onConfirmListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public GenderDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        boy = (LinearLayout) findViewById(R.id.gender_boy);
        girl = (LinearLayout) findViewById(R.id.gender_girl);
        cancel = (Button) findViewById(R.id.dialog_btn2);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        boy.setOnClickListener(this);
        girl.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }


    @Override
    public int getWindowAnimationsResId() {
        return R.style.BottomDialogAnim;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.view_gender_dialog;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    /**
     * Optional: with no listener, a selection still dismisses the sheet.
     */
    public void setOnGenderConfirmListener(OnGenderConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;

    }

    public interface OnGenderConfirmListener {
        /**
         * isMale is true for the boy row and false for the girl row.
         */
        void OnConfirm(boolean isMale);
    }

    @Override
    public void onClick(View v) {
        // Each choice notifies first and dismisses after, so the listener runs while the dialog is
        // still showing. Ids not listed here are ignored.
        switch (v.getId()) {

            case R.id.gender_boy:
                if (onConfirmListener != null) {
                    onConfirmListener.OnConfirm(true);
                }
                dismiss();
                break;
            case R.id.gender_girl:
                if (onConfirmListener != null) {
                    onConfirmListener.OnConfirm(false);
                }
                dismiss();
                break;
            case R.id.dialog_btn2:
                dismiss();
                break;
            default:
                break;
        }
    }
}
