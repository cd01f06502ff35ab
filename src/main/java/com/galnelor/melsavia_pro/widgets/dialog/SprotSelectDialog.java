/*
 * Bottom-anchored dialog around a SportSelectDialogView that reports the chosen sport name.
 * initView looks up the picker and the two buttons by their sedentary ids, and initListener, which
 * needs those buttons, attaches this class as their click handler. OK forwards
 * picker.getCurrEndTime() to the registered listener and closes; cancel, back and outside touches
 * only close. The picker keeps its own default SEDENTARY mode here, since initView never calls
 * setType on it.
 */
package com.galnelor.melsavia_pro.widgets.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.view.TargetdialogView;

public class SprotSelectDialog extends AbsCustomDialog implements View.OnClickListener{
	private TargetdialogView.TypeTarget type = TargetdialogView.TypeTarget.STEPTARGET;
	private SportSelectDialogView picker;
	private Button okBtn;
	private Button cancel_btn;
	private OnSportSelectConfirmListener onConfirmListener;
	private Context mContext;
	private String[] sportType = null;
	
	public interface OnSportSelectConfirmListener {
		public void OnSportSelectConfirm(String result);
	}
	
	public SprotSelectDialog(Context context, TargetdialogView.TypeTarget type){
		super(context);
		mContext = context;
		this.type = type;
	}
	
	public SprotSelectDialog(Context context){
		this(context, TargetdialogView.TypeTarget.STEPTARGET);
        mContext =context;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.cancel_btn_sedentary:
				dismiss();
				break;
			// getCurrEndTime holds the walking string resource unless a change or fling event has
			// updated it, so confirming without one reports that string rather than the name shown
			// on the wheel.
			case R.id.ok_btn_sedentary:
				if (onConfirmListener != null) {
					onConfirmListener.OnSportSelectConfirm(picker.getCurrEndTime());
				}
				dismiss();
				break;
			default:
				break;
		}
	}

	@Override
	public void initView() {
		picker = (SportSelectDialogView)findViewById(R.id.sedentary_picker);
		okBtn = (Button)findViewById(R.id.ok_btn_sedentary);
		cancel_btn = (Button)findViewById(R.id.cancel_btn_sedentary);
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
		return R.layout.new_sport_select_dialog;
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
	 * Read when OK is clicked, so it can be set after the dialog is shown; without one, OK just
	 * closes.
	 */
	public void setOnTargetConfirmListener(OnSportSelectConfirmListener onConfirmListener){
		this.onConfirmListener = onConfirmListener;
	}
}
