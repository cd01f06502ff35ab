/*
 * A ScrollView that reports where scrolling came to rest. startScrollerTask samples scrollY,
 * checks again every 100 ms, and calls the listener once with the offset when two samples match.
 */
package com.galnelor.melsavia_pro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableVerticalScrollView extends ScrollView {
    private OnVerticalScrollStopListner onVerticalScrollstopListner;

    public ObservableVerticalScrollView(Context context) {
        super(context);
    }

    public ObservableVerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableVerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Delay in milliseconds between samples.
     */
    private int newCheck = 100;
    private int intitPosition;
    // Polls the scroll position until it stops changing, then notifies the listener
    private Runnable scrollerTask = new Runnable() {

        @Override
        public void run() {
            int newPosition = getScrollY();
            // Equal samples mean the view has stopped. The task isn't re-posted, so polling ends
            // here.
            if (intitPosition - newPosition == 0) {
                //has stopped
                if (onVerticalScrollstopListner != null) {
                    onVerticalScrollstopListner.onVerticalScrollChange(getScrollY());
                }
            } else {
                intitPosition = getScrollY();
                postDelayed(scrollerTask, newCheck);
            }
        }
    };

    public void setOnVerticalScrollStopListner(OnVerticalScrollStopListner listner) {
        onVerticalScrollstopListner = listner;
    }
    /**
     * Each call posts its own chain of checks, so overlapping calls can notify the listener more
     * than once.
     */
    public void startScrollerTask() {
        intitPosition = getScrollY();
        postDelayed(scrollerTask, newCheck);
    }

    public interface OnVerticalScrollStopListner {
        void onVerticalScrollChange(int t);
    }
}
