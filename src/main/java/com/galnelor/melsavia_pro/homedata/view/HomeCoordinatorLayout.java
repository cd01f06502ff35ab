/*
 * Decides on each intercepted touch whether the pull-to-refresh view may respond, based on whether
 * the app bar is fully expanded. The app bar listener keeps isOpen current. ACTION_DOWN enables
 * refresh only when the bar is open and refreshing is allowed. ACTION_MOVE tells the refresh
 * view's parent not to intercept once a downward move passes the touch slop. Both
 * setSwipeRefreshLayout and setAppBarLayout must be called before any of this runs, and the normal
 * coordinator interception still decides the return value.
 */
package com.galnelor.melsavia_pro.homedata.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.library.KLog;

public class HomeCoordinatorLayout extends CoordinatorLayout {

    private HomeRecyclerRefresh swipeRefreshLayout;
    private AppBarLayout appBarLayout;
    /**
     * True only while the app bar offset is exactly 0, that is, fully expanded.
     */
    private boolean isOpen = false;
    private int mTouchSlop;
    private int oldY;
    private int size;
    private boolean drag;
    /**
     * Starts true, so refresh is allowed until setRefreshing(false) is called.
     */
    private boolean isRefreshing = true;

    public HomeCoordinatorLayout(Context context) {
        super(context);
    }

    public HomeCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeRefreshLayout(HomeRecyclerRefresh swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        // The slop comes from the refresh view's context and is the threshold a downward move must
        // pass.
        mTouchSlop = ViewConfiguration.get(swipeRefreshLayout.getContext()).getScaledTouchSlop();
    }

    public void setAppBarLayout(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    isOpen = true;
                } else {
                    isOpen = false;
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (swipeRefreshLayout != null && appBarLayout != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Records the start point for the move deltas below.
                    oldY = (int) ev.getY();
                    if (isOpen && isRefreshing) {
                        swipeRefreshLayout.setEnabled(true);
                    } else {
                        swipeRefreshLayout.setEnabled(false);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int newY = (int) ev.getY();
                    // oldY is updated on every move, so size is the change since the previous
                    // event, not since the press. For example, going from 300 to 320 gives 20,
                    // which counts as a pull when the slop is 16.
                    size = newY - oldY;
                    // skip when pulling up while collapsed
                    if (isOpen || size >= 0) {
                        if (size > mTouchSlop) {
                            if (swipeRefreshLayout.isEnabled()) {
                                // Keeps the parent from intercepting the rest of this gesture, so
                                // the enabled refresh view keeps the drag.
                                swipeRefreshLayout.getParent().requestDisallowInterceptTouchEvent(true);
                            }
                        }
                    }
                    oldY = newY;
                    break;
            }

            // When refresh is turned off, an open, non-drag downward pull with refresh disabled is
            // only logged and does not change what this method returns.
            if (!isRefreshing) {
                if (!drag) { //如果不是拖拽
                    if (isOpen) { //打开
                        if (size > mTouchSlop) { //下拉+
                            if (!swipeRefreshLayout.isEnabled()) {
                                KLog.e("拦截");
                            }
                        }
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Disables refresh while dragging and enables it again when drag is false, so
     * setSwipeRefreshLayout must have run first. The next ACTION_DOWN sets enabled again from
     * isOpen and isRefreshing.
     */
    public void setISDownDrag(boolean drag) {
        this.drag = drag;
        swipeRefreshLayout.setEnabled(!drag);
        KLog.e("禁止刷新 开始拖拽");
    }

    public void setRefreshing(boolean refreshing) {
        isRefreshing = refreshing;
    }
}
