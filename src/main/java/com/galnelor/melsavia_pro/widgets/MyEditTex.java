/*
 * Builds a vertical layout in code: a row holding a single-line, borderless EditText and a hidden
 * eye icon, over a 1 dp grey line. A TextWatcher recolours the line through updateUnderLine and
 * then forwards each change to the optional OnTextChangedListener. The line is recoloured only
 * once setUderLineColorWhenChg has stored two colours; until then it stays grey. Tapping the eye
 * flips mPasswordShown and switches the input type between hidden and visible password, keeping
 * the cursor position. The remaining public methods pass through to the EditText.
 */
package com.galnelor.melsavia_pro.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * An input field with an underline whose colour tells whether anything has been typed, and, for
 * passwords, an eye on the right that shows or hides what was typed.
 */
public class MyEditTex extends LinearLayout {

    /**
     * Gets the same arguments as TextWatcher.onTextChanged, called after the underline has been
     * recoloured.
     */
    public interface OnTextChangedListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    private EditText mEditText;
    private ImageView mRightImg;
    private View mUnderLine;
    /**
     * mLineColorYes and mLineColorNo mean something only once mLineColorsSet is true.
     */
    private int mLineColorYes;
    private int mLineColorNo;
    private boolean mLineColorsSet;
    /**
     * Starts false and changes only through an eye tap; setEdtInputType does not update it.
     */
    private boolean mPasswordShown;
    private OnTextChangedListener mOnTextChangedListener;

    public MyEditTex(Context context) {
        this(context, null);
    }

    public MyEditTex(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        mEditText = new EditText(context);
        // A null background removes the EditText's own underline, leaving mUnderLine as the only
        // line.
        mEditText.setBackground(null);
        mEditText.setSingleLine(true);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mRightImg = new ImageView(context);
        mRightImg.setImageResource(android.R.drawable.ic_menu_view);
        // GONE takes no space, so the field spans the whole row until setRightImgVisible(true).
        mRightImg.setVisibility(GONE);
        mRightImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPasswordShown starts false, so the first tap shows the text and the next one
                // hides it again.
                showPassword(!mPasswordShown);
            }
        });
        row.addView(mRightImg, new LayoutParams(dp(32), dp(32)));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mUnderLine = new View(context);
        mUnderLine.setBackgroundColor(0xFFB4B4B4);
        // Never thinner than 1 px, even when dp(1) truncates to 0 at density 0.75.
        addView(mUnderLine, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(1))));

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recolouring comes first, so the listener already sees the new underline colour.
                updateUnderLine();
                if (mOnTextChangedListener != null) {
                    mOnTextChangedListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The cast truncates: 32 dp is 48 px at density 1.5 and 24 px at 0.75.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void updateUnderLine() {
        // Before the colours are set the line keeps its initial grey, whatever the content.
        if (mLineColorsSet) {
            mUnderLine.setBackgroundColor(isHasContent() ? mLineColorYes : mLineColorNo);
        }
    }

    private void showPassword(boolean shown) {
        mPasswordShown = shown;
        // The cursor end is saved before the input type changes and restored afterwards. Math.max
        // turns the -1 that getSelectionEnd gives with no selection into 0.
        int selection = mEditText.getSelectionEnd();
        // Replaces the whole input type with text plus a password variation, dropping any type set
        // earlier through setEdtInputType.
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT | (shown
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        mEditText.setSelection(Math.max(0, selection));
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        mOnTextChangedListener = listener;
    }

    public void setEdtHint(int resId) {
        mEditText.setHint(resId);
    }

    public void setEdtHintColor(int color) {
        mEditText.setHintTextColor(color);
    }

    /**
     * @param colorYesResId underline colour while the field holds text
     * @param colorNoResId  underline colour while it is empty
     */
    public void setUderLineColorWhenChg(int colorYesResId, int colorNoResId) {
        // Both values are read as colour resource ids. Once both are stored, the flag is set and
        // the line is recoloured at once for the current content.
        mLineColorYes = getResources().getColor(colorYesResId);
        mLineColorNo = getResources().getColor(colorNoResId);
        mLineColorsSet = true;
        updateUnderLine();
    }

    /**
     * Shows the eye that toggles a password between hidden and shown.
     */
    public void setRightImgVisible(boolean visible) {
        mRightImg.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setEdtInputType(int inputType) {
        mEditText.setInputType(inputType);
    }

    /**
     * True for any non-empty text, including text of only spaces.
     */
    public boolean isHasContent() {
        return !TextUtils.isEmpty(mEditText.getText());
    }

    public Editable getText() {
        return mEditText.getText();
    }

    public void setText(CharSequence text) {
        mEditText.setText(text);
    }
}
