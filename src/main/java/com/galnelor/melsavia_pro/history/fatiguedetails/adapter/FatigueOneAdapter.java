/*
 * Shows one RecyclerView row per FatigueData reading, with its measure time and its value as text.
 * Each row is inflated from fatigue_cy_item, and the holder finds the two text views once. Binding
 * then reads the list by position. The adapter keeps the list it was given, so later changes to
 * that list appear only after the adapter is told to refresh.
 */
package com.galnelor.melsavia_pro.history.fatiguedetails.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.history.fatiguedetails.data.FatigueData;
import com.galnelor.melsavia_pro.view.MyTextView;

import java.util.List;

public class FatigueOneAdapter extends RecyclerView.Adapter<FatigueOneAdapter.MyHolder> {

    /**
     * The caller's list is stored as is; a null list is allowed and gives zero rows.
     */
    private List<FatigueData> data;
    public FatigueOneAdapter(List<FatigueData> data) {
        this.data = data;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fatigue_cy_item, parent, false);
        FatigueOneAdapter.MyHolder holder = new FatigueOneAdapter.MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.timeTxt.setText(data.get(position).getMeasuretime());
        // Adding "" turns the int into text, because setText with a plain int would be taken as a
        // string resource id.
        holder.numberTxt.setText(data.get(position).getValue() + "");
    }

    @Override
    public int getItemCount() {
        return data==null?0:data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView timeTxt;
        MyTextView numberTxt;
        public MyHolder(View itemView) {
            super(itemView);
            timeTxt = (TextView) itemView.findViewById(R.id.item_time);
            numberTxt = (MyTextView) itemView.findViewById(R.id.item_fa_num);
        }
    }
}
