/*
 * Centered, full-width dialog that announces an update and offers cancel and confirm buttons.
 * initView finds the text views and gives the two buttons rounded backgrounds in the same colour:
 * an outline for cancel and a solid fill for confirm. setUpdateText writes the title and version
 * value into those views and stores the download address, so it has to run after initView. Both
 * buttons dismiss first and then notify the optional OnClickListener, which receives the clicked
 * view.
 */
package com.galnelor.melsavia_pro.widgets.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.util.Util;
import com.galnelor.melsavia_pro.view.RoundImageDrawable;

public class UpgradeDialog extends AbsCustomDialog implements View.OnClickListener {

    private TextView cameraTop;
    private TextView cameraCenter;
    private RelativeLayout photo;
    private RelativeLayout album;

    private Button cancel;
    private Button okBtn;
    private TextView mTvTitle;
    private TextView mTvWarn;
    private TextView mTvUpdateDesc;
    private TextView mTvUpdateValue;
    private Context mContext;
    private UpgradeDialog.OnClickListener mOnClickListener;
    /**
     * Holds the download address given to setUpdateText. It is package-visible, so code in the
     * same package can read it.
     */
    String mDownLoadUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public UpgradeDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void initView() {
        cancel = ((Button) findViewById(R.id.cancel_btn));
        okBtn = ((Button) findViewById(R.id.ok_btn));
        mTvTitle = ((TextView) findViewById(R.id.title));
        mTvUpdateDesc = ((TextView) findViewById(R.id.textView4));
        mTvUpdateValue = ((TextView) findViewById(R.id.textView3));
        mTvWarn = ((TextView) findViewById(R.id.textView2));


        // Cancel gets a STROKE-style drawable, so only a rounded outline is drawn. Both corner
        // radii are 5 passed through Util.dip2px, which ties the rounding to the screen density.
        RoundImageDrawable drawable = new RoundImageDrawable();
        drawable.setColor(getContext().getResources().getColor(R.color.title_bar_color_press));
        drawable.setStyle(Paint.Style.STROKE);
        drawable.setRadioX(Util.dip2px(getContext(), 5));
        drawable.setRadioY(Util.dip2px(getContext(), 5));

        cancel.setBackground(drawable);

        // A second drawable instance is needed because its style, FILL, differs from the cancel
        // outline. The confirm button therefore appears solid in the same colour.
        RoundImageDrawable drawable2 = new RoundImageDrawable();
        drawable2.setColor(getContext().getResources().getColor(R.color.title_bar_color_press));
        drawable2.setStyle(Paint.Style.FILL);
        drawable2.setRadioX(Util.dip2px(getContext(), 5));
        drawable2.setRadioY(Util.dip2px(getContext(), 5));

        okBtn.setBackground(drawable2);
    }


    /**
     * Writes into the fields set by initView, so calling it before the views are built throws
     * NullPointerException.
     */
    public void setUpdateText(String title, String desc, String value, String warn, String downloadUrl) {
        // title is inserted as the format argument of iwown_fw_update_title, so the view shows the
        // resource text with that value filled in.
        mTvTitle.setText(getContext().getString(R.string.iwown_fw_update_title, title));
        mTvUpdateDesc.setText(getContext().getString(R.string.iwown_fw_update_content));
        // value is shown exactly as given, with no formatting.
        mTvUpdateValue.setText(value);
        mDownLoadUrl = downloadUrl;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        cancel.setOnClickListener(this);
        okBtn.setOnClickListener(this);

    }

    @Override
    public int getWindowAnimationsResId() {
        return R.style.BottomDialogAnim;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.view_upgrade_dialog;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Unlike the picker dialogs, which sit at the bottom, this one is centered.
     */
    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    public void setOnClickListener(UpgradeDialog.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // In both branches dismiss() runs before the listener, so the callback sees an already
            // dismissed dialog. A null listener only closes the dialog.
            case R.id.cancel_btn:
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onCancel(v);
                }
                break;
            case R.id.ok_btn:
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onConfirm(v);
                }
                break;

        }
    }

    /**
     * Both callbacks receive the button view that was clicked.
     */
    public interface OnClickListener {

        void onCancel(View v);

        void onConfirm(View v);

    }

}
