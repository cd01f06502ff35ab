/*
 * Drives the device tab of a bound band from two sources: local broadcasts from the BLE layer, and
 * the user's taps. Every broadcast and every time the tab is shown ends in changeView, which
 * redraws from UserConfig and BluetoothUtil.isConnected rather than from the event itself. A
 * battery read is requested with askBattery and answered later as a dataType 1 broadcast, which is
 * stored in UserConfig before the redraw. An unbind clears the stored band at once, then waits for
 * whichever comes first, the disconnect broadcast or a 5 s timer on mHandler. Either one calls
 * unbindSuccess, which cancels the timer and resets the flag so a later disconnect only redraws.
 */
package com.galnelor.melsavia_pro.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_DeviceSettings;
import com.galnelor.melsavia_pro.activity.AddSportActivity;
import com.galnelor.melsavia_pro.activity.MainActivity;
import com.galnelor.melsavia_pro.activity.ScheduleActivity2;
import com.galnelor.melsavia_pro.activity.TitleBar;
import com.galnelor.melsavia_pro.biz.DeviceSettingsBiz;
import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.common.UI;
import com.galnelor.melsavia_pro.moldel.FMdeviceInfo;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.DeviceSettingsDownCode;
import com.galnelor.melsavia_pro.moldel.retrofit_send.DeviceSettingsSend;
import com.galnelor.melsavia_pro.moldel.version_3.userconfig.V3_userConfig;
import com.galnelor.melsavia_pro.network.retrofit.APIFactory;
import com.galnelor.melsavia_pro.receiver.BluetoothCallbackReceiver;
import com.galnelor.melsavia_pro.util.BluetoothUtil;
import com.galnelor.melsavia_pro.util.LogUtil;
import com.galnelor.melsavia_pro.widgets.dialog.LoadingDialog;
import com.library.KLog;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.bluetooth.model.Power;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The device tab of a bound band: its name, connection and battery, reconnect and unbind, and the
 * rows of its settings. The rows whose screens the app has (sports, schedules, sedentary reminder)
 * are shown; the others stay hidden.
 */
public class DeviceSettingFragment extends Fragment {
    /**
     * ButterKnife.bind in onCreateView fills these fields, and mUnbinder.unbind in onDestroy sets
     * them back to null; before the first and after the second, every one of them is null.
     */
    @BindView(R.id.set_frg_title_bar)
    TitleBar mSetFrgTitleBar;
    @BindView(R.id.bracel_iv)
    ImageView mBracelIv;
    @BindView(R.id.band_name_tv)
    TextView mBandNameTv;
    @BindView(R.id.dot_iv)
    ImageView mDotIv;
    @BindView(R.id.connect_state_tv)
    TextView mConnectStateTv;
    @BindView(R.id.battery_iv)
    ImageView mBatteryIv;
    @BindView(R.id.battery_percent)
    TextView mBatteryPercent;
    @BindView(R.id.to_set_iv)
    ImageView mToSetIv;
    @BindView(R.id.unbind_btn)
    TextView mUnbindBtn;
    @BindView(R.id.center_content_rl)
    RelativeLayout mCenterContentRl;
    @BindView(R.id.reconnect_btn)
    TextView mReconnectBtn;
    @BindView(R.id.add_sprot_rl)
    RelativeLayout mAddSprotRl;
    @BindView(R.id.camera_rl)
    RelativeLayout mCameraRl;
    @BindView(R.id.schedule_rl)
    RelativeLayout mScheduleRl;
    @BindView(R.id.sedentary_rl)
    RelativeLayout mSedentaryRl;
    @BindView(R.id.msg_push_rl)
    RelativeLayout mMsgPushRl;
    @BindView(R.id.set_lable_rl)
    RelativeLayout mSetLableRl;
    @BindView(R.id.unbind_bottom_btn)
    TextView mUnbindBottomBtn;
    @BindView(R.id.under_head_rl)
    RelativeLayout mUnderHeadRl;
    @BindView(R.id.contacts_rl)
    RelativeLayout mContactsRl;
    @BindView(R.id.grid_layout)
    GridLayout mGridLayout;
    @BindView(R.id.first_devide_tv)
    TextView mFirstDevideTv;
    @BindView(R.id.second_devide_tv)
    TextView mSecondDevideTv;
    @BindView(R.id.divide_line_rl)
    RelativeLayout mDivideLineRl;
    @BindView(R.id.total_scrl)
    ScrollView mTotalScrl;

