/*
 * EditText that shows the system clear icon as its right compound drawable whenever it holds text.
 * A TextWatcher refreshes the icon on every edit, and a finger lift over the icon's area empties
 * the field.
 */
package com.galnelor.melsavia_pro.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear mark at its right end while it holds text; a tap on the mark empties
 * it.
 */
public class ClearableEditText extends EditText {
    private Drawable mClearDrawable;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // A drawable needs bounds before setCompoundDrawables will show it, so its intrinsic size
        // is applied once here.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // Sets the icon for any initial text from the layout; afterwards the watcher keeps it in
        // step with edits.
        updateClearMark();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearMark();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void updateClearMark() {
        // Keeps the left, top and bottom drawables and changes only the right one.
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1],
                TextUtils.isEmpty(getText()) ? null : mClearDrawable, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a lift while the icon is shown, at an x within the icon's width of the right
        // padding edge, clears the text. For example, with width 400, padding 10 and a 48px icon,
        // x >= 342 clears. Every other touch goes to normal EditText handling.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - mClearDrawable.getIntrinsicWidth()) {
            // setText fires the watcher, which then removes the icon.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
