// Stand-in for the pull-to-refresh library's RecyclerRefreshLayout: wraps one content view and a
// refresh view above it. Dragging down while the content is at its top (and the layout enabled)
// moves both by the converter's distance; released at or past the refresh distance (the refresh
// view's height, at least 50 dp) it stays open and calls the OnRefreshListener, else it springs
// back. setRefreshing(false) closes it; setRefreshing(true) opens it without calling the listener.
package com.dinuscxj.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class RecyclerRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final int touchSlop;
    private final int minRefreshDistance;
    private View refreshView;
    private View target;
    /**
     * The default in this stub moves the content by half the drag, a straight line, unlike the
     * library, whose default converter damps the pull more and more as it grows.
     */
    private IDragDistanceConverter converter = new IDragDistanceConverter() {
        @Override
        public float convert(float scrollDistance, float refreshDistance) {
            return scrollDistance * 0.5f;
        }
    };
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean beingDragged;
    private float initialDownY;
    private float initialMotionY;
    private float offset;
    private ValueAnimator animator;

    public RecyclerRefreshLayout(Context context) {
        this(context, null);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        minRefreshDistance = (int) (50 * getResources().getDisplayMetrics().density);
        // The default refresh view in this stub is a plain ProgressBar, which gets no status calls
        // because it does not implement IRefreshStatus; the library's default refresh view does
        // implement it and draws the pull progress.
        refreshView = new ProgressBar(context);
        addView(refreshView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDragDistanceConverter(IDragDistanceConverter converter) {
        if (converter != null) this.converter = converter;
    }

    /** Replaces the refresh view shown above the content. */
    public void setRefreshView(View view, ViewGroup.LayoutParams params) {
        if (view == null || view == refreshView) return;
        removeView(refreshView);
        refreshView = view;
        addView(view, 0, params);
        applyOffset(offset);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) return;
        this.refreshing = refreshing;
        if (refreshing) {
            status().refreshing();
            animateTo(refreshDistance());
        } else {
            animateTo(0);
        }
    }

    private float refreshDistance() {
        return Math.max(minRefreshDistance, refreshView.getMeasuredHeight());
    }

    private View target() {
        if (target == null || target.getParent() != this) {
            target = null;
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != refreshView) {
                    target = getChildAt(i);
                    break;
                }
            }
        }
        return target;
    }

    private IRefreshStatus status() {
        if (refreshView instanceof IRefreshStatus) return (IRefreshStatus) refreshView;
        return new IRefreshStatus() {
            @Override
            public void reset() {
            }

            @Override
            public void refreshing() {
            }

            @Override
            public void pullProgress(float pullDistance, float pullProgress) {
            }
        };
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        View content = target();
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - padH), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - padV), MeasureSpec.EXACTLY));
        }
        LayoutParams lp = refreshView.getLayoutParams();
        refreshView.measure(getChildMeasureSpec(widthMeasureSpec, padH, lp.width),
                getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST), padV, lp.height));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = target();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        int rvLeft = (getWidth() - refreshView.getMeasuredWidth()) / 2;
        refreshView.layout(rvLeft, top - refreshView.getMeasuredHeight(),
                rvLeft + refreshView.getMeasuredWidth(), top);
        applyOffset(offset);
    }

    private void applyOffset(float newOffset) {
        offset = newOffset;
        refreshView.setTranslationY(offset);
        View content = target();
        if (content != null) content.setTranslationY(offset);
    }

    private boolean canChildScrollUp() {
        View content = target();
        return content != null && content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) return false;
        // The start of every gesture is kept, so a drag is measured from it.
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN && canChildScrollUp()) return false;
        trackDrag(ev);
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || canChildScrollUp()) return false;
        trackDrag(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (beingDragged) {
                    cancelAnimation();
                    float distance = Math.max(0, converter.convert(ev.getY() - initialMotionY, refreshDistance()));
                    applyOffset(distance);
                    status().pullProgress(distance, distance / refreshDistance());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (offset >= refreshDistance()) {
                    refreshing = true;
                    status().refreshing();
                    animateTo(refreshDistance());
                    if (listener != null) listener.onRefresh();
                } else {
                    animateTo(0);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                animateTo(0);
                break;
        }
        return true;
    }

    /** A drag begins once the finger has moved down past the touch slop. */
    private void trackDrag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialDownY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged && ev.getY() - initialDownY > touchSlop) {
                    beingDragged = true;
                    initialMotionY = initialDownY + touchSlop;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                break;
        }
    }

    private void cancelAnimation() {
        if (animator != null) animator.cancel();
    }

    private void animateTo(final float to) {
        cancelAnimation();
        beingDragged = false;
        animator = ValueAnimator.ofFloat(offset, to);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
                if (to == 0 && offset == 0) status().reset();
            }
        });
        animator.start();
    }
}
