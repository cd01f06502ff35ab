/*
 * Bottom-anchored picker for a start and end time, built on SedentaryPickerView and
 * AbsCustomDialog's hooks. The TypeSedentary given at construction, SEDENTARY by default, is
 * passed to the picker in initView. OK then reads the picker's current start and end times into
 * OnSedentaryConfirmListener and dismisses, while cancel only dismisses. Button ids carry a
 * _sedentary suffix, and onClick ignores any other id.
 */
package com.galnelor.melsavia_pro.widgets.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galnelor.melsavia_pro.R;

public class SedentaryDialog extends AbsCustomDialog implements
        View.OnClickListener {
    private Button okBtn;
    private Button cancel_btn;
    private SedentaryPickerView picker;
    private OnSedentaryConfirmListener onConfirmListener;
    /**
     * Used only in initView, so a type must arrive through the constructor to reach the picker.
     */
    private SedentaryPickerView.TypeSedentary type = SedentaryPickerView.TypeSedentary.SEDENTARY;

    public SedentaryDialog(Context context, SedentaryPickerView.TypeSedentary type) {
        super(context);
        this.type = type;
    }

    public SedentaryDialog(Context context) {
        this(context, SedentaryPickerView.TypeSedentary.SEDENTARY);
    }

    @Override
    public void onClick(View v) {

        switch(v.getId()){
            case R.id.cancel_btn_sedentary:
                dismiss();
                break;
            case R.id.ok_btn_sedentary:
                if (onConfirmListener != null) {
                    // Both times are read when OK is pressed, after the user has scrolled, and
                    // arrive as the strings the picker returns.
                    onConfirmListener.OnConfirm(picker.getCurrStartTime(), picker.getCurrEndTime());
                }
                // Dismissal happens with or without a listener, after the callback returns.
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        picker = (SedentaryPickerView) findViewById(R.id.sedentary_picker);
        picker.setType(type);
        okBtn = (Button) findViewById(R.id.ok_btn_sedentary);
        cancel_btn = (Button) findViewById(R.id.cancel_btn_sedentary);

    }

    @Override
    public void initData() {


    }

    @Override
    public void initListener() {
        // Uses views found in initView, so that hook must have run first.
        okBtn.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);
    }

    @Override
    public int getWindowAnimationsResId() {
        return R.style.BottomDialogAnim;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.view_sedentary_dialog;
    }

    @Override
    public int getWidth() {
        return LinearLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    public int getBackgroundDrawableResourceId() {
        return super.getBackgroundDrawableResourceId();
    }

    @Override
    public boolean getCancelable() {
        return true;
    }

    @Override
    public boolean getCanceledOnTouchOutside() {
        return true;
    }

    public void setOnSedentaryConfirmListener(
            OnSedentaryConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnSedentaryConfirmListener {
        void OnConfirm(String startTime, String endTime);
    }


}
