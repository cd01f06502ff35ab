/*
 * Turns the three scale broadcasts into calls on protected hooks that subclasses override; each
 * hook is empty here. The action decides which extras are read: the connect flag and a JSON
 * device, the JSON final weight, or the progress string. For a final weight the device name and
 * MAC are saved for the current user before onWeightData runs, so that save happens even when the
 * subclass ignores the reading.
 */
package com.galnelor.melsavia_pro.bluebooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galnelor.melsavia_pro.lf_scale.LFScaleManager;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.util.JsonUtils;
import com.peng.ppscalelibrary.BleManager.Model.BleDeviceModel;
import com.melsavia.blemidautumn.bluetooth.model.LFWeightData;
import com.melsavia.blemidautumn.library.KLog;

public class LFBluetoothCallbackReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        // Actions other than the three named cases fall through with no effect.
        switch (action) {
            case "com.galnelor.action.lf_connect":
                boolean isConnect = bundle.getBoolean("com.galnelor.msg.lf_connect");
                // The device arrives as a JSON string and is parsed with JsonUtils into a
                // BleDeviceModel before being passed on.
                BleDeviceModel device = JsonUtils.fromJson(bundle.getString("com.galnelor.msg.lf_device"), BleDeviceModel.class);
                KLog.d("no2855 广播收到的数据:isConnect"+isConnect);
                connectStatue(isConnect, device);
                break;
            case "com.galnelor.action.lf_weight":
                String weightDataStr = bundle.getString("com.galnelor.msg.lf_weight");
                LFWeightData weightData = JsonUtils.fromJson(weightDataStr, LFWeightData.class);
                long uid = UserConfig.getInstance().getNewUID();
                LFScaleManager.getInstance().saveLFTb(uid, weightData.getName(), weightData.getMac());
                onWeightData(weightData);
                KLog.d("no2855 广播收到的数据:weight"+weightDataStr);
                break;
            case "com.galnelor.action.progress_weight":
                String data = bundle.getString("com.galnelor.msg.lf_pro_weight");
                onProgressData(data);
                break;
        }
    }

    protected void connectStatue(boolean isSuccess, BleDeviceModel deviceModel) {

    }

    protected void onWeightData(LFWeightData weightData) {

    }

    protected void onProgressData(String data) {

    }
}
