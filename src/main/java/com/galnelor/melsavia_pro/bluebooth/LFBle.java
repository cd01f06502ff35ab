package com.galnelor.melsavia_pro.bluebooth;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.lf_scale.LFScaleManager;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.util.JsonUtils;
import com.peng.ppscalelibrary.BleManager.Manager.BleManager;
import com.peng.ppscalelibrary.BleManager.Manager.ScaleDataListener;
import com.peng.ppscalelibrary.BleManager.Model.BleDeviceModel;
import com.peng.ppscalelibrary.BleManager.Model.LFPeopleGeneral;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The LF scale through the scale library's BleManager. What the scale reports goes out as the
 * local broadcasts of BaseActionUtils: lf_connect (connected, and the device as JSON),
 * progress_weight (the settling weight) and lf_weight (the settled weighing as LFWeightData JSON,
 * in kg). unitType is the unit the scale shows (1 lb, 3 jin, any other kg).
 */
public class LFBle {
    /** A search that found no scale starts again after this long, while infinite. */
    private static final long RESEARCH_DELAY_MS = 5000;
    private static LFBle instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Null: any scale found is taken. */
    private List<BleDeviceModel> boundDevices;
    private boolean isInfinite;
    private int unitType;

    private LFBle(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LFBle getInstance(Context context) {
        if (instance == null) {
            instance = new LFBle(context);
        }
        return instance;
    }

    public static LFBle getInstance() {
        return getInstance(MelsaviaApplication.getContext());
    }

    /** True while no scale is bound, so that the first one found is taken. */
    public boolean canAutoBind() {
        return boundDevices == null;
    }

    /** Searches only this scale from now on. */
    public void bindDevice(BleDeviceModel device, int unitType) {
        boundDevices = new ArrayList<>();
        boundDevices.add(device);
        searchDevice(unitType);
    }

    public void setIsInfinite(boolean isInfinite) {
        this.isInfinite = isInfinite;
        if (!isInfinite) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void searchDevice(final int unitType) {
        this.unitType = unitType;
        handler.removeCallbacksAndMessages(null);
        BleManager.getInstance(context).searchDevice(boundDevices, new ScaleDataListener() {
            @Override
            public void connectState(boolean connected, BleDeviceModel device) {
                Intent intent = new Intent("com.galnelor.action.lf_connect");
                intent.putExtra("com.galnelor.msg.lf_connect", connected);
                intent.putExtra("com.galnelor.msg.lf_device", JsonUtils.toJson(device));
                send(intent);
                if (!connected && device == null && isInfinite) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            searchDevice(LFBle.this.unitType);
                        }
                    }, RESEARCH_DELAY_MS);
                }
            }

            @Override
            public void progressData(LFPeopleGeneral people) {
                Intent intent = new Intent("com.galnelor.action.progress_weight");
                intent.putExtra("com.galnelor.msg.lf_pro_weight", String.valueOf(people.lfWeightKg));
                send(intent);
            }

            @Override
            public void lockedData(LFPeopleGeneral people, BleDeviceModel device) {
                // In kg from here on.
                LFScaleManager.getInstance().accessWeight(UserConfig.getInstance().getNewUID(), people, device, unitType);
                Map<String, Object> weight = new HashMap<>();
                weight.put("name", device.getDeviceName());
                weight.put("mac", device.getDeviceMac());
                weight.put("weight", people.lfWeightKg);
                weight.put("weightType", 0);
                weight.put("impedance", people.getImpedance());
                weight.put("timeStam", System.currentTimeMillis() / 1000);
                Intent intent = new Intent("com.galnelor.action.lf_weight");
                intent.putExtra("com.galnelor.msg.lf_weight", JsonUtils.toJson(weight));
                send(intent);
            }
        });
    }

    /** Stops searching; with isDisconnect the connected scale is let go too. */
    public void stopSearchDevice(boolean isDisconnect) {
        handler.removeCallbacksAndMessages(null);
        BleManager.getInstance(context).stopSearch();
        if (isDisconnect) {
            disconnectDevice();
        }
    }

    /** Lets go of the scale and forgets the bound one. */
    public void disconnectDevice() {
        boundDevices = null;
        BleManager.getInstance(context).disconnect();
    }

    private void send(Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
