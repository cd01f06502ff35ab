/*
 * Lays out one chart column per DataEntity and draws that day's max and min in a FatigueView.
 * Every column is a seventh of the screen width, so seven fit across. One index, mHighlight, marks
 * the selected column, and isSelect compares each bound position against it. Changing the index
 * only shows once the affected items are bound again.
 */
package com.galnelor.melsavia_pro.history.fatiguedetails.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.history.fatiguedetails.data.DataEntity;
import com.galnelor.melsavia_pro.history.view.FatigueView;

import java.util.List;

public class MRcyViewAdapter extends RecyclerView.Adapter<MRcyViewAdapter.MViewHolder> {

    List<DataEntity> dataEntities;
    private Context mContext;

    /**
     * Index of the highlighted column; it starts at 0, so the first item is selected until
     * setmHighlight is called.
     */
    public int mHighlight;

    public MRcyViewAdapter(Context mContext, List<DataEntity> data) {
        this.mContext = mContext;
        dataEntities = data;
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fatigue_item_chart, parent, false);
        ViewGroup.LayoutParams mLayoutParams = view.getLayoutParams();
        // The width is set on the inflated layout params before the holder is built, so every
        // column gets the same width whatever the XML says.
        mLayoutParams.width = (int) getItemWidth();
        MRcyViewAdapter.MViewHolder holder = new MRcyViewAdapter.MViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {
        DataEntity entity = dataEntities.get(position);
        // The selection flag is worked out on every bind, so a rebind after setmHighlight redraws
        // the column with the new state.
        holder.tv_value.initData(entity.max, entity.min, isSelect(position));
    }

    @Override
    public int getItemCount() {
        return dataEntities.size();
    }

    public boolean isSelect(int position) {
        return mHighlight == position;
    }

    public float getItemWidth() {
        DisplayMetrics dm;
        dm = mContext.getResources().getDisplayMetrics();
        // Integer division drops the remainder: a 1080-pixel-wide screen gives 154 per column,
        // leaving 2 pixels over.
        return dm.widthPixels / 7;
    }


    public void setmHighlight(int mHighlight) {
        this.mHighlight = mHighlight;
    }

    class MViewHolder extends RecyclerView.ViewHolder {
        private FatigueView tv_value;

        public MViewHolder(View itemView) {
            super(itemView);
            tv_value = (FatigueView) itemView.findViewById(R.id.fatigue_value);
        }
    }
}
