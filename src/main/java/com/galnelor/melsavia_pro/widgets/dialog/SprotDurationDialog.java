/*
 * Bottom-anchored, full-width dialog that hosts a SportDurationTimedialogView and hands its result
 * to a listener. The constructor stores the picker mode; initView finds the picker, applies that
 * mode and finds the buttons, then initListener wires the buttons, so initView must run first.
 * Confirming passes picker.getResultWeight() to the listener, if one is set, and closes;
 * cancelling only closes.
 */
package com.galnelor.melsavia_pro.widgets.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.view.SportDurationTimedialogView;

public class SprotDurationDialog extends AbsCustomDialog implements View.OnClickListener{
	private SportDurationTimedialogView.TypeSport type = SportDurationTimedialogView.TypeSport.STEPTARGET;
	private SportDurationTimedialogView picker;
	private Button okBtn;
	private Button cancel_btn;
	private OnTargetConfirmListener onConfirmListener;
	
	public interface OnTargetConfirmListener{
		public void OnWeightConfirm(String result);
	}
	
	/**
	 * The mode is only stored here; it reaches the picker when initView runs.
	 */
	public SprotDurationDialog(Context context, SportDurationTimedialogView.TypeSport type){
		super(context);
		this.type = type;
	}
	
	public SprotDurationDialog(Context context){
		this(context, SportDurationTimedialogView.TypeSport.STEPTARGET);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.cancel_btn:
				dismiss();
				break;
			// Dismisses whether or not a listener is registered, so with none the picked value is
			// dropped.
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
		picker = (SportDurationTimedialogView)findViewById(R.id.target_picker);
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
		return R.layout.new_sport_duration_dialog;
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
	 * The listener is read at click time, so setting it after the dialog is shown also works.
	 */
	public void setOnTargetConfirmListener(OnTargetConfirmListener onConfirmListener){
		this.onConfirmListener = onConfirmListener;
	}

}
