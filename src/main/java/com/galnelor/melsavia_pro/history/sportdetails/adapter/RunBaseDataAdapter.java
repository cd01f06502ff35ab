/*
 * Binds one row per DataFragmentBean, where totlaKm is the segment's distance in meters and time_s
 * its seconds. A segment of 1000 m or more is labelled by its position counting from 1; a shorter
 * one is labelled by its length in km or miles. Pace is seconds per km or mile, and speed is km or
 * miles per hour, both computed from that unit distance. The profile unit is read on every bind,
 * so rows bound after a unit change use the new unit.
 */
package com.galnelor.melsavia_pro.history.sportdetails.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.moldel.DataFragmentBean;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.util.Utils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 分段数据列表：每段(一公里，最后一段为余下距离)的序号、配速、速度
 */
public class RunBaseDataAdapter extends RecyclerView.Adapter<RunBaseDataAdapter.ViewHolder> {

    private List<DataFragmentBean> datas;
    private Context context;
    private DecimalFormat decimalFormat = new DecimalFormat("0.0");

    public RunBaseDataAdapter(List<DataFragmentBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_run_base_data, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DataFragmentBean bean = datas.get(position);
        //段距离(米)换算为公里或英里
        float unitDis = UserConfig.getInstance().getProfileUnit() == 2 ? (float) Utils.meterToMile(bean.totlaKm) : bean.totlaKm / 1000f;
        // A segment of 1000 m or more shows its ordinal even in miles, e.g. the third row shows 3.
        // A 600 m last segment shows 0.6 in km.
        holder.disTxt.setText(bean.totlaKm >= 1000 ? String.valueOf(position + 1) : decimalFormat.format(unitDis));
        // Zero distance or zero time shows dashes instead of dividing by zero.
        if (unitDis > 0 && bean.time_s > 0) {
            // Example: 300 s over 1.0 km gives a pace of 300, shown as 5'0''. Seconds are not
            // zero-padded.
            int pace = (int) (bean.time_s / unitDis);
            holder.paceTxt.setText(pace / 60 + "'" + pace % 60 + "''");
            // Speed is distance over hours: 1.0 km in 300 s gives 1.0 / (300/3600) = 12.0.
            holder.speedTxt.setText(decimalFormat.format(unitDis / (bean.time_s / 3600f)));
        } else {
            holder.paceTxt.setText("--");
            holder.speedTxt.setText("--");
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView disTxt, paceTxt, speedTxt;

        ViewHolder(View itemView) {
            super(itemView);
            disTxt = (TextView) itemView.findViewById(R.id.run_data_dis);
            paceTxt = (TextView) itemView.findViewById(R.id.run_data_pace);
            speedTxt = (TextView) itemView.findViewById(R.id.run_data_speed);
        }
    }
}
