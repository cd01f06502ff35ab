/*
 * Runs a firmware update as a chain of asynchronous steps. check queues a version request to the
 * band, bleReceiver takes the reply, checkServer asks the server, offer shows a dialog, download
 * fetches the image over OkHttp, and write queues it to the band while mProgressRunnable polls the
 * write queue. mUpdating decides how a version reply is read: before the write, it starts the
 * server check; after it, the reply is compared with the offered version and ends in done or fail.
 * Any failure shows the redo button, which restarts the chain with check.
 */
package com.galnelor.melsavia_pro.activity.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.common.UI;
import com.galnelor.melsavia_pro.moldel.FMdeviceInfo;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.RetCode;
import com.galnelor.melsavia_pro.moldel.version_3.uploadModel.Upgrade;
import com.galnelor.melsavia_pro.moldel.version_3.userconfig.V3_userConfig;
import com.galnelor.melsavia_pro.network.device.FwUpdate;
import com.galnelor.melsavia_pro.network.device.FwUpdateReturnDetail;
import com.galnelor.melsavia_pro.network.device.FwUpdateReturnMessage;
import com.galnelor.melsavia_pro.network.retrofit.APIFactory;
import com.galnelor.melsavia_pro.receiver.BluetoothCallbackReceiver;
import com.galnelor.melsavia_pro.util.BluetoothUtil;
import com.galnelor.melsavia_pro.util.Util;
import com.galnelor.melsavia_pro.view.CircleProgressView;
import com.galnelor.melsavia_pro.view.UpdateTextView;
import com.galnelor.melsavia_pro.widgets.dialog.UpgradeDialog;
import com.library.KLog;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.bluetooth.cmdimpl.SendBluetoothCmdImpl;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Firmware update of the bound band: asks the band for its model and version, asks the server for
 * a newer firmware, offers it (UpgradeDialog), downloads the image and writes it to the band. When
 * the band reports the new version, the upgrade is recorded on the server and the success screen
 * follows.
 */
public class NewHardwareUpdateActivity1 extends AppCompatActivity {
    private static final String TAG = "NewHardwareUpdateActivity1";

