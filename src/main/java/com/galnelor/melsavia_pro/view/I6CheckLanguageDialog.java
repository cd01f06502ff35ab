/*
 * Shows a full-width dialog at the bottom of the screen with one row per language code handed to
 * the two-argument constructor, in array order. initView looks up the row container and adds the
 * rows. Codes 0, 1, 2, 3 and 255 map to English, Chinese, Italian, Japanese and the
 * simple-language string; any other code adds nothing. Tapping a row passes its code to the
 * optional OnCheckListener and then dismisses the dialog.
 */
package com.galnelor.melsavia_pro.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.widgets.dialog.AbsCustomDialog;

public class I6CheckLanguageDialog extends AbsCustomDialog {
    private LinearLayout languageView;
    /**
     * Stays null with the one-argument constructor, in which case addLanguage adds no rows.
     */
    private int[] type;
    private OnCheckListener onCheckListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public I6CheckLanguageDialog(Context context) {
        super(context);
    }

    public I6CheckLanguageDialog(Context context, int[] type) {
        super(context);
        this.type = type;
    }

    @Override
    public void initView() {
        languageView = (LinearLayout) findViewById(R.id.language_farther);
        addLanguage(type);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int getWindowAnimationsResId() {
        return R.style.BottomDialogAnim;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.check_language_dialog;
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
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    private void callBack(int type) {
        if (null != onCheckListener) {
            onCheckListener.OnCheck(type);
        }
    }


    public void addLanguage(int[] types) {
        // Null or empty input leaves the container as the layout defines it.
        if (types == null || types.length <= 0) return;
        for (int type : types) {
            addLanguageType(type);
        }

    }


    /**
     * Codes without a case are skipped silently.
     */
    private void addLanguageType(int type) {
        switch (type) {
            case 1:
                addView(type, getContext().getString(R.string.language_chinese));
                break;
            case 0:
                addView(type, getContext().getString(R.string.language_english));
                break;
            case 3:
                addView(type, getContext().getString(R.string.language_japan));
                break;
            case 2:
                addView(type, getContext().getString(R.string.language_italian));
                break;
            case 255:
                addView(type, getContext().getString(R.string.language_simple));
                break;
        }
    }

    /**
     * type is final so the click handler can capture it. The listener runs before the dialog is
     * dismissed.
     */
    private void addView(final int type, String title) {
        I6LanguageView mLanguage = new I6LanguageView(getContext(), title);
        mLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack(type);
                dismiss();
            }
        });
        // Needs languageView, so this only works after initView has found it.
        languageView.addView(mLanguage);
    }

    public interface OnCheckListener {
        void OnCheck(int type);
    }

}
