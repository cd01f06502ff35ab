/*
 * A dialog at the bottom of the screen that offers GPS, camera or cancel. The GPS and camera
 * buttons report TYPE_FIND_GPS or TYPE_PHONE_CAMERA to the listener, and each button then closes
 * the dialog. initListener uses the buttons found by initView, so initView must run first.
 */
package com.galnelor.melsavia_pro.view.v3;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.widgets.dialog.AbsCustomDialog;

public class Bottom_select_dialog extends AbsCustomDialog implements
		OnClickListener {

	/**
	 * Values passed to OnConfirm to say which button was pressed.
	 */
	public static final int TYPE_FIND_GPS = 1;
	public static final int TYPE_PHONE_CAMERA = 2;
	
	private Button gps, camera,btn_common_cancel;
	
	/**
	 * Optional; when it is null a click only closes the dialog.
	 */
	private OnSelectBottomDialogListener listener;

	public OnSelectBottomDialogListener getListener() {
		return listener;
	}

	public void setListener(OnSelectBottomDialogListener listener) {
		this.listener = listener;
	}

	public Bottom_select_dialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getLayoutResID() {
		return R.layout.bottom_selecter_dialog_layout;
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
		// Anchors the full-width, content-high window to the bottom edge.
		return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
	}

	@Override
	public int getWindowAnimationsResId() {
		return R.style.BottomDialogAnim;
	}

	@Override
	public void initView() {
		gps = (Button) findViewById(R.id.btn_gps);
		camera = (Button) findViewById(R.id.btn_camera);
		btn_common_cancel = (Button) findViewById(R.id.btn_cancel);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListener() {
		// These need the fields set in initView; before that they are null.
		gps.setOnClickListener(this);
		camera.setOnClickListener(this);
		btn_common_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every branch closes the dialog; only GPS and camera notify the listener first.
		switch(v.getId()){
		case R.id.btn_gps:
			if(listener != null)
				listener.OnConfirm(TYPE_FIND_GPS);
			dismiss();
			break;
		case R.id.btn_camera:
			if(listener != null)
				listener.OnConfirm(TYPE_PHONE_CAMERA);
			dismiss();
			break;
		case R.id.btn_cancel:
			dismiss();
			break;
		default:
			dismiss();
			break;
		}
	}

	/**
	 * Receives TYPE_FIND_GPS or TYPE_PHONE_CAMERA.
	 */
	public interface OnSelectBottomDialogListener {
		void OnConfirm(int type);
	}

}
