/*
 * Adapter-backed strip that lays out children around a floating position mPos, counted in items,
 * and selects the item nearest it. Drags move mPos directly through setPos. Flings and taps drive
 * a Scroller, whose pixel offset the animation runnable converts back to mPos on each frame. When
 * motion ends, snapOrSettle glides to the nearest whole item, and settle fixes the selection, lays
 * out again and calls the end-fling listener. Each layout rebuilds the children from a recycler of
 * views, and the selection listener is told only while the strip is not moving.
 */
package com.galnelor.melsavia_pro.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of the adapter's items that the user drags or flings; the item that comes to rest in
 * the middle is the selected one. Horizontal here, vertical in WheelView. With scroll cycle the
 * strip wraps round from the last item to the first.
 */
public class TosGallery extends TosAdapterView<Adapter> {
    protected static final int HORIZONTAL = 0;
    protected static final int VERTICAL = 1;

    /**
     * Milliseconds for the glide to an item after a drag or a tap.
     */
    private static final int SNAP_DURATION = 200;
    /**
     * Items measured into a wrap_content length along the strip.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    public interface OnEndFlingListener {
        /**
         * The strip has come to rest after a drag, a fling or a tap; the selection is final.
         */
        void onEndFling(TosGallery v);
    }

    public static class LayoutParams extends android.view.ViewGroup.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(android.view.ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * Subclasses may set this to VERTICAL. It chooses the axis used for measuring, layout and
     * gestures.
     */
    protected int mOrientation = HORIZONTAL;
    private Adapter mAdapter;
    /**
     * Any change or invalidation of the adapter's data re-fits the selection to the new count and
     * requests a layout.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onInvalidated() {
            onDataChanged();
        }
    };
    private int mSpacing;
    private float mUnselectedAlpha = 1f;
    /**
     * When true, positions wrap modulo the item count and mPos is unbounded. When false, mPos
     * stays between 0 and count - 1.
     */
    private boolean mScrollCycle;
    private OnEndFlingListener mOnEndFlingListener;

    /**
     * Position of the strip in items: the item at the middle, with the fraction moved past it.
     */
    private float mPos;
    /**
     * Length of one item along the axis, spacing included, in pixels. It starts at 1 and is kept
     * at least 1, since drags, flings and taps divide by it.
     */
    private int mItemSize = 1;
    /**
     * Views taken out of the strip, handed back to the adapter as convert views, last in first
     * out.
     */
    private final List<View> mRecycler = new ArrayList<>();
    /**
     * Parallel to the children: entry i is the slot of child i, which may be negative or past the
     * end when cycling.
     */
    private final List<Integer> mChildSlots = new ArrayList<>();

    private final GestureDetector mGestureDetector;
    private final Scroller mScroller;
    /**
     * True from a drag, fling or tap until the strip settles. While it is true, layoutChildren
     * holds back selection reports.
     */
    private boolean mMoving;
    /**
     * Each frame turns the scroller's y offset in pixels back into item units and lays out again.
     * When the scroller finishes, the strip snaps or settles.
     */
    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                setPos(mScroller.getCurrY() / (float) mItemSize);
                postOnAnimation(this);
            } else {
                snapOrSettle();
            }
        }
    };

    public TosGallery(Context context) {
        this(context, null);
    }

    public TosGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TosGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, new GestureListener());
        // Long press is off, so holding a finger still before moving does not stop the detector
        // from reporting scrolls.
        mGestureDetector.setIsLongpressEnabled(false);
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter stops notifying this view before the new one registers. Recycled views
        // are dropped so they are never passed to the new adapter as convert views.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mRecycler.clear();
        removeAllViewsInLayout();
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        onDataChanged();
    }

    private void onDataChanged() {
        mRecycler.clear();
        int count = getCount();
        // With no items the selection becomes INVALID_POSITION. Otherwise the previous selection,
        // or 0 when there was none, is clamped or wrapped into the new count.
        if (count == 0) {
            mSelectedPosition = INVALID_POSITION;
            mPos = 0;
        } else {
            setSelectionInternal(mSelectedPosition == INVALID_POSITION ? 0 : mSelectedPosition);
        }
        requestLayout();
    }

    /**
     * Moves the strip straight to the item. An index past the end wraps round with scroll cycle,
     * else it stops at the last item.
     */
    @Override
    public void setSelection(int position) {
        // Any running fling, snap or queued frame is stopped first so it cannot carry the strip
        // away again.
        mScroller.forceFinished(true);
        mMoving = false;
        removeCallbacks(mScrollRunnable);
        if (getCount() == 0) {
            return;
        }
        setSelectionInternal(position);
        // Once laid out, the children are rebuilt at once so the change shows without waiting for
        // the layout pass.
        if (isLaidOut()) {
            layoutChildren();
        }
        requestLayout();
    }

    private void setSelectionInternal(int position) {
        int count = getCount();
        // With count 5 and position 7, cycling gives 2 and clamping gives 4; position -1 cycles to
        // 4.
        int p = mScrollCycle ? mod(position, count) : Math.max(0, Math.min(count - 1, position));
        mPos = p;
        mSelectedPosition = p;
    }

    public void setSpacing(int spacing) {
        mSpacing = spacing;
        requestLayout();
    }

    /**
     * Alpha of the items other than the selected one.
     */
    public void setUnselectedAlpha(float unselectedAlpha) {
        mUnselectedAlpha = unselectedAlpha;
        if (isLaidOut()) {
            layoutChildren();
        }
    }

    public void setScrollCycle(boolean scrollCycle) {
        mScrollCycle = scrollCycle;
    }

    public void setOnEndFlingListener(OnEndFlingListener listener) {
        mOnEndFlingListener = listener;
    }

    @Override
    public View getSelectedView() {
        // The selected child is the one in the slot nearest mPos. The result is null before layout
        // or when that slot has no child.
        int slot = Math.round(mPos);
        for (int i = 0; i < mChildSlots.size(); i++) {
            if (mChildSlots.get(i) == slot) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private static int mod(int a, int n) {
        // Java's % keeps the sign of a, so -1 % 5 is -1, and adding n gives 4.
        int r = a % n;
        return r < 0 ? r + n : r;
    }

    private boolean isVertical() {
        return mOrientation == VERTICAL;
    }

    private View obtainView(int position) {
        // Reuses the most recently recycled view as the adapter's convert view.
        View convert = mRecycler.isEmpty() ? null : mRecycler.remove(mRecycler.size() - 1);
        View child = mAdapter.getView(position, convert, this);
        android.view.ViewGroup.LayoutParams lp = child.getLayoutParams();
        // Children without layout params get match_parent width and wrap_content height, which
        // measureItem then reads.
        if (lp == null) {
            child.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return child;
    }

    private void measureItem(View child, int crossSize) {
        android.view.ViewGroup.LayoutParams lp = child.getLayoutParams();
        int crossLp = isVertical() ? lp.width : lp.height;
        int axisLp = isVertical() ? lp.height : lp.width;
        // Across the strip a fixed size wins, match_parent takes the known cross size, and
        // anything else is unspecified. Along the strip an item is exact only with a fixed size;
        // otherwise it takes its natural length.
        int crossSpec;
        if (crossLp > 0) {
            crossSpec = MeasureSpec.makeMeasureSpec(crossLp, MeasureSpec.EXACTLY);
        } else if (crossLp == LayoutParams.MATCH_PARENT && crossSize > 0) {
            crossSpec = MeasureSpec.makeMeasureSpec(crossSize, MeasureSpec.EXACTLY);
        } else {
            crossSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        int axisSpec = axisLp > 0 ? MeasureSpec.makeMeasureSpec(axisLp, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (isVertical()) {
            child.measure(crossSpec, axisSpec);
        } else {
            child.measure(axisSpec, crossSpec);
        }
    }

    private int axisSize(View child) {
        return isVertical() ? child.getMeasuredHeight() : child.getMeasuredWidth();
    }

    private int crossSize(View child) {
        return isVertical() ? child.getMeasuredWidth() : child.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int itemAxis = 0;
        int itemCross = 0;
        // A sample item is measured only when a dimension is not exact. The selected item, or item
        // 0 when none is selected, stands for all items.
        if (getCount() > 0 && (widthMode != MeasureSpec.EXACTLY || heightMode != MeasureSpec.EXACTLY)) {
            View child = obtainView(Math.max(0, mSelectedPosition));
            // The cross size is passed only when the parent fixed it; otherwise 0 leaves
            // match_parent items unspecified.
            int knownCross = isVertical() ? (widthMode == MeasureSpec.EXACTLY ? width : 0)
                    : (heightMode == MeasureSpec.EXACTLY ? height : 0);
            measureItem(child, knownCross);
            itemAxis = axisSize(child) + mSpacing;
            itemCross = crossSize(child);
            // The sample view goes to the recycler so the next layout reuses it.
            mRecycler.add(child);
        }
        // For example, vertical with 40px items, spacing 8 and 10px padding top and bottom wants
        // 48 * 5 + 20 = 260 in height, which resolveSize then fits to the spec.
        int wantAxis = itemAxis * DEFAULT_VISIBLE_ITEMS + (isVertical()
                ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight());
        int wantCross = itemCross + (isVertical()
                ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom());
        int wantWidth = isVertical() ? wantCross : wantAxis;
        int wantHeight = isVertical() ? wantAxis : wantCross;
        setMeasuredDimension(resolveSize(wantWidth, widthMeasureSpec), resolveSize(wantHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    /**
     * Puts a child for every slot that shows within the strip, the slot at mPos in the middle.
     */
    private void layoutChildren() {
        // Every pass rebuilds the children from scratch: current children go to the recycler, and
        // obtainView hands them back out.
        for (int i = 0; i < getChildCount(); i++) {
            mRecycler.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        mChildSlots.clear();
        int count = getCount();
        if (count == 0) {
            return;
        }
        int crossStart = isVertical() ? getPaddingLeft() : getPaddingTop();
        int crossEnd = isVertical() ? getWidth() - getPaddingRight() : getHeight() - getPaddingBottom();
        int axisStart = isVertical() ? getPaddingTop() : getPaddingLeft();
        int axisEnd = isVertical() ? getHeight() - getPaddingBottom() : getWidth() - getPaddingRight();
        int crossSize = crossEnd - crossStart;
        int center = (axisStart + axisEnd) / 2;

        // One item is measured to fix mItemSize, the distance between slot centres. Items of other
        // lengths are still spaced by this one value.
        View first = obtainView(mod(Math.round(mPos), count));
        measureItem(first, crossSize);
        mItemSize = Math.max(1, axisSize(first) + mSpacing);
        mRecycler.add(first);

        int half = (axisEnd - axisStart) / 2;
        // Covers the slots from one beyond the first visible to one beyond the last. For example,
        // half 130, item 48 and mPos 3.5 give floor(3.5 - 2.71) - 1 = -1 and ceil(6.21) + 1 = 8.
        int firstSlot = (int) Math.floor(mPos - half / (float) mItemSize) - 1;
        int lastSlot = (int) Math.ceil(mPos + half / (float) mItemSize) + 1;
        int selectedSlot = Math.round(mPos);
        for (int slot = firstSlot; slot <= lastSlot; slot++) {
            // Without cycling, slots outside 0..count-1 stay empty; with it, each slot shows item
            // slot mod count.
            if (!mScrollCycle && (slot < 0 || slot >= count)) {
                continue;
            }
            View child = obtainView(mod(slot, count));
            addViewInLayout(child, -1, child.getLayoutParams(), true);
            mChildSlots.add(slot);
            measureItem(child, crossSize);
            int size = axisSize(child);
            // A slot's centre sits (slot - mPos) items from the strip centre. For example, with
            // centre 130, mPos 3.5, item 48, slot 4 and child size 40, the child starts at 130 +
            // 24 - 20 = 134.
            int axisPos = (int) (center + (slot - mPos) * mItemSize - size / 2f);
            int cross = crossSize(child);
            // Centres the child across the strip.
            int crossPos = crossStart + (crossSize - cross) / 2;
            if (isVertical()) {
                child.layout(crossPos, axisPos, crossPos + cross, axisPos + size);
            } else {
                child.layout(axisPos, crossPos, axisPos + size, crossPos + cross);
            }
            // Only the child in the rounded slot is fully opaque; the rest take mUnselectedAlpha.
            child.setAlpha(slot == selectedSlot ? 1f : mUnselectedAlpha);
        }
        invalidate();
        // Selection reports wait while moving. settle clears mMoving before laying out, so the
        // listener hears the item the strip comes to rest on.
        if (!mMoving) {
            checkSelectionChanged();
        }
    }

    private float minPos() {
        // Cycling leaves mPos unbounded in both directions.
        return mScrollCycle ? -Float.MAX_VALUE : 0;
    }

    private float maxPos() {
        return mScrollCycle ? Float.MAX_VALUE : getCount() - 1;
    }

    private void setPos(float pos) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Clamps when not cycling. The selection is the rounded slot folded into 0..count-1, so
        // mPos 6.6 with 5 items and cycling selects 2.
        mPos = Math.max(minPos(), Math.min(maxPos(), pos));
        mSelectedPosition = mod(Math.round(mPos), count);
        layoutChildren();
    }

    /**
     * After a drag or fling: glides to the nearest item, then settles there.
     */
    private void snapOrSettle() {
        // With mPos 2.4 and 50px items, the target is 2 and delta is -20, so a 200ms scroll from
        // 120 to 100px runs before settling.
        int target = Math.round(mPos);
        int delta = (int) ((target - mPos) * mItemSize);
        // Being off by less than a pixel counts as on target, which ends the cycle, since both
        // drag ends and scroller ends come back here.
        if (delta != 0) {
            int from = (int) (mPos * mItemSize);
            mScroller.startScroll(0, from, 0, target * mItemSize - from, SNAP_DURATION);
            postOnAnimation(mScrollRunnable);
            return;
        }
        settle(target);
    }

    private void settle(int slot) {
        mMoving = false;
        int count = getCount();
        if (count == 0) {
            return;
        }
        // With cycling, mPos may have run far past the ends. Settling folds it back to the item
        // index, which shows the same items.
        int position = mod(slot, count);
        mPos = position;
        mSelectedPosition = position;
        layoutChildren();
        // Called after each settle, whether it follows a drag, a fling or a tap.
        if (mOnEndFlingListener != null) {
            mOnEndFlingListener.onEndFling(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty strip does not handle the touch.
        if (getCount() == 0 || !isEnabled()) {
            return false;
        }
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A lift or cancel after a drag with no fling running snaps to the nearest item. When a
        // fling has started, the scroller's end does the snapping instead.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && mMoving && mScroller.isFinished()) {
            snapOrSettle();
        }
        // An ACTION_UP is reported as handled even when the detector did not consume it.
        return handled || action == MotionEvent.ACTION_UP;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // A new touch stops any fling or snap where it is and keeps parents such as a
            // surrounding scroll view from taking the gesture.
            mScroller.forceFinished(true);
            removeCallbacks(mScrollRunnable);
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            mMoving = true;
            // The distance is the previous point minus the current one, so dragging up or left
            // raises mPos and brings later items to the centre.
            float distance = isVertical() ? distanceY : distanceX;
            setPos(mPos + distance / mItemSize);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            mMoving = true;
            float velocity = isVertical() ? velocityY : velocityX;
            int min = mScrollCycle ? Integer.MIN_VALUE / 2 : 0;
            int max = mScrollCycle ? Integer.MAX_VALUE / 2 : (getCount() - 1) * mItemSize;
            // The fling runs in pixels from the current offset, with the velocity negated to match
            // the drag direction. Without cycling, the bounds stop at the first and last items;
            // with cycling, they are halved int limits.
            mScroller.fling(0, (int) (mPos * mItemSize), 0, (int) -velocity, 0, 0, min, max);
            postOnAnimation(mScrollRunnable);
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            int axisStart = isVertical() ? getPaddingTop() : getPaddingLeft();
            int axisEnd = isVertical() ? getHeight() - getPaddingBottom() : getWidth() - getPaddingRight();
            float coord = isVertical() ? e.getY() : e.getX();
            // The tapped slot is mPos plus the tap's distance from the centre in items. For
            // example, a tap 96px past the centre with 48px items selects two items on.
            float tapped = mPos + (coord - (axisStart + axisEnd) / 2f) / mItemSize;
            // The tapped position is clamped to the valid range and rounded to a whole slot before
            // the glide starts.
            int slot = Math.round(Math.max(minPos(), Math.min(maxPos(), tapped)));
            mMoving = true;
            int from = (int) (mPos * mItemSize);
            mScroller.startScroll(0, from, 0, slot * mItemSize - from, SNAP_DURATION);
            postOnAnimation(mScrollRunnable);
            return true;
        }
    }
}
