/*
 * Horizontal scroll view that forwards every scroll position change, with new and old x and y, to
 * the single listener set through setScrollViewListener.
 */
package com.galnelor.melsavia_pro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that tells its HorizontalsScrollViewListener each time it scrolls.
 */
public class ObservableHorizontalScrollView extends HorizontalScrollView {
    private HorizontalsScrollViewListener mListener;

    public ObservableHorizontalScrollView(Context context) {
        super(context);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(HorizontalsScrollViewListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // The base scroll handling always runs first; with no listener set, changes are simply not
        // reported.
        if (mListener != null) {
            mListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
