/*
 * Shows a list of WeightDetailDataBean rows in an AdapterView. It keeps the caller's list by
 * reference, without copying it, and each row is inflated from the layout id passed in. getView
 * fills each row's title, value text and progress bar from the bean at that position, so a change
 * to the bean or the list appears on the next redraw.
 */
package com.galnelor.melsavia_pro.s2wifi.weightScale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.s2wifi.view.NumberProgressBar;
import com.galnelor.melsavia_pro.s2wifi.weightScale.bean.WeightDetailDataBean;

import java.util.List;

/**
 * The weight detail rows: each value's name, the value, and its place on the normal-range bar.
 */
public class WeightDataAdapter1 extends BaseAdapter {

    public interface CallBack_Dialog {
        void onResult(String userID, String key);
    }

    private final List<WeightDetailDataBean> datas;
    private final Context context;
    private final int layoutId;
    private CallBack_Dialog callBack_dialog;

    public WeightDataAdapter1(List<WeightDetailDataBean> datas, Context context, int layoutId) {
        this.datas = datas;
        this.context = context;
        this.layoutId = layoutId;
    }

    public void setCallBack_dialog(CallBack_Dialog callBack_dialog) {
        this.callBack_dialog = callBack_dialog;
    }

    @Override
    public int getCount() {
        // The list must be non-null, because its size is read on every layout pass.
        return datas.size();
    }

    @Override
    public WeightDetailDataBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, which is why all three views are set again below.
        // attachToRoot false gives the row the parent's layout params while leaving it to the
        // AdapterView to add the row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        WeightDetailDataBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.item_weight_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.item_weight_value)).setText(bean.getValue());
        ((NumberProgressBar) convertView.findViewById(R.id.item_weight_bar)).setProgress((int) bean.getPercent());
        return convertView;
    }
}
