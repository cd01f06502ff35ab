/*
 * A dialog at the bottom of the screen with alarm, schedule and cancel buttons. Alarm and schedule
 * pass their own view id to the listener and then close the dialog; cancel and any other click
 * only close it. The buttons are found and wired in initListener, so no fields hold them.
 */
package com.galnelor.melsavia_pro.view.v3;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.widgets.dialog.AbsCustomDialog;

public class ScheduleRecordDialog extends AbsCustomDialog implements
		OnClickListener {
	/**
	 * Optional; with none set, alarm and schedule just close the dialog.
	 */
	private OnScheduleRecordClickListener onClickListener;
	
	public void setOnScheduleRecordClickListener(
			OnScheduleRecordClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public interface OnScheduleRecordClickListener {
		/**
		 * id is R.id.schedule_btn_alarm or R.id.schedule_btn_schedule.
		 */
		public void onClick(int id);
	}

	public ScheduleRecordDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getLayoutResID() {
		return R.layout.layout_schedule_record_selectdlg;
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
		return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
	}

	@Override
	public int getWindowAnimationsResId() {
		return R.style.BottomDialogAnim;
	}

	/**
	 * Empty because initListener looks up the buttons itself.
	 */
	@Override
	public void initView() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// The two cases share one path, and the id passed on tells them apart.
		case R.id.schedule_btn_alarm:
		case R.id.schedule_btn_schedule:
			if (onClickListener != null) {
				onClickListener.onClick(id);
			}
			dismiss();
			break;
		case R.id.schedule_btn_cancel:
			dismiss();
			break;
		default:
			dismiss();
			break;
		}
	}

	@Override
	public void initListener() {
		// Needs the content view from getLayoutResID to be set, or findViewById returns null.
		findViewById(R.id.schedule_btn_alarm).setOnClickListener(this);
		findViewById(R.id.schedule_btn_schedule).setOnClickListener(this);
		findViewById(R.id.schedule_btn_cancel).setOnClickListener(this);
		
	}

	
}
