/*
 * A centred yes/no dialog that reports the answer as a boolean and can show an optional link row.
 * When AbsCustomDialog's onCreate runs, it finds the four text views and shows the link only if a
 * link listener is set by then. It then wires all three tappable views to this class's onClick.
 * The text setters reach those views directly, so they work only after the dialog has been shown;
 * the link listener may be set before or after.
 */
package com.galnelor.melsavia_pro.widgets.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;

/**
 * Yes/no question in the middle of the screen; by default it asks to accept the privacy terms,
 * with a link to them. Either answer closes it and goes to the confirm listener; back does not
 * close it. setContent, setOk and setCancel change the texts once it is shown.
 */
public class DeleteContactsDialog extends AbsCustomDialog implements View.OnClickListener {

    public interface OnLinkClickedListener {
        void onLinkClicked();
    }

    public interface OnConfirmButtonClickListener {
        void onConfirmButtonClick(boolean isConfirm);
    }

    private TextView mContentTv;
    private TextView mLinkTv;
    private TextView mOkTv;
    private TextView mCancelTv;
    private OnLinkClickedListener onLinkClickedListener;
    private OnConfirmButtonClickListener onConfirmButtonClickListener;

    public DeleteContactsDialog(Context context, boolean isOutCancel) {
        super(context, isOutCancel);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.dialog_delete_contacts;
    }

    @Override
    public void initView() {
        mContentTv = (TextView) findViewById(R.id.dialog_content_tv);
        mLinkTv = (TextView) findViewById(R.id.dialog_link_tv);
        mOkTv = (TextView) findViewById(R.id.dialog_ok_tv);
        mCancelTv = (TextView) findViewById(R.id.dialog_cancel_tv);
    }

    @Override
    public void initData() {
        // A listener set later still uncovers the link, through setOnLinkClickedListener.
        mLinkTv.setVisibility(onLinkClickedListener != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListener() {
        mLinkTv.setOnClickListener(this);
        mOkTv.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);
    }

    @Override
    public boolean getCancelable() {
        // Keeps the back key from closing it, while a touch outside still follows the
        // constructor's isOutCancel.
        return false;
    }

    public void setContent(String content) {
        // mContentTv is found in initView, so this needs the dialog to have been shown first; the
        // same holds for setOk and setCancel.
        mContentTv.setText(content);
    }

    public void setOk(int resId) {
        mOkTv.setText(resId);
    }

    public void setCancel(int resId) {
        mCancelTv.setText(resId);
    }

    public void setOnLinkClickedListener(OnLinkClickedListener listener) {
        onLinkClickedListener = listener;
        // The view is null until the dialog is first created, and initData then reads the listener
        // itself.
        if (mLinkTv != null) {
            mLinkTv.setVisibility(View.VISIBLE);
        }
    }

    public void setOnConfirmButtonClickListener(OnConfirmButtonClickListener listener) {
        onConfirmButtonClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_link_tv:
                if (onLinkClickedListener != null) {
                    onLinkClickedListener.onLinkClicked();
                }
                break;
            case R.id.dialog_ok_tv:
            case R.id.dialog_cancel_tv:
                // Dismissed before the listener runs, so the listener sees the dialog already
                // closed; isConfirm is true only for the ok view and false for cancel.
                dismiss();
                if (onConfirmButtonClickListener != null) {
                    onConfirmButtonClickListener.onConfirmButtonClick(v.getId() == R.id.dialog_ok_tv);
                }
                break;
            default:
                break;
        }
    }
}
