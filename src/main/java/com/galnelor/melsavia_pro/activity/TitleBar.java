/*
 * Builds a title bar in code from three children that share the bottom edge: the back area on the
 * left, a vertical title block in the centre and an action text on the right. Each child is a
 * fixed 48 dp high. onMeasure forces the bar's own height and adds the status bar height when
 * immersive mode is set, so the extra space opens above the children. The setters change text,
 * colours, drawables, listeners and visibility on these children, and most children start hidden
 * until a setter shows them.
 */
package com.galnelor.melsavia_pro.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelor.melsavia_pro.util.StatusbarUtils;

/**
 * 标题栏: a back area on the left (icon and text), the title with a subtitle in the centre and an
 * action text on the right. Immersive mode adds the status bar height above the bar, for screens
 * drawn under a transparent status bar.
 */
public class TitleBar extends RelativeLayout {
    /**
     * Height of the content row in dp; dp() converts it both for the children and for onMeasure.
     */
    private static final int BAR_HEIGHT_DP = 48;

    private LinearLayout mLeftLayout;
    private ImageView mLeftImage;
    private TextView mLeftText;
    private LinearLayout mCenterLayout;
    private TextView mTitleText;
    private TextView mSubTitleText;
    private TextView mActionText;
    /**
     * Only onMeasure reads this flag; setImmersive changes it and requests a new layout.
     */
    private boolean mImmersive;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs inside the constructor, so every child field is set before any setter can be
        // called.
        init(context);
    }

    private void init(Context context) {
        // Horizontal padding in pixels, shared by the back area and the action text.
        int pad = dp(12);

        mLeftLayout = new LinearLayout(context);
        mLeftLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLeftLayout.setGravity(Gravity.CENTER_VERTICAL);
        mLeftLayout.setPadding(pad, 0, pad, 0);
        mLeftImage = new ImageView(context);
        // The image and text both start GONE, so an empty back area shrinks to its padding.
        mLeftImage.setVisibility(GONE);
        mLeftText = new TextView(context);
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLeftText.setVisibility(GONE);
        mLeftLayout.addView(mLeftImage, new LinearLayout.LayoutParams(dp(24), dp(24)));
        mLeftLayout.addView(mLeftText);
        // Every child gets the full bar height and ALIGN_PARENT_BOTTOM. In immersive mode the
        // taller bar therefore leaves the status bar gap at the top, not under the content.
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(BAR_HEIGHT_DP));
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mLeftLayout, leftParams);

        mCenterLayout = new LinearLayout(context);
        mCenterLayout.setOrientation(LinearLayout.VERTICAL);
        mCenterLayout.setGravity(Gravity.CENTER);
        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleText.setSingleLine(true);
        mTitleText.setGravity(Gravity.CENTER);
        mTitleText.setCompoundDrawablePadding(dp(4));
        mSubTitleText = new TextView(context);
        mSubTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mSubTitleText.setVisibility(GONE);
        mCenterLayout.addView(mTitleText);
        mCenterLayout.addView(mSubTitleText);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(BAR_HEIGHT_DP));
        // CENTER_HORIZONTAL centres the title block on the whole bar, whatever the widths of the
        // left and right children.
        centerParams.addRule(CENTER_HORIZONTAL);
        centerParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mCenterLayout, centerParams);

        mActionText = new TextView(context);
        mActionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mActionText.setGravity(Gravity.CENTER);
        mActionText.setPadding(pad, 0, pad, 0);
        mActionText.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(BAR_HEIGHT_DP));
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mActionText, rightParams);

        // The colours are set only after all children exist, because each setter writes to one of
        // them.
        setTitleColor(Color.WHITE);
        setActionTextColor(Color.WHITE);
        setLeftTextColor(Color.WHITE);
        setSubTitleColor(Color.WHITE);
    }

    private int dp(float value) {
        // Converts dp to pixels using the display density and truncates the result. For example,
        // 12 dp at density 2.75 gives 33.0, so 33 px, and 48 dp at density 3 gives 144 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced with an EXACTLY spec. For example, 144 px plus a 72
        // px status bar gives a 216 px bar in immersive mode, and 144 px otherwise.
        int height = dp(BAR_HEIGHT_DP) + (mImmersive ? StatusbarUtils.getStatusBarHeight() : 0);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * Immersive: the bar grows by the status bar height and its contents sit below it.
     */
    public void setImmersive(boolean immersive) {
        mImmersive = immersive;
        // requestLayout makes onMeasure run again with the new flag.
        requestLayout();
    }

    public void setTitle(CharSequence title) {
        mTitleText.setText(title);
    }

    public void setTitleColor(int color) {
        mTitleText.setTextColor(color);
    }

    public void setSubTitleColor(int color) {
        mSubTitleText.setTextColor(color);
    }

    /**
     * A drawable shown right of the title, e.g. a drop-down mark when the centre is clickable.
     */
    public void setTitleRightDrawable(int resId) {
        // Passing resource id 0 for the right slot removes the drawable. The 4 dp drawable padding
        // set in init separates it from the text.
        mTitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    public void setCenterClickListener(OnClickListener listener) {
        mCenterLayout.setOnClickListener(listener);
    }

    public void setLeftImageResource(int resId) {
        mLeftImage.setImageResource(resId);
        // Setting an image also makes it visible, and nothing here hides it again.
        mLeftImage.setVisibility(VISIBLE);
    }

    public void setLeftTextColor(int color) {
        mLeftText.setTextColor(color);
    }

    public void setLeftClickListener(OnClickListener listener) {
        mLeftLayout.setOnClickListener(listener);
    }

    public void setLeftVisible(boolean visible) {
        // INVISIBLE hides the back area and its click target while keeping its size in the layout.
        mLeftLayout.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Shows the right-hand action text; a click on it goes to the listener.
     */
    public void setAction(CharSequence text, OnClickListener listener) {
        mActionText.setText(text);
        // Text, listener and visibility are set together, so the action appears only once it has
        // both a label and a handler.
        mActionText.setOnClickListener(listener);
        mActionText.setVisibility(VISIBLE);
    }

    public void setActionTextColor(int color) {
        mActionText.setTextColor(color);
    }
}
