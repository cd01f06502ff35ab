/*
 * A dialog anchored to the bottom of the screen lets the user pick camera or album, reports that
 * choice to a listener and then closes itself. The overrides give the base dialog its layout,
 * animation style, full-width and wrap-height size, and bottom gravity. initView looks up the
 * views and initListener sends their clicks to onClick. setText fills the two captions and works
 * only after initView has set those fields.
 */
package com.galnelor.melsavia_pro.widgets.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;

/**
 * Function: 用户头像修改dialog
 * surface:to set user head image
 */
public class  CameraDialog extends AbsCustomDialog implements View.OnClickListener {
    /**
     * This stays null until setOnCameraConfirmListener is called; onClick checks for null, so
     * without a listener the dialog just closes.
     */
    private OnCameraConfirmListener onConfirmListener;
    private Button cancel;
    private RelativeLayout photo;
    private RelativeLayout album;
    private TextView cameraTop,cameraCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public CameraDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // Views are found in the layout from getLayoutResID, and every method that touches these
        // fields depends on this having run first.
        photo = (RelativeLayout) findViewById(R.id.head_camera);
        album = (RelativeLayout) findViewById(R.id.head_photoalum);
        cancel = (Button) findViewById(R.id.head_cancel);
        cameraTop= (TextView) findViewById(R.id.camera_dialog_top);
        cameraCenter= (TextView) findViewById(R.id.camera_dialog_center);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        photo.setOnClickListener(this);
        album.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * Both setText overloads write straight into the captions, so calling them before initView
     * throws a NullPointerException.
     */
    public void setText(String top,String center) {
        cameraTop.setText(top);
        cameraCenter.setText(center);
    }

    /**
     * Here the ints are string resource ids, which TextView.setText resolves to text.
     */
    public void setText(int top,int center) {
        cameraTop.setText(top);
        cameraCenter.setText(center);
    }

    @Override
    public int getWindowAnimationsResId() {
        return R.style.BottomDialogAnim;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.view_head_dialog;
    }

    @Override
    public int getWidth() {
        return FrameLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return FrameLayout.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    /**
     *  click listener
     * @param onConfirmListener
     */
    public void setOnCameraConfirmListener(OnCameraConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The value true means camera and false (head_photoalum) means album; here the
            // listener runs before dismiss.
            case R.id.head_camera:
                if (onConfirmListener != null) {
                    onConfirmListener.OnConfirm(true);
                }
                dismiss();
                break;
            case R.id.head_photoalum:
                if (onConfirmListener != null) {
                    onConfirmListener.OnConfirm(false);
                }
                dismiss();
                break;
            // Cancel closes the dialog without telling the listener, so the caller gets no
            // callback.
            case R.id.head_cancel:
                dismiss();
                break;
        }
    }


    public interface OnCameraConfirmListener {
        void OnConfirm(boolean isCamera);
    }
}
