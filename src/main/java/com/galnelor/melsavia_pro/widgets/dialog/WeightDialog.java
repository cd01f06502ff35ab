/*
 * Bottom-anchored, full-width dialog with a weight picker. The caller sets the starting weight and
 * unit type before the views are built, and the listener receives the result on confirm. initView
 * pushes weight, unitType and the constructor's type into the picker. onClick then reads the
 * picker's own result weight and unit, not these fields, and passes both to
 * OnWeightConfirmListener before dismissing.
 */
package com.galnelor.melsavia_pro.widgets.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.view.WeightviewView;
import com.library.KLog;

public class WeightDialog extends AbsCustomDialog implements View.OnClickListener {
    private WeightviewView picker;
    private Button okBtn, cancel_btn;
    private OnWeightConfirmListener onConfirmListener;
    private WeightviewView.TypeHeight type = WeightviewView.TypeHeight.WEIGHT;
    /**
     * Starting value for the picker. If it is never set it stays 0f, and the picker receives
     * "0.0".
     */
    private float weight;
    private int unitType;
    public float getWeight() {
        return weight;
    }

    /**
     * Takes effect only if called before initView, because the value is copied into the picker
     * only there. Setting it later does not update a picker that is already built.
     */
    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getUnitType() {
        return unitType;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    /**
     * type picks the picker mode, and the one-argument constructor uses WEIGHT.
     */
    public WeightDialog(Context context, WeightviewView.TypeHeight type) {
        super(context);
        this.type = type;
    }

    public WeightDialog(Context context) {
        this(context, WeightviewView.TypeHeight.WEIGHT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.ok_btn:
                if (onConfirmListener != null){
                    // Weight and unit both come from the picker, so a unit the user changed in the
                    // dialog is the one reported, not the unitType field.
                    onConfirmListener.OnWeightConfirm(picker.getResultWeight(),picker.getUnitType());
                }
                dismiss();
                break;

        }
    }

    @Override
    public void initView() {
        picker = (WeightviewView) findViewById(R.id.anything_pecker);
        // The float is turned into text with String.valueOf, so 65.5f becomes "65.5" and the
        // default 0f becomes "0.0".
        picker.setCurrWeight(String.valueOf(weight));
        picker.setUnitType(unitType);
        KLog.i("String.valueOf(weight)"+String.valueOf(weight));
        picker.setType(type);
        // The buttons are looked up after the picker is set up, and initListener needs both of
        // them to be non-null.
        okBtn = (Button) findViewById(R.id.ok_btn);
        cancel_btn = (Button) findViewById(R.id.cancel_btn);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        okBtn.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);
    }

    @Override
    public int getWindowAnimationsResId() {
        return R.style.BottomDialogAnim;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.view_weight_dialog;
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
        return Gravity.BOTTOM;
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

    public void setOnWeightConfirmListener(OnWeightConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    /**
     * Called with the picker's weight text and its unit type code.
     */
    public interface OnWeightConfirmListener {
        void OnWeightConfirm(String weight,int unitType);
    }
}
