package com.galnelor.melsavia_pro.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.galnelor.melsavia_pro.R;

/**
 * Base of the screens with a title bar: setContentView puts the screen's layout below a TitleBar,
 * which the subclass fills through the setTitle... and setLeft/setRight... calls.
 */
public class BaseActivity2 extends AppCompatActivity {
    protected String TAG = getClass().getSimpleName();

    /**
     * Click on the right-hand text of the title bar.
     */
    public interface ActionOnclickListener {
        void onclick();
    }

    private TitleBar mTitleBar;
    private FrameLayout mContentLayout;
    private View mRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleBar = new TitleBar(this);
        mTitleBar.setBackgroundResource(R.color.title_bar_color);
        root.addView(mTitleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mContentLayout = new FrameLayout(this);
        root.addView(mContentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                0, 1f));
        super.setContentView(root);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, mContentLayout, false));
    }

    @Override
    public void setContentView(View view) {
        mContentLayout.removeAllViews();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        mContentLayout.addView(view, params != null ? params : new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRootView = view;
    }

    /**
     * The screen's own layout, as given to setContentView.
     */
    public View getRootView() {
        return mRootView;
    }

    public void setTitleText(String title) {
        mTitleBar.setTitle(title);
    }

    public void setTitleText(int resId) {
        mTitleBar.setTitle(getString(resId));
    }

    /**
     * Shows the back arrow; tapping it calls back().
     */
    public void setLeftBackTo() {
        mTitleBar.setLeftImageResource(R.mipmap.back3x);
        mTitleBar.setLeftVisible(true);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    public void setLeftVisible(boolean visible) {
        mTitleBar.setLeftVisible(visible);
    }

    /**
     * What the back arrow does; screens with pages override it.
     */
    public void back() {
        finish();
    }

    public void setRightText(String text, final ActionOnclickListener listener) {
        mTitleBar.setAction(text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onclick();
                }
            }
        });
    }

    /**
     * A drawable beside the title, marking the title as a selector (see setCenterLayoutClickListener).
     */
    public void setTitleBarRightDrawable(int resId) {
        mTitleBar.setTitleRightDrawable(resId);
    }

    public void setCenterLayoutClickListener(View.OnClickListener listener) {
        mTitleBar.setCenterClickListener(listener);
    }

    public void setTitleBarBackgroundColor(int colorResId) {
        mTitleBar.setBackgroundResource(colorResId);
    }

    /**
     * The title bar and the status bar above it take the colour.
     */
    public void setTitleBackground(int colorResId) {
        mTitleBar.setBackgroundResource(colorResId);
        getWindow().setStatusBarColor(getResources().getColor(colorResId));
    }

    public String[] getArray(int arrayResId) {
        return getResources().getStringArray(arrayResId);
    }
}
