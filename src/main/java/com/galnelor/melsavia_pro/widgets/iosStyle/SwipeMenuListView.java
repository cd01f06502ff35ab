/*
 * Wraps any adapter so that each row becomes a SwipeMenuLayout: the adapter's view, plus a row of
 * buttons just past its right edge that the row's scroll offset uncovers. Touch handling starts in
 * onDown, which runs once per gesture. It records the row under the finger and closes any open
 * menu not being touched. A sideways move past the touch slop turns the gesture into a drag of
 * that row, and on release the row snaps fully open or shut. At most one row is open at a time,
 * held in mOpenRow.
 */
package com.galnelor.melsavia_pro.widgets.iosStyle;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose rows, swiped to the left, uncover the buttons of a SwipeMenu made by the
 * SwipeMenuCreator. A tap on a button goes to the OnMenuItemClickListener with the row's position
 * and the button's index, and closes the menu; a tap on a row with no menu open is an ordinary
 * item click. Opening or closing a menu by swiping is told to the OpenOrCloseListener.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /**
         * position is the row's adapter position; index is the button's place in its menu,
         * counting from 0 at the left.
         */
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OpenOrCloseListener {
        /**
         * Gets true when a swipe ends with the row open, and false when a swipe ends shut or
         * closeOpenMenu shuts the open row.
         */
        void isOpen(boolean isOpen);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OpenOrCloseListener mOpenOrCloseListener;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mSwiping;
    /**
     * True from a down that closed an open menu until that gesture's up or cancel; every event in
     * between is consumed.
     */
    private boolean mSwallowing;
    /**
     * The row's offset at the down, so dragging an already open row starts from its open position.
     */
    private int mStartOffset;
    /**
     * The down time of the last gesture that onDown handled; -1 matches no real gesture.
     */
    private long mLastDownTime = -1;
    /**
     * The row under the current gesture's down, or null when the down hit no SwipeMenuLayout.
     */
    private SwipeMenuLayout mTouchRow;
    private SwipeMenuLayout mOpenRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setOnOpenOrCloseListener(OpenOrCloseListener listener) {
        mOpenOrCloseListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Null is passed through unwrapped; otherwise getAdapter returns the wrapper, not the
        // adapter given here.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onDown(ev);
            // Taking the down here keeps the row's children from seeing the gesture, so the tap
            // that closed a menu is not also a click.
            if (mSwallowing) {
                return true;
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
            // Intercepting makes the framework cancel the child's touch and send the rest of the
            // gesture to onTouchEvent.
            mSwiping = true;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            onDown(ev);
        }
        if (mSwallowing) {
            // The gesture that closed an open menu does nothing else.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mSwallowing = false;
            }
            return true;
        }
        // When the list itself had the gesture, a copied CANCEL makes ListView's own handling drop
        // its pending press, click or scroll before the drag takes over.
        if (!mSwiping && action == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
            mSwiping = true;
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (mSwiping) {
            if (action == MotionEvent.ACTION_MOVE) {
                // The offset grows as the finger moves left. For a row that started closed, a down
                // at x 300 and a finger now at 220 give 80; setOffset clamps it between 0 and the
                // menu width.
                mTouchRow.setOffset(mStartOffset + (int) (mDownX - ev.getX()));
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mSwiping = false;
                // Snaps to the nearer end: with a 200 px menu, an offset of 120 opens it fully and
                // 90 shuts it.
                boolean open = mTouchRow.getOffset() > mTouchRow.getMenuWidth() / 2;
                mTouchRow.setOffset(open ? mTouchRow.getMenuWidth() : 0);
                mOpenRow = open ? mTouchRow : null;
                if (mOpenOrCloseListener != null) {
                    mOpenOrCloseListener.isOpen(open);
                }
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void onDown(MotionEvent ev) {
        // Every event of one gesture carries the same down time, so a match means this gesture's
        // state is already set and must not be reset.
        if (ev.getDownTime() == mLastDownTime) {
            // Seen already by onInterceptTouchEvent.
            return;
        }
        mLastDownTime = ev.getDownTime();
        mDownX = ev.getX();
        mDownY = ev.getY();
        mSwiping = false;
        mSwallowing = false;
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        // getChildAt counts from the first visible row, hence the subtraction.
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        mTouchRow = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
        // An open row is shifted left by the menu width, so its buttons cover the rightmost
        // menu-width pixels. With a 1080 px row and a 300 px menu, that is any x of 780 or more.
        boolean onOpenMenu = mOpenRow != null && mOpenRow == mTouchRow
                && ev.getX() >= mTouchRow.getWidth() - mTouchRow.getMenuWidth();
        if (mOpenRow != null && !onOpenMenu) {
            // A touch anywhere but on the open menu's buttons closes it.
            closeOpenMenu();
            mSwallowing = true;
        }
        mStartOffset = mTouchRow == null ? 0 : mTouchRow.getOffset();
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        // Rows with an empty menu never swipe, so the list scrolls and clicks as usual on them.
        if (mTouchRow == null || mTouchRow.getMenuWidth() == 0) {
            return false;
        }
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        // The move needs more sideways than vertical travel: with a slop of 16, dx 20 and dy 10 is
        // a swipe, but dx 20 and dy 30 is not.
        return dx > mTouchSlop && dx > dy;
    }

    private void closeOpenMenu() {
        if (mOpenRow != null) {
            mOpenRow.setOffset(0);
            mOpenRow = null;
            if (mOpenOrCloseListener != null) {
                mOpenOrCloseListener.isOpen(false);
            }
        }
    }

    /**
     * One row: the adapter's view, with the menu's buttons laid out to its right; the offset
     * (how far the row is scrolled left) uncovers them.
     */
    private class SwipeMenuLayout extends ViewGroup {
        private View mContentView;
        private final LinearLayout mMenuView;
        private final SwipeMenu mMenu;
        /**
         * The adapter position this row shows now. Every getView sets it, so a button click
         * reports the row's current position.
         */
        private int mPosition;

        SwipeMenuLayout(View contentView, SwipeMenu menu) {
            super(contentView.getContext());
            mMenu = menu;
            mContentView = contentView;
            addView(contentView);
            mMenuView = new LinearLayout(getContext());
            mMenuView.setOrientation(LinearLayout.HORIZONTAL);
            // Buttons keep the menu's item order from left to right; each takes its item's width
            // and fills the row's height.
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                mMenuView.addView(createButton(menu.getMenuItems().get(i), i),
                        new LinearLayout.LayoutParams(menu.getMenuItems().get(i).getWidth(),
                                LayoutParams.MATCH_PARENT));
            }
            addView(mMenuView);
        }

        private View createButton(SwipeMenuItem item, final int index) {
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setBackground(item.getBackground());
            if (item.getIcon() != 0) {
                button.setCompoundDrawablesWithIntrinsicBounds(0, item.getIcon(), 0, 0);
            }
            if (item.getTitle() != null) {
                button.setText(item.getTitle());
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                button.setTextColor(item.getTitleColor());
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // closeOpenMenu resets the recorded open row and tells the listener;
                    // setOffset(0) also shuts this row if it was not the one recorded.
                    closeOpenMenu();
                    setOffset(0);
                    if (mOnMenuItemClickListener != null) {
                        mOnMenuItemClickListener.onMenuItemClick(mPosition, mMenu, index);
                    }
                }
            });
            return button;
        }

        void setContentView(View contentView) {
            if (contentView != mContentView) {
                removeView(mContentView);
                mContentView = contentView;
                addView(contentView, 0);
            }
        }

        /**
         * This is 0 until the menu is measured, so a setOffset before the first layout leaves the
         * row closed.
         */
        int getMenuWidth() {
            return mMenuView.getMeasuredWidth();
        }

        int getOffset() {
            return getScrollX();
        }

        void setOffset(int offset) {
            scrollTo(Math.max(0, Math.min(getMenuWidth(), offset)), 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            LayoutParams lp = mContentView.getLayoutParams();
            // A content view with a fixed positive height gets exactly that height, any other gets
            // its natural height, and the menu is then given the content's height.
            int heightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mContentView.measure(widthMeasureSpec, heightSpec);
            int height = mContentView.getMeasuredHeight();
            // An unspecified width lets the menu take the sum of its buttons' widths.
            mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = getMeasuredWidth();
            mContentView.layout(0, 0, width, mContentView.getMeasuredHeight());
            // The menu sits just past the right edge, out of sight until the scroll shifts the row
            // left.
            mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), mMenuView.getMeasuredHeight());
        }
    }

    /**
     * Hands the wrapped adapter's rows out inside SwipeMenuLayouts.
     */
    private class MenuAdapter implements ListAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout row;
            // A recycled row keeps the menu it was built with, since the creator runs only for new
            // rows and is given no position. The wrapped adapter gets the old content view as its
            // convertView.
            if (convertView instanceof SwipeMenuLayout) {
                row = (SwipeMenuLayout) convertView;
                row.setContentView(mAdapter.getView(position, row.mContentView, parent));
                // The recycled row now shows another position, so it can no longer be the open
                // one.
                if (row == mOpenRow) {
                    mOpenRow = null;
                }
                row.setOffset(0);
            } else {
                SwipeMenu menu = new SwipeMenu(getContext());
                // With no creator the menu stays empty, its width is 0, and the row never swipes.
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                row = new SwipeMenuLayout(mAdapter.getView(position, null, parent), menu);
                row.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));
            }
            row.mPosition = position;
            return row;
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // Delegating view types means each recycled row holds a wrapped view of the type the
            // wrapped adapter expects for that position.
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go straight to the wrapped adapter, so its change notices refresh this
            // list.
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }
    }
}
