/*
 * Bottom-anchored, full-width dialog that shows a TargetdialogView in the mode given at
 * construction and returns its value through OnTargetConfirmListener. initView finds the picker,
 * applies the mode and finds the OK and cancel buttons; initListener then attaches click handling,
 * so it needs initView to have run. OK delivers picker.getResultWeight() as a string before
 * closing; cancel, back and outside touches close without a callback.
 */
package com.galnelor.melsavia_pro.widgets.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.view.TargetdialogView;

public class SprotTargetDialog extends AbsCustomDialog implements View.OnClickListener{
	/**
	 * STEPTARGET is the mode used by the one-argument constructor.
	 */
	private TargetdialogView.TypeTarget type = TargetdialogView.TypeTarget.STEPTARGET;
	private TargetdialogView picker;
	private Button okBtn;
	private Button cancel_btn;
	private OnTargetConfirmListener onConfirmListener;
	
	public interface OnTargetConfirmListener{
		public void OnWeightConfirm(String result);
	}
	
	public SprotTargetDialog(Context context, TargetdialogView.TypeTarget type){
		super(context);
		this.type = type;
	}
	
	public SprotTargetDialog(Context context){
		this(context, TargetdialogView.TypeTarget.STEPTARGET);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.cancel_btn:
				dismiss();
				break;
			// The listener is optional; the dialog closes either way, after the callback returns.
			case R.id.ok_btn:
				if (onConfirmListener != null) {
					onConfirmListener.OnWeightConfirm(picker.getResultWeight());
				}
				dismiss();
				break;
		}
	}

	@Override
	public void initView() {
		picker = (TargetdialogView)findViewById(R.id.target_picker);
		picker.setType(type);
		okBtn = (Button)findViewById(R.id.ok_btn);
		cancel_btn = (Button)findViewById(R.id.cancel_btn);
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
		return R.layout.view_target_dialog;
	}

	@Override
	public int getWidth() {
		return LayoutParams.MATCH_PARENT;
	}

	@Override
	public int getHeight() {
		return LayoutParams.WRAP_CONTENT;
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
	 * Read only when OK is clicked, so it may be replaced while the dialog is open.
	 */
	public void setOnTargetConfirmListener(OnTargetConfirmListener onConfirmListener){
		this.onConfirmListener = onConfirmListener;
	}

}
