package com.galnelor.melsavia_pro.adapter;

import android.content.Context;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.http_mode.ModeTypes;

import java.util.List;

/**
 * The device classes a user can add (band, scale), one row each, from the model list.
 */
public class DeviceManagerAdapter extends CommomRecyclerAdapter<ModeTypes.DataBean> {

    public DeviceManagerAdapter(Context context, List<ModeTypes.DataBean> datas) {
        super(context, datas, R.layout.device_type_item);
    }

    @Override
    protected void fillData(BaseViewHolder helper, int position, ModeTypes.DataBean item) {
        helper.setText(R.id.device_type_tv, item.getClassname());
    }
}