    @BindView(R.id.progress)
    CircleProgressView mProgress;
    @BindView(R.id.tv_step)
    UpdateTextView mTvStep;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.tv_time_tip)
    TextView mTvTimeTip;
    @BindView(R.id.tv_tip_title)
    TextView mTvTipTitle;
    @BindView(R.id.tv_tip_dec)
    TextView mTvTipDec;
    @BindView(R.id.sv_tip_dec)
    ScrollView mSvTipDec;
    @BindView(R.id.rl_container)
    RelativeLayout mRlContainer;
    @BindView(R.id.bt_redo)
    Button mBtRedo;
    @BindView(R.id.tv_update_tip)
    TextView mTvUpdateTip;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.rl_container2)
    LinearLayout mRlContainer2;

    /**
     * Handler on the main thread; OkHttp results and the progress polling both run through it, so
     * views are only touched on that thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The band's version reply. It is null from check until the first reply, and once set it stops
     * later replies from starting a second server check.
     */
    private FMdeviceInfo mDeviceInfo;
    /**
     * The firmware offered by the server; after the write, the band must report this version.
     */
    private FwUpdateReturnDetail mFirmware;
    /**
     * True from write until fail or done. It also stops the progress polling when cleared and
     * turns a disconnect into a failure.
     */
    private boolean mUpdating;
    /**
     * Queue size read right after the image is queued; it is the 100 % mark for progress.
     */
    private int mWrites;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_hardware_update);
        ButterKnife.bind(this);
        mTitle.setText(R.string.fw_update_title);
        mTvTimeTip.setText(R.string.fw_keep_close);
        mBtRedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check();
            }
        });
        // The receiver is registered before check, so the band's reply to the first request cannot
        // arrive unheard.
        LocalBroadcastManager.getInstance(this).registerReceiver(bleReceiver, MelsaviaApplication.getIntentFilter());
        check();
    }

    /** Asks the band for its model and version; the answer (data type 0) goes on in bleReceiver. */
    private void check() {
        // All state is reset first, so the redo button can start over after any failure.
        mUpdating = false;
        mDeviceInfo = null;
        mFirmware = null;
        mBtRedo.setVisibility(View.GONE);
        mRlContainer2.setVisibility(View.GONE);
        showProgress(0);
        mTvStep.setText(R.string.fw_checking);
        mTvUpdateTip.setText("");
        // Without a connection nothing is queued, and the screen goes straight to the failure
        // state.
        if (!BluetoothUtil.isConnected()) {
            fail(getString(R.string.device_not_connected));
            return;
        }
        BackgroundThreadManager.getInstance().addWriteData(this,
                SuperBleSDK.getSDKSendBluetoothCmdImpl(this).getFirmwareInformation());
    }

    private void checkServer() {
        FwUpdate send = new FwUpdate();
        // Fixed app and platform codes are sent together with the app version, the band's model
        // and its firmware version.
        send.setApp(11);
        send.setApp_platform(2);
        send.setApp_version(Util.getClientVersionCode(this));
        send.setModel(mDeviceInfo.getModel());
        send.setFw_version(mDeviceInfo.getSwversion());
        APIFactory.getInstance().upFirmware(send).enqueue(new Callback<FwUpdateReturnMessage>() {
            @Override
            public void onResponse(Call<FwUpdateReturnMessage> call, Response<FwUpdateReturnMessage> response) {
                FwUpdateReturnMessage body = response.body();
                // Only a body with retCode 0 and a firmware entry counts as an offer. An HTTP
                // error with no body, another code or a missing firmware entry all show the
                // current version as the newest, without the redo button.
                if (body != null && body.getRetCode() == 0 && body.getFirmware() != null) {
                    offer(body.getFirmware());
                } else {
                    mTvStep.setText(getString(R.string.fw_newest, mDeviceInfo.getSwversion()));
                }
            }

            @Override
            public void onFailure(Call<FwUpdateReturnMessage> call, Throwable t) {
                // Retrofit calls this on the main thread, so fail can touch the views directly.
                fail(getString(R.string.message_network_error));
            }
        });
    }

    private void offer(final FwUpdateReturnDetail firmware) {
        mFirmware = firmware;
        mRlContainer2.setVisibility(View.VISIBLE);
        mTvTipTitle.setText(firmware.getFw_version());
        mTvTipDec.setText(firmware.getUpdate_information());
        UpgradeDialog dialog = new UpgradeDialog(this);
        dialog.setOnClickListener(new UpgradeDialog.OnClickListener() {
            @Override
            public void onCancel(View v) {
                // Cancelling the dialog closes the whole screen instead of returning to the check.
                finish();
            }

            @Override
            public void onConfirm(View v) {
                download();
            }
        });
        dialog.show();
        dialog.setUpdateText(firmware.getFw_version(), firmware.getUpdate_information(),
                firmware.getUpdate_information(), "", firmware.getDownload_link());
    }

    private void download() {
        mTvStep.setText(R.string.fw_downloading);
        // mFirmware is set in offer before the dialog can be confirmed, so the link is always
        // present here.
        Request request = new Request.Builder().url(mFirmware.getDownload_link()).build();
        // OkHttp calls back on its own thread, so both outcomes are posted to mHandler before any
        // view changes.
        new OkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fail(getString(R.string.message_network_error));
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                byte[] bytes = null;
                try {
                    // An unsuccessful status and a read error both leave bytes null, which becomes
                    // a network failure. The finally block closes the response in every case.
                    bytes = response.isSuccessful() ? response.body().bytes() : null;
                } catch (IOException e) {
                    bytes = null;
                } finally {
                    response.close();
                }
                // A final copy is needed so the anonymous Runnable can use it.
                final byte[] image = bytes;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (image == null) {
                            fail(getString(R.string.message_network_error));
                        } else {
                            write(image);
                        }
                    }
                });
            }
        });
    }

    /**
     * Queues the image for the band piece by piece. The share of the writes that have left the
     * queue is the progress.
     */
    private void write(byte[] image) {
        // This is set before anything is queued, so from now on a version reply or a disconnect is
        // read as part of the update.
        mUpdating = true;
        mTvStep.setText(R.string.fw_updating);
        SendBluetoothCmdImpl cmd = SuperBleSDK.getSDKSendBluetoothCmdImpl(this);
        BackgroundThreadManager queue = BackgroundThreadManager.getInstance();
        // The queue order is the start command, then the pieces, then the end command with the
        // total length.
        queue.addWriteData(this, cmd.startFirmwareUpdate(mFirmware.getFw_version()));
        // Each piece is FIRMWARE_PIECE bytes and the last one may be shorter. For example, 1000
        // bytes with a piece size of 256 give the ranges 0–256, 256–512, 512–768 and 768–1000:
        // four pieces, plus start and end, make six writes.
        for (int i = 0; i < image.length; i += SendBluetoothCmdImpl.FIRMWARE_PIECE) {
            queue.addWriteData(this, cmd.writeFirmwarePiece(Arrays.copyOfRange(image, i,
                    Math.min(image.length, i + SendBluetoothCmdImpl.FIRMWARE_PIECE))));
        }
        queue.addWriteData(this, cmd.endFirmwareUpdate(image.length));
        // Read after all the adds, so the count covers these writes plus any still waiting in the
        // queue, minus any the background thread has already sent.
        mWrites = queue.getQueueSize();
        mHandler.post(mProgressRunnable);
    }

    private Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops the polling once fail or done has run.
            if (!mUpdating) {
                return;
            }
            int left = BackgroundThreadManager.getInstance().getQueueSize();
            // Percentage of writes that have left the queue, in integer arithmetic. With mWrites 6
            // and 4 left, 100 × 2 / 6 gives 33. Math.min keeps the value from going below 0 if
            // more writes were added after mWrites was read.
            showProgress(100 * (mWrites - Math.min(left, mWrites)) / mWrites);
            // Polling ends when the queue is empty, at 100 %. Completion itself still waits for
            // the band's version reply.
            if (left > 0) {
                mHandler.postDelayed(this, 100);
            }
        }
    };

    private void showProgress(int percent) {
        mProgress.setProgress(percent);
        mTvProgress.setText(getString(R.string.percent, String.valueOf(percent)));
    }

    private void fail(String why) {
        // Clearing mUpdating stops the progress polling at its next run. Later version replies
        // then start nothing, because mDeviceInfo is still set.
        mUpdating = false;
        mTvStep.setText(R.string.fw_update_failed);
        mTvUpdateTip.setText(why);
        mRlContainer2.setVisibility(View.VISIBLE);
        // The redo button calls check, which hides the button again.
        mBtRedo.setVisibility(View.VISIBLE);
    }

    /** The band runs the new version: the upgrade is recorded for the user. */
    private void done(FMdeviceInfo info) {
        mUpdating = false;
        showProgress(100);
        // The new version is stored locally before the server is told.
        V3_userConfig.getInstance(this).setLastFwVersion(info.getSwversion());
        V3_userConfig.getInstance().save(this);
        Upgrade upgrade = new Upgrade();
        upgrade.setUid(UserConfig.getInstance().getNewUID());
        upgrade.setData_from(UserConfig.getInstance().getDerviceName());
        upgrade.setModel(info.getModel());
        upgrade.setFw_version(info.getSwversion());
        // The server's answer is only logged, and the success screen opens whether or not this
        // call succeeds.
        APIFactory.getInstance().upFirmwareUser(upgrade).enqueue(new Callback<RetCode>() {
            @Override
            public void onResponse(Call<RetCode> call, Response<RetCode> response) {
                KLog.i(TAG, "upgrade recorded");
            }

            @Override
            public void onFailure(Call<RetCode> call, Throwable t) {
                KLog.e(TAG, "upgrade not recorded: " + t);
            }
        });
        // This activity is not finished here.
        UI.startHardwareUpdateSuccessActivity(this);
    }

    private BroadcastReceiver bleReceiver = new BluetoothCallbackReceiver() {
        @Override
        public void connectStatue(boolean isConnect) {
            super.connectStatue(isConnect);
            // A disconnect before the write starts is ignored here; only an update in progress
            // fails.
            if (!isConnect && mUpdating) {
                fail(getString(R.string.device_not_connected));
            }
        }

        @Override
        public void onDataArrived(Context context, int ble_sdk_type, int dataType, String data) {
            super.onDataArrived(context, ble_sdk_type, dataType, data);
            // Only data type 0, the band's model and version, is used; every other data type is
            // ignored.
            if (dataType != 0) {
                return;
            }
            FMdeviceInfo info = new Gson().fromJson(data, FMdeviceInfo.class);
            if (mUpdating) {
                // After the last piece the band reports the version it now runs.
                if (mFirmware.getFw_version().equals(info.getSwversion())) {
                    done(info);
                } else {
                    fail(getString(R.string.fw_update_failed));
                }
            } else if (mDeviceInfo == null) {
                // Stored before checkServer runs, because checkServer reads the model and version
                // from it.
                mDeviceInfo = info;
                checkServer();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removing the pending poll and the receiver keeps them from touching this activity after
        // it is destroyed.
        mHandler.removeCallbacks(mProgressRunnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bleReceiver);
        super.onDestroy();
    }
}
