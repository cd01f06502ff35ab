/*
 * Each cell is filled from a SleepBedTimeStatusBean; a recycled cell is reused and a new one is
 * inflated only when none is given. The selection lives in the beans themselves, so after a
 * listener changes a bean's selected flag, the cell shows the other icon only once getView runs
 * for it again.
 */
package com.galnelor.melsavia_pro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.moldel.SleepBedTimeStatusBean;

import java.util.List;

/**
 * The states before bed in a grid: each cell shows its name over icon1 when selected, icon0 when
 * not. A click hands the bean and its position to the listener, which decides the selection.
 */
public class GrideBedTimeStatusAdapter extends AbsListAdapter<SleepBedTimeStatusBean> {
    private OnItemClickListener mOnItemClickListener;

    public GrideBedTimeStatusAdapter(List<SleepBedTimeStatusBean> list, Context context) {
        super(context, list);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled cell already has this layout, so it is inflated only for the first rows the
        // grid creates.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.sport_module_item_sleep_bedtime_status, parent, false);
        }
        final SleepBedTimeStatusBean bean = getItem(position);
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        tv_title.setText(bean.name);
        // Only the top drawable is set; the 0s clear the other sides, so a recycled cell keeps no
        // icon from before.
        tv_title.setCompoundDrawablesWithIntrinsicBounds(0, bean.selected ? bean.icon1 : bean.icon0, 0, 0);
        // A new listener is set on every bind, replacing the recycled cell's old one, so a click
        // reports this cell's current bean and position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before any listener is set does nothing.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(bean, position);
                }
            }
        });
        return convertView;
    }

    public interface OnItemClickListener {
        void onItemClick(SleepBedTimeStatusBean sleepBedTimeStatusBean, int position);
    }
}
