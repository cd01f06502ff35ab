/*
 * Bottom-anchored height picker wrapping a HeightDialogView. The caller's starting height and unit
 * go into the picker when initView runs. OK reads the picker's result, unit, feet and inches back
 * out to OnHeightConfirmListener before dismissing, and cancel closes without a callback. The
 * TypeHeight passed at construction, HEIGHT by default, is also handed to the picker.
 */
package com.galnelor.melsavia_pro.widgets.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.view.HeightDialogView;
import com.library.KLog;

public class HeightDialog extends AbsCustomDialog implements
        View.OnClickListener {
    private Button okBtn;
    private Button cancel_btn;
    private HeightDialogView picker;
    private OnHeightConfirmListener onConfirmListener;
    private HeightDialogView.TypeHeight type = HeightDialogView.TypeHeight.HEIGHT;
    /**
     * Starting value shown when setCurrentHeight is not called; unitType then stays at its default
     * 0.
     */
    private String currentHeight = "170";
    private TextView title;
    private int unitType;

    public HeightDialog(Context context, HeightDialogView.TypeHeight type) {
        super(context);
        this.type = type;
    }

    public HeightDialog(Context context) {
        this(context, HeightDialogView.TypeHeight.HEIGHT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:

                dismiss();
                break;
            case R.id.ok_btn:
                if (onConfirmListener != null) {
                    KLog.i("onClick"+picker.getResultHeight());
                    // The four values are read from the picker at the moment OK is pressed, so
                    // they reflect what the user scrolled to, not currentHeight.
                    onConfirmListener.OnConfirm(picker.getResultHeight(), picker.getUnitType(),picker.getFt(),picker.getIn());
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        picker = (HeightDialogView) findViewById(R.id.anything_pecker);
        // Concatenating with an empty string turns a null currentHeight into the text "null"
        // rather than passing null.
        picker.setCurrHeight(getCurrentHeight() + "");
        // These read fields set by the constructor and setCurrentHeight, so values set after
        // initView runs never reach the picker.
        picker.setUnitType(unitType);
        picker.setType(type);

        okBtn = (Button) findViewById(R.id.ok_btn);
        cancel_btn = (Button) findViewById(R.id.cancel_btn);
        title = (TextView) findViewById(R.id.picker_title_tv);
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
        return R.layout.view_height_dialog;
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

    public void setOnHeightConfirmListener(
            OnHeightConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnHeightConfirmListener {
        void OnConfirm(String result,int unit,int feet,int inche);
    }

    public String getCurrentHeight() {
        return currentHeight;
    }

    /**
     * Stores both values for initView. The type argument is the unit passed to the picker, not the
     * TypeHeight given to the constructor.
     */
    public void setCurrentHeight(String currentHeight,int type) {
        this.currentHeight = currentHeight;
        this.unitType=type;
    }
}
