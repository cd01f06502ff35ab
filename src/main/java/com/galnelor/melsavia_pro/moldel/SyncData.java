package com.galnelor.melsavia_pro.moldel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.moldel.eventbus.EpoEvent;
import com.galnelor.melsavia_pro.moldel.eventbus.SyncDataEvent;
import com.galnelor.melsavia_pro.moldel.version_3.userconfig.V3_userConfig;
import com.galnelor.melsavia_pro.task.UploadAllTask;
import com.galnelor.melsavia_pro.task.v3_task.BackgroundThreadManager_upOrdown;
import com.galnelor.melsavia_pro.util.Constants;
import com.galnelor.melsavia_pro.util.LogUtil;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.bluetooth.cmdimpl.SendBluetoothCmdImpl;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import coms.mediatek.ctrl.epo.EpoDownloadController;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * The sync of the records a band holds. syncDataInfo asks the band for them by its SDK type
 * (Iwown: what is stored 0x08, then 0x28 detail, 0x29 daily totals, 0x51 and 0x53 heart; MTK:
 * daily totals 0x60, the 0x61 minute and 0x62 GNSS records; ZG: the summary, then walk, heart,
 * sleep and sport). The parse presenters store each record and report it here; the sync ends when
 * the band has sent as many as it said it holds, or has sent nothing for QUIET_MS. At the end the
 * rows go to the server (UploadAllTask) and an MTK band whose EPO is out of date gets it anew.
 * Progress goes to the home screen as SyncDataEvent.
 */
public class SyncData {
    private static final String TAG = "SyncData";
    private static final long QUIET_MS = 5000;
    /** How long EPO data serves a band's GPS. */
    private static final long EPO_VALID_MS = 3 * 24 * 60 * 60 * 1000L;
    private static final int EPO_MIN_POWER = 30;
    private static SyncData instance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean syncDataInfo;
    private boolean f1IsOver = true;
    private boolean upEpo;
    /** Records the band said it holds; -1 while it has not said. */
    private int total = -1;
    private int received;
    private int mDay;
    private int totalDay;
    private String lastDay;

    private final Runnable quiet = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    public static synchronized SyncData getInstance() {
        if (instance == null) {
            instance = new SyncData();
        }
        return instance;
    }

    public void syncDataInfo() {
        Context context = MelsaviaApplication.getContext();
        syncDataInfo = true;
        total = -1;
        received = 0;
        mDay = 0;
        totalDay = 0;
        lastDay = null;
        int[] types;
        if (SuperBleSDK.isZG(context)) {
            types = new int[]{0, 1, 2, 3, 4};
        } else if (SuperBleSDK.isMtk(context)) {
            f1IsOver = false;
            types = new int[]{0x60, 0x61, 0x62};
        } else {
            types = new int[]{0x08, 0x28, 0x29, 0x51, 0x53};
        }
        LogUtil.syncDataLog("开始同步数据", TAG);
        SendBluetoothCmdImpl cmd = SuperBleSDK.getSDKSendBluetoothCmdImpl(context);
        for (int type : types) {
            BackgroundThreadManager.getInstance().addWriteData(context, cmd.readData(type));
        }
        EventBus.getDefault().post(new SyncDataEvent(0, 0, 0, false));
        mHandler.removeCallbacks(quiet);
        mHandler.postDelayed(quiet, QUIET_MS);
    }

    public boolean isSyncDataInfo() {
        return syncDataInfo;
    }

    /** Whether the MTK band's minute records are all in. */
    public boolean isOver() {
        return f1IsOver;
    }

    public void setF1IsOver() {
        f1IsOver = true;
    }

    public void setUpEpo(boolean upEpo) {
        this.upEpo = upEpo;
    }

    /** Stops the sync without its end: nothing is uploaded. */
    public void stopSyncDataAll() {
        mHandler.removeCallbacks(quiet);
        syncDataInfo = false;
        f1IsOver = true;
    }

    /** The count of records the band holds (Iwown 0x08, ZG summary). */
    public void setTotal(int total) {
        this.total = total;
        if (syncDataInfo && received >= total) {
            finish();
        }
    }

    /** The count of days the band holds records of (MTK index). */
    public void setTotalDay(int totalDay) {
        this.totalDay = totalDay;
    }

    /** One record is stored; day ("yyyyMMdd", or null) is the day it belongs to. */
    public void onRecord(String day) {
        if (!syncDataInfo) {
            return;
        }
        received++;
        if (day != null && !day.equals(lastDay)) {
            lastDay = day;
            mDay++;
        }
        if (total >= 0 && received >= total) {
            finish();
            return;
        }
        int progress = total > 0 ? received * 100 / total : totalDay > 0 ? Math.min(mDay, totalDay) * 100 / totalDay : 0;
        EventBus.getDefault().post(new SyncDataEvent(progress, mDay, totalDay, false));
        mHandler.removeCallbacks(quiet);
        mHandler.postDelayed(quiet, QUIET_MS);
    }

    private void finish() {
        mHandler.removeCallbacks(quiet);
        if (!syncDataInfo) {
            return;
        }
        syncDataInfo = false;
        f1IsOver = true;
        Context context = MelsaviaApplication.getContext();
        long now = System.currentTimeMillis();
        UserConfig.getInstance().setLastSynchronizedTime(now);
        UserConfig.getInstance().save();
        V3_userConfig.getInstance(context).setLastSyncDataTime(now);
        V3_userConfig.getInstance(context).save(context);
        LogUtil.syncDataLog("同步结束 " + received + "/" + total, TAG);
        EventBus.getDefault().post(new SyncDataEvent(100, mDay, totalDay, true));
        BackgroundThreadManager_upOrdown.getInstance().addTask(new UploadAllTask(context, false));
        if (SuperBleSDK.isMtk(context) && now - V3_userConfig.getInstance(context).getLast_epo_time() > EPO_VALID_MS) {
            setEpo();
        }
    }

    /**
     * Fetches the EPO file and hands it to the MTK library, which sends it to the band; its
     * listeners (the home screen) hear the progress. A band low on power gets none.
     */
    public void setEpo() {
        final Context context = MelsaviaApplication.getContext();
        String power = UserConfig.getInstance().getPower();
        if (!TextUtils.isEmpty(power) && Integer.parseInt(power) < EPO_MIN_POWER) {
            EventBus.getDefault().post(new EpoEvent(EpoEvent.STATE_LOW_BATTERY, 0));
            return;
        }
        upEpo = true;
        final File file = new File(context.getFilesDir(), "EPO.DAT");
        Request request = new Request.Builder().url(Constants.EPO_URL).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                epoFailed(context);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful() || response.body() == null) {
                    if (response.body() != null) {
                        response.body().close();
                    }
                    epoFailed(context);
                    return;
                }
                FileOutputStream out = new FileOutputStream(file);
                try {
                    out.write(response.body().bytes());
                } finally {
                    out.close();
                }
                EpoDownloadController.startDownload(file);
            }
        });
    }

    private void epoFailed(Context context) {
        upEpo = false;
        V3_userConfig config = V3_userConfig.getInstance(context);
        config.setEpo_fail_times(config.getEpo_fail_times() + 1);
        config.save(context);
        EventBus.getDefault().post(new EpoEvent(EpoEvent.STATE_FAIL, 0));
    }
}
