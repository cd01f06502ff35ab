/*
 * Shows the bound scale's link state on a settings page and lets the user reconnect, unbind, open
 * the record and help screens and toggle automatic weighing. onCreateView registers two local
 * broadcast receivers and an EventBus subscription, binds the views and calls initView. Connection
 * callbacks from bleConnectReciever2 drive changeS2View, which switches the name, status text,
 * reconnect button and unbind button between a connected and a disconnected look. Unbinding runs
 * unbindDev, then showUnbindDialog, and ends in unbindSuccess. That happens at once when no link
 * is up, or when a disconnect arrives while isUnbindDialogShow is set, with a 5000 ms
 * mDisconnectRunnable on the main handler for when that callback does not come. The
 * placeOnFileData badge holds the TB_S2BleWeight row count and is recounted on each
 * WeightAddEvent.
 */
package com.galnelor.melsavia_pro.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_S2BleWeight;
import com.galnelor.melsavia_pro.activity.MainActivity;
import com.galnelor.melsavia_pro.activity.TitleBar;
import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.eventbus.WeightAddEvent;
import com.galnelor.melsavia_pro.moldel.version_3.userconfig.V3_userConfig;
import com.galnelor.melsavia_pro.receiver.BluetoothCallbackReceiver;
import com.galnelor.melsavia_pro.s2wifi.QuestionActivity;
import com.galnelor.melsavia_pro.s2wifi.datapage.S2bleWeightNotBelongActivity;
import com.galnelor.melsavia_pro.s2wifi.datapage.WifiUserListActivity;
import com.galnelor.melsavia_pro.util.BluetoothUtil;
import com.galnelor.melsavia_pro.util.LogUtil;
import com.galnelor.melsavia_pro.view.SelectImageInfoView;
import com.galnelor.melsavia_pro.widgets.ShSwitchView;
import com.galnelor.melsavia_pro.widgets.dialog.LoadingDialog;
import com.library.KLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class S2BleSettingFragment extends Fragment {
    private static final int STATE_CONNECTED = 0;
    private static final int STATE_DISCONNECTED = 1;
    private static final int STATE_GET_DEV_SETTINGS = 2;
    private static final int STATE_GET_DEV_SETTINGS_FAILED = 3;
    @BindView(R.id.help_wifi_s2)
    SelectImageInfoView helpWifiS2;
    /**
     * Looked up by hand in initView inside the s1_auto_weight row instead of through ButterKnife,
     * so the binding's unbind does not null it.
     */
    private ShSwitchView autoCheck;
    private RelativeLayout autoWeight;
    private View mLayout;
    private Unbinder mUnbinder;

    @BindView(R.id.set_frg_title_bar)
    TitleBar mSetFrgTitleBar;
    @BindView(R.id.place_on_file_data)
    SelectImageInfoView placeOnFileData;
    @BindView(R.id.select_the_user_data)
    SelectImageInfoView selectTheUserData;
    @BindView(R.id.reconnect_btn)
    TextView mReconnectBtn;
    @BindView(R.id.wifi_scale_unbind)
    TextView wifiScaleUnbind;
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
    TextView unbindBtn;
    @BindView(R.id.bracel_iv)
    ImageView mBracelIv;
    private MainActivity mActivity = null;
    private static final int REQUEST_BLUETOOTH = 222;
    /**
     * Limits the Bluetooth support and enable checks in onResume to the first resume of this
     * fragment instance.
     */
    private boolean isFirst = true;
    private String TAG = getClass().getSimpleName();
    /**
     * Uses the main looper, so the delayed view refresh and the unbind timeout both run on the UI
     * thread; removeCallbacks works because mDisconnectRunnable is one shared instance.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set while an unbind is under way; connectStatue(false) reads it to tell the disconnect that
     * confirms an unbind from an ordinary link loss.
     */
    private boolean isUnbindDialogShow = false;
    /**
     * True from onDestroyView until the next onCreateView; showUnbindDialog and unbindSuccess
     * check it before showing or dismissing the dialog.
     */
    private boolean isDestory;

    /**
     * Runs 5000 ms after showUnbindDialog unless unbindSuccess removed it first, and then calls
     * disconnectWhenUnbindTimeOut(false) and logs.
     */
    private Runnable mDisconnectRunnable = new Runnable() {
        @Override
        public void run() {
            BluetoothUtil.disconnectWhenUnbindTimeOut(false);
            Log.e(
                    "devlog",
                    "解绑后5s内没收到断连回调，认定为解绑不成功");
            LogUtil.writeBleUpData2SD(
                    "解绑后5s内没收到断连回调，认定为解绑不成功");
        }
    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast requires the host to be MainActivity and throws ClassCastException otherwise;
        // mActivity later serves as the broadcast context and for tab switching.
        mActivity = (MainActivity) getActivity();
        // Inflated with a null parent, so the root's XML layout_ attributes are not resolved
        // against the container.
        mLayout = inflater.inflate(R.layout.s2ble_setting_fragment, null);
        // Both receivers are app-local and are unregistered in onDestroyView, so each view
        // creation pairs one registration with one removal.
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(bleConnectReciever2, MelsaviaApplication.getIntentFilter());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.galnelor.melsavia_pro_pro.CONNECT_WHEN_TO_FOREGROUND");
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(ConnectWhenToForeground, intentFilter);
        mUnbinder = ButterKnife.bind(this, mLayout);
        // EventBus is unregistered only in onDestroy, which can outlive several views, so the
        // check keeps a recreated view from registering twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        isDestory = false;
        initView();
        return mLayout;
    }

    /**
     * Must run after ButterKnife.bind because it uses bound fields; it hides the battery, settings
     * and unbind_btn views, sets the scale image and wires the auto-weigh switch.
     */
    private void initView() {

        mSetFrgTitleBar.setImmersive(true);
        mSetFrgTitleBar.setTitleColor(Color.WHITE);
        mSetFrgTitleBar.setTitle(getResources().getString(R.string.home_device));
        autoWeight = (RelativeLayout) mLayout.findViewById(R.id.s1_auto_weight);
        autoCheck = (ShSwitchView) autoWeight.findViewById(R.id.check_switch_view);
        mBracelIv.setImageResource(R.mipmap.scale_s1);
        unbindBtn.setVisibility(View.GONE);
        mBatteryIv.setVisibility(View.GONE);
        mBatteryPercent.setVisibility(View.GONE);
        mToSetIv.setVisibility(View.INVISIBLE);
        showPlace();
        // The stored flag is applied before the listener is attached, so setting it here cannot
        // trigger a save.
        autoCheck.setOn(V3_userConfig.getInstance().isAutoWeight());
        autoCheck.setOnSwitchStateChangeListener(isOn -> {
            if (isOn) {
                V3_userConfig.getInstance().setAutoWeight(true);
            } else {
                V3_userConfig.getInstance().setAutoWeight(false);
            }
            // Every toggle is saved to storage at once, not batched.
            V3_userConfig.getInstance().save(getContext());
        });
        changeS2View();
        if (!TextUtils.isEmpty(UserConfig.getInstance().getDerviceName())) {
            mBandNameTv.setText(UserConfig.getInstance().getDerviceName());
        }

    }


    /**
     * Receives the intents matched by MelsaviaApplication.getIntentFilter() and reacts to the init
     * and connection-state callbacks, calling super in each override.
     */
    private BroadcastReceiver bleConnectReciever2 = new BluetoothCallbackReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
        }

        @Override
        public void onBluetoothInit() {
            super.onBluetoothInit();
            Log.e(TAG, "no2855收到手环连接成功回调");
            // The refresh is posted 200 ms later; since changeS2View checks mReconnectBtn first, a
            // refresh landing after the bindings are cleared does nothing.
            mHandler.postDelayed(() -> changeS2View(), 200);
        }

        @Override
        public void connectStatue(boolean is) {
            super.connectStatue(is);
            // Only disconnects are handled; a true value does nothing beyond the super call.
            if (!is) {
                KLog.e(TAG, "no2855收到手环体脂秤断开回调");
                // During an unbind the disconnect is the confirmation, so unbindSuccess completes
                // it; otherwise the link was lost and only the status views are redrawn.
                if (isUnbindDialogShow) {
                    Log.e(
                            "devlog", "no2855unbindSuccess3");
                    unbindSuccess();
                } else {
                    KLog.e("no2855 以外断链--->");
                    changeS2View();
                    Log.e(
                            "devlog", "正常解绑状态下断连回调");
                }
            }

        }
    };
    private BroadcastReceiver ConnectWhenToForeground = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered for this action only, and then selects tab 3 on the host.
            if (intent.getAction().equalsIgnoreCase("com.galnelor.melsavia_pro_pro.CONNECT_WHEN_TO_FOREGROUND")) {
                mActivity.setTabSelection(3);
            }
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume only, shows a toast when Bluetooth is unsupported and then, as a
        // separate check, asks the system to enable it when it is off.
        if (isFirst) {
            if (!BluetoothUtil.isSupportBT(getActivity())) {
                Toast.makeText(mActivity, R.string.no_support_for_bluetooth, Toast.LENGTH_SHORT).show();
            }
            if (!BluetoothUtil.isBLTOpen(getActivity())) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, REQUEST_BLUETOOTH);
            }
            isFirst = false;
        }
    }

    @Override
    public void onDestroyView() {
        // Set first so that later calls to showUnbindDialog or unbindSuccess skip the dialog once
        // the view is gone.
        isDestory = true;
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(bleConnectReciever2);
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(ConnectWhenToForeground);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Bindings and the EventBus subscription are released here, after the view, not in
        // onDestroyView.
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Applies the connected look to the name and status text only, a subset of the connected
     * branch of changeS2View.
     */
    private void controlUI() {
        mBandNameTv.setText(UserConfig.getInstance().getDerviceName());
        mBandNameTv.setTextColor(Color.parseColor("#FFFFFF"));
        mConnectStateTv.setText(R.string.state_connected);
        mConnectStateTv.setTextColor(Color.parseColor("#FFFFFF"));

    }

    /**
     * One handler for the five click targets; the binding's debouncing listeners route each click
     * here and the switch picks the action by view id.
     */
    @OnClick({R.id.help_wifi_s2, R.id.place_on_file_data, R.id.reconnect_btn, R.id.select_the_user_data, R.id.wifi_scale_unbind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.place_on_file_data:
                startActivity(new Intent(getContext(), S2bleWeightNotBelongActivity.class));
                break;
            case R.id.select_the_user_data:
                startActivity(new Intent(getContext(), WifiUserListActivity.class));
                break;
            case R.id.help_wifi_s2:
                startActivity(new Intent(getContext(), QuestionActivity.class));
                break;
            case R.id.reconnect_btn:
                // Selects tab 3 on the host before asking BluetoothUtil to start a connection.
                mActivity.setTabSelection(3);
                BluetoothUtil.connect();
                break;
            case R.id.wifi_scale_unbind://解绑按钮的点击事件
                unbindDev();
                break;
        }
    }

    /**
     * Clears the stored device address, name and power and the V3 value before the link is
     * confirmed down, then hands off to showUnbindDialog.
     */
    public void unbindDev() {
        // Set before the unbind command so that a disconnect arriving at any point after it counts
        // as the unbind's confirmation.
        isUnbindDialogShow = true;
        BluetoothUtil.unbindDevice(false);
        UserConfig.getInstance().setDerviceAddress("");
        UserConfig.getInstance().setDerviceName("");
        UserConfig.getInstance().setPower(null);
        UserConfig.getInstance().save();
        V3_userConfig.getInstance(mActivity).setFmInfoCanClear("");
        V3_userConfig.getInstance().save(mActivity);
        LogUtil.writeBleUpData2SD("手动解绑手环");
        showUnbindDialog();

    }

    /**
     * With a live link it arms the timeout and shows a non-cancelable loading dialog until the
     * disconnect arrives; with no link no disconnect callback is awaited, so it completes at once.
     */
    private void showUnbindDialog() {
        if (BluetoothUtil.isConnected()) {
            // Removing before posting means a repeated unbind restarts the single 5000 ms timer
            // instead of queuing a second one.
            mHandler.removeCallbacks(mDisconnectRunnable);
            mHandler.postDelayed(mDisconnectRunnable, 5000);
            // Created once on first use and reused for later unbinds.
            if (unbindDialog == null) {
                unbindDialog = new LoadingDialog(mActivity);
                unbindDialog.setCancelable(false);
                unbindDialog.setCanceledOnTouchOutside(false);
            }
            if (!isDestory)
                unbindDialog.show();
            isUnbindDialogShow = true;
        } else {
            Log.e(
                    "devlog", "unbindSuccess2");
            unbindSuccess();
        }
    }

    /**
     * Cancels the timeout first so it cannot fire after success. The SDK lets go of the scale
     * only here, once the unbind command has gone. The flag is reset so later
     * disconnects are handled as ordinary link loss. The SDK type is reset only when the service
     * exists, then the activity switches to tab 2.
     */
    private void unbindSuccess() {
        mHandler.removeCallbacks(mDisconnectRunnable);
        BluetoothUtil.unbindDevice();
        // A null dialog means the no-link path, where it was never created.
        if (unbindDialog != null && !isDestory) unbindDialog.dismiss();
        isUnbindDialogShow = false;
        if (MelsaviaApplication.getInstance().getmService() != null)
            MelsaviaApplication.getInstance().getmService().setSDKType(getContext(), 0);
        mActivity.setTabSelection(2);
    }

    /**
     * Null until the first unbind that finds a live link.
     */
    private LoadingDialog unbindDialog;

    /**
     * Does nothing once the bindings are cleared and mReconnectBtn is null. Connected: white
     * status text, reconnect hidden, s2_bind_selector background, dot unselected. Disconnected:
     * status in #999999, reconnect shown, s2_unbind_selector background, dot selected.
     */
    private void changeS2View() {
        if (mReconnectBtn != null) {
            if (BluetoothUtil.isConnected()) {
                mBandNameTv.setText(UserConfig.getInstance().getDerviceName());
                mBandNameTv.setTextColor(Color.parseColor("#FFFFFF"));
                mConnectStateTv.setText(R.string.state_connected);
                mConnectStateTv.setTextColor(Color.parseColor("#FFFFFF"));
                mReconnectBtn.setVisibility(View.GONE);
                wifiScaleUnbind.setVisibility(View.VISIBLE);
                wifiScaleUnbind.setBackgroundResource(R.drawable.s2_bind_selector);
                mDotIv.setSelected(false);
            } else {
                mBandNameTv.setText(UserConfig.getInstance().getDerviceName());
                mBandNameTv.setTextColor(Color.parseColor("#FFFFFF"));
                mConnectStateTv.setText(R.string.state_disconnected);
                mConnectStateTv.setTextColor(Color.parseColor("#999999"));
                mReconnectBtn.setVisibility(View.VISIBLE);
                wifiScaleUnbind.setVisibility(View.VISIBLE);
                wifiScaleUnbind.setBackgroundResource(R.drawable.s2_unbind_selector);
                mDotIv.setSelected(true);
            }
        }

    }


    /**
     * Runs on the main thread for each WeightAddEvent posted through the default bus, so the badge
     * follows new stored weights.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WeightAddEvent event) {
        showPlace();

    }

    /**
     * Counts all TB_S2BleWeight rows through LitePal even when the view is gone; the null check
     * only skips the badge. For example 3 stored rows display "3".
     */
    public void showPlace() {
        int num = DataSupport.count(TB_S2BleWeight.class);
        if (placeOnFileData != null) {
            placeOnFileData.setMessageImageText(String.valueOf(num));
        }
    }
}
