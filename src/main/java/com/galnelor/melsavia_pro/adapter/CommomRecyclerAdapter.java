/*
 * Base adapter that inflates the same layout for every row and leaves the binding to fillData. Row
 * clicks are wired in onBindViewHolder only when a listener is already set at bind time, and they
 * report the holder's current position. BaseViewHolder caches child lookups and offers text and
 * visibility setters that can be chained.
 */
package com.galnelor.melsavia_pro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * RecyclerView adapter over a list of items, each in a row of one layout; fillData fills the row.
 * Taps and long presses on a row go to the OnItemClickListener with the row's position.
 */
public abstract class CommomRecyclerAdapter<T> extends RecyclerView.Adapter<CommomRecyclerAdapter.BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    protected Context mContext;
    protected List<T> mDatas;
    /**
     * One layout id for every row; viewType is not used.
     */
    private final int mLayoutId;
    private OnItemClickListener mOnItemClickListener;

    public CommomRecyclerAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas;
        mLayoutId = layoutId;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        // Listeners are added at bind time, so a listener set later reaches only rows bound after
        // that.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the position stays right after
                    // inserts or removals. It is RecyclerView.NO_POSITION (-1) for a row that is
                    // being removed.
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickListener.onItemLongClick(v, holder.getAdapterPosition());
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
        // fillData gets both the position and its item from mDatas.
        fillData(holder, position, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    protected abstract void fillData(BaseViewHolder helper, int position, T item);

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * Per-holder cache of child views by id, so findViewById runs once per id. A missing id
         * stores null and is looked up again the next time.
         */
        private final SparseArray<View> mViews = new SparseArray<>();

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public View getItemView() {
            return itemView;
        }

        public View getView(int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return view;
        }

        public BaseViewHolder setText(int viewId, CharSequence text) {
            ((TextView) getView(viewId)).setText(text);
            return this;
        }

        public BaseViewHolder setVisible(int viewId, boolean visible) {
            // Hidden views use GONE, so they give up their space in the row.
            getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }
    }
}
