/*
 * Full-width dialog, anchored to the bottom of the screen, that lets the user pick a year and
 * hands the picked value to a listener. The base class gets the layout, size, gravity and
 * animation from the overridden getters. initView looks up the picker and both buttons, and
 * initListener then routes their clicks to onClick. On confirm the year is read from the picker
 * and passed to the listener before the dialog closes; cancel only closes it.
 */
package com.galnelor.melsavia_pro.widgets.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.view.TargetYearDialogView;
import com.galnelor.melsavia_pro.view.TargetdialogView;

public class TargetYearDialog extends AbsCustomDialog implements View.OnClickListener {
    private TargetYearDialogView picker;
    private Button okBtn, cancel_btn;
    private OnTargetConfirmListener onConfirmListener;
    private TargetdialogView.TypeTarget type = TargetdialogView.TypeTarget.STEPTARGET;

    public TargetYearDialog(Context context, TargetdialogView.TypeTarget type) {
        super(context);
        this.type = type;
    }

    public TargetYearDialog(Context context) {
        this(context, TargetdialogView.TypeTarget.STEPTARGET);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel and ok button ids are handled, so clicks from any other view are
        // ignored.
        switch (v.getId()) {
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.ok_btn:
                // The listener is optional; when none is set, confirm behaves like cancel and only
                // dismisses.
                if (onConfirmListener != null){
                    // The picker is read before dismiss(), while the dialog's views are still
                    // showing.
                    onConfirmListener.OnWeightConfirm(picker.getResultYear());
                }
                dismiss();
                break;

        }
    }

    @Override
    public void initView() {
        // The view with id target_year_picker in new_target_year_dialog must be a
        // TargetYearDialogView, or this cast throws ClassCastException.
        picker = (TargetYearDialogView) findViewById(R.id.target_year_picker);
        okBtn = (Button) findViewById(R.id.ok_btn);
        cancel_btn = (Button) findViewById(R.id.cancel_btn);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // Relies on initView having filled okBtn and cancel_btn; if it has not, these calls throw
        // NullPointerException.
        okBtn.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);
    }

    @Override
    public int getWindowAnimationsResId() {
        return R.style.BottomDialogAnim;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.new_target_year_dialog;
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


    /**
     * Receives the year string produced by TargetYearDialogView.getResultYear().
     */
    public interface OnTargetConfirmListener {
        void OnWeightConfirm(String weight);
    }

    /**
     * onClick reads the field at click time, so a listener set after the dialog is shown still
     * takes effect; passing null turns confirm into a plain dismiss.
     */
    public void setOnTargetConfirmListener(OnTargetConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }
}
