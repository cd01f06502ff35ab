package com.galnelor.melsavia_pro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * A view whose children come from an Adapter and of which one item is selected at a time.
 * Reports a change of the selected item to its OnItemSelectedListener.
 */
public abstract class TosAdapterView<T extends Adapter> extends ViewGroup {
    public static final int INVALID_POSITION = -1;

    public interface OnItemSelectedListener {
        void onItemSelected(TosAdapterView<?> parent, View view, int position, long id);

        void onNothingSelected(TosAdapterView<?> parent);
    }

    protected int mSelectedPosition = INVALID_POSITION;
    private int mNotifiedPosition = INVALID_POSITION;
    private OnItemSelectedListener mOnItemSelectedListener;

    public TosAdapterView(Context context) {
        super(context);
    }

    public TosAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TosAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    public abstract void setSelection(int position);

    /**
     * The view showing the selected item, or null while nothing is laid out.
     */
    public abstract View getSelectedView();

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public int getSelectedItemPosition() {
        return mSelectedPosition;
    }

    public int getCount() {
        T adapter = getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * Tells the listener when the selection differs from the one it was last told of. Runs after
     * the current layout pass, when getSelectedView() and the children are in place.
     */
    protected void checkSelectionChanged() {
        if (mOnItemSelectedListener == null || mSelectedPosition == mNotifiedPosition) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (mOnItemSelectedListener == null || mSelectedPosition == mNotifiedPosition) {
                    return;
                }
                View selected = getSelectedView();
                if (mSelectedPosition == INVALID_POSITION) {
                    mNotifiedPosition = INVALID_POSITION;
                    mOnItemSelectedListener.onNothingSelected(TosAdapterView.this);
                } else if (selected != null) {
                    mNotifiedPosition = mSelectedPosition;
                    mOnItemSelectedListener.onItemSelected(TosAdapterView.this, selected,
                            mSelectedPosition, getAdapter().getItemId(mSelectedPosition));
                }
            }
        });
    }
}