    private String TAG = getClass().getSimpleName();
    private View mLayout;
    private Unbinder mUnbinder;
    private MainActivity mActivity;
    /**
     * Tied to the main looper, so the delayed redraw and the unbind timeout run on the UI thread.
     * Posting and removing mDisconnectRunnable must go through this same instance, or
     * removeCallbacks would miss it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Built on the first unbind made while connected and reused after that. It cannot be
     * cancelled, so the user waits until unbindSuccess dismisses it.
     */
    private LoadingDialog unbindDialog;
    /**
     * True from unbindDev until unbindSuccess. connectStatue reads it to tell the disconnect the
     * unbind caused apart from a lost link.
     */
    private boolean isUnbindDialogShow = false;

    /**
     * Ends an unbind that started while connected when no disconnect callback came within 5 s.
     */
    private Runnable mDisconnectRunnable = new Runnable() {
        @Override
        public void run() {
            BluetoothUtil.disconnectWhenUnbindTimeOut(false);
            LogUtil.writeBleUpData2SD("no disconnect within 5 s of the unbind");
            unbindSuccess();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = (MainActivity) getActivity();
        mLayout = inflater.inflate(R.layout.device_setting_fragment, null);
        // Registered before the views are bound; a broadcast that arrives in between reaches
        // changeView with null fields and returns. It is unregistered in onDestroy, not
        // onDestroyView, so it keeps listening while the tab is hidden.
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(bleConnectReciever, MelsaviaApplication.getIntentFilter());
        // Must come before initView, which uses the bound fields right away.
        mUnbinder = ButterKnife.bind(this, mLayout);
        initView();
        return mLayout;
    }

    private void initView() {
        mSetFrgTitleBar.setImmersive(true);
        mSetFrgTitleBar.setTitleColor(Color.WHITE);
        mSetFrgTitleBar.setTitle(getResources().getString(R.string.home_device));
        // The band's further settings, camera, message push and contacts have no screen here.
        mToSetIv.setVisibility(View.INVISIBLE);
        mCameraRl.setVisibility(View.GONE);
        mMsgPushRl.setVisibility(View.GONE);
        mContactsRl.setVisibility(View.GONE);
        mSetLableRl.setVisibility(View.GONE);
        // Draws the state first, then asks for the battery only when there is a link; the answer
        // arrives later through onDataArrived.
        changeView();
        if (BluetoothUtil.isConnected()) {
            askBattery();
        }
        // Uses the firmware information stored earlier, which unbindDev clears to empty. Gson
        // yields null for an empty string, so nothing is fetched in that case.
        checkDevSettings(V3_userConfig.getInstance(mActivity).getFmInfoCanClear());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment keeps its views, so switching back to the tab only redraws and asks
        // for the battery again; onCreateView does not run again.
        if (!hidden) {
            changeView();
            if (BluetoothUtil.isConnected()) {
                askBattery();
            }
        }
    }

    private void askBattery() {
        // The SDK builds the request bytes and BackgroundThreadManager queues them for writing.
        // This returns before the band answers.
        byte[] data = SuperBleSDK.getSDKSendBluetoothCmdImpl(mActivity).getBattery();
        BackgroundThreadManager.getInstance().addWriteData(mActivity, data);
    }

    /**
     * Shows the stored name and battery and the link state. Views are null once unbound, and
     * callbacks can still arrive then, so it does nothing in that case.
     */
    private void changeView() {
        if (mReconnectBtn == null) {
            return;
        }
        mBandNameTv.setText(UserConfig.getInstance().getDerviceName());
        mBandNameTv.setTextColor(Color.WHITE);
        if (BluetoothUtil.isConnected()) {
            mConnectStateTv.setText(R.string.state_connected);
            mConnectStateTv.setTextColor(Color.WHITE);
            mReconnectBtn.setVisibility(View.GONE);
            mDotIv.setSelected(false);
        } else {
            mConnectStateTv.setText(R.string.state_disconnected);
            mConnectStateTv.setTextColor(Color.parseColor("#999999"));
            mReconnectBtn.setVisibility(View.VISIBLE);
            mDotIv.setSelected(true);
        }
        String power = UserConfig.getInstance().getPower();
        if (BluetoothUtil.isConnected() && !TextUtils.isEmpty(power)) {
            mBatteryIv.setVisibility(View.VISIBLE);
            mBatteryPercent.setVisibility(View.VISIBLE);
            mBatteryPercent.setText(getString(R.string.percent, power));
        } else {
            mBatteryIv.setVisibility(View.INVISIBLE);
            mBatteryPercent.setVisibility(View.INVISIBLE);
        }
    }

    private BroadcastReceiver bleConnectReciever = new BluetoothCallbackReceiver() {
        @Override
        public void onBluetoothInit() {
            super.onBluetoothInit();
            // The redraw waits 200 ms, while the battery request goes out at once. The value
            // itself comes back later as a dataType 1 broadcast.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    changeView();
                }
            }, 200);
            askBattery();
        }

        /**
         * While an unbind is pending a disconnect completes it; otherwise it is a lost link.
         */
        @Override
        public void connectStatue(boolean isConnect) {
            super.connectStatue(isConnect);
            if (!isConnect) {
                if (isUnbindDialogShow) {
                    unbindSuccess();
                } else {
                    changeView();
                }
            }
        }

        @Override
        public void onDataArrived(Context context, int ble_sdk_type, int dataType, String data) {
            super.onDataArrived(context, ble_sdk_type, dataType, data);
            // dataType 1 carries the battery as Power JSON. It is saved before the redraw because
            // changeView reads UserConfig, not the broadcast.
            if (dataType == 1) {
                Power power = new Gson().fromJson(data, Power.class);
                UserConfig.getInstance().setPower(String.valueOf(power.getPower()));
                UserConfig.getInstance().save();
                changeView();
            } else if (dataType == 0 || dataType == (byte) 0x85) { // a ZG band's model comes with its settings
                // The same JSON is parsed as FMdeviceInfo; a model that already has stored
                // settings is not downloaded again.
                checkDevSettings(data);
            }
        }
    };

    /**
     * Downloads the settings of the band's model (firmware information as JSON) unless they are
     * stored already.
     */
    private void checkDevSettings(String deviceInfo) {
        FMdeviceInfo info = new Gson().fromJson(deviceInfo, FMdeviceInfo.class);
        // A missing model, or one whose settings are already stored, skips the request. Once a
        // download has been saved, later broadcasts for that model cause no request.
        if (info != null && !TextUtils.isEmpty(info.getModel())
                && DeviceSettingsBiz.getInstance().queryDevSettings(info.getModel()) == null) {
            downDevSettings(info);
        }
    }

    /**
     * Downloads the settings the server holds for the band's model and firmware and keeps them in
     * TB_DeviceSettings, where DeviceSettingsBiz looks them up.
     */
    private void downDevSettings(final FMdeviceInfo info) {
        DeviceSettingsSend send = new DeviceSettingsSend();
        // The same app and platform values are written again into the saved row below.
        send.setApp(11);
        send.setApp_platform(2);
        send.setModel(info.getModel());
        send.setVersion(info.getSwversion());
        // enqueue returns at once, and the callbacks come later, possibly after the fragment is
        // gone. They touch only UserConfig, the table and the log, and no view.
        APIFactory.getInstance().downDevSettings(send).enqueue(new Callback<DeviceSettingsDownCode>() {
            @Override
            public void onResponse(Call<DeviceSettingsDownCode> call, Response<DeviceSettingsDownCode> response) {
                DeviceSettingsDownCode body = response.body();
                // A missing body (as Retrofit gives for a non-2xx reply), a nonzero retCode or
                // missing data stores nothing. The next broadcast or the next view creation tries
                // again.
                if (body == null || body.getRetCode() != 0 || body.getData() == null) {
                    return;
                }
                TB_DeviceSettings settings = new TB_DeviceSettings();
                // Tagged with the band name read when the reply arrives, not the one that was
                // current when the request was sent.
                settings.setData_from(UserConfig.getInstance().getDerviceName());
                settings.setApp(11);
                settings.setApp_platform(2);
                settings.setModel(info.getModel());
                settings.setDevice_fw_version(info.getSwversion());
                // Only the setting part of the reply is kept, serialised back to JSON.
                settings.setSetting(new Gson().toJson(body.getData().getSetting()));
                settings.save();
            }

            @Override
            public void onFailure(Call<DeviceSettingsDownCode> call, Throwable t) {
                KLog.e(TAG, "device settings download failed: " + t);
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reconnect_btn:
                // Switches to tab 3 before starting the connection, so the search screen is
                // showing while the connection runs.
                mActivity.setTabSelection(3);
                BluetoothUtil.connect();
                break;
            case R.id.unbind_btn:
            case R.id.unbind_bottom_btn:
                unbindDev();
                break;
        }
    }

    public void toSet(View view) {
        switch (view.getId()) {
            case R.id.add_sprot_rl:
                startActivity(new Intent(mActivity, AddSportActivity.class).putExtra("is_show", true));
                break;
            case R.id.schedule_rl:
                startActivity(new Intent(mActivity, ScheduleActivity2.class));
                break;
            case R.id.sedentary_rl:
                UI.startSedentary(mActivity);
                break;
        }
    }

    /**
     * The flag is set first so that the disconnect the unbind causes ends it, and the stored band
     * is forgotten whether or not it answers; the SDK lets go of it once the command has gone.
     */
    public void unbindDev() {
        isUnbindDialogShow = true;
        BluetoothUtil.unbindDevice(false);
        // The band is forgotten and saved before any wait, so it stays forgotten even if the app
        // closes during the 5 s timeout.
        UserConfig.getInstance().setDerviceAddress("");
        UserConfig.getInstance().setDerviceName("");
        UserConfig.getInstance().setPower(null);
        UserConfig.getInstance().save();
        V3_userConfig.getInstance(mActivity).setFmInfoCanClear("");
        V3_userConfig.getInstance().save(mActivity);
        LogUtil.writeBleUpData2SD("band unbound by the user");
        // When connected, the disconnect broadcast is awaited, with mDisconnectRunnable as a 5 s
        // fallback. Removing it first means a second tap restarts the timer rather than queuing
        // two runs. When not connected, nothing will disconnect, so the unbind ends at once.
        if (BluetoothUtil.isConnected()) {
            mHandler.removeCallbacks(mDisconnectRunnable);
            mHandler.postDelayed(mDisconnectRunnable, 5000);
            if (unbindDialog == null) {
                unbindDialog = new LoadingDialog(mActivity);
                unbindDialog.setCancelable(false);
                unbindDialog.setCanceledOnTouchOutside(false);
            }
            unbindDialog.show();
        } else {
            unbindSuccess();
        }
    }

    /**
     * Back to the device tab, which shows the device list now that nothing is bound.
     */
    private void unbindSuccess() {
        // Cancels the timeout for the case where the disconnect broadcast came first.
        mHandler.removeCallbacks(mDisconnectRunnable);
        BluetoothUtil.unbindDevice();
        if (unbindDialog != null && unbindDialog.isShowing()) {
            unbindDialog.dismiss();
        }
        // Reset before the tab switch, so any later disconnect broadcast only redraws.
        isUnbindDialogShow = false;
        MelsaviaApplication.getInstance().getmService().setSDKType(mActivity, 0);
        Log.i(TAG, "unbind done");
        mActivity.setTabSelection(2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps a pending unbind timeout from firing after the view is gone.
        mHandler.removeCallbacks(mDisconnectRunnable);
    }

    @Override
    public void onDestroy() {
        // A 200 ms redraw still queued on mHandler is not removed here; once the fields are
        // nulled, changeView's null check turns it into a no-op.
        mUnbinder.unbind();
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(bleConnectReciever);
        super.onDestroy();
    }
}
