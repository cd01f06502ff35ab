/*
 * Settings screen for a Bluetooth scale. onCreateView inflates the layout, registers LFBleReceiver
 * with LocalBroadcastManager, binds views through ButterKnife, registers with EventBus and shows a
 * fixed "Health Scale" entry. On its first resume it checks that Bluetooth is supported and asks
 * the system to switch it on. A click on the unbind view goes through onClick to unbindDev, which
 * resets the stored SDK type, unbinds the device and moves MainActivity to tab 2. The receiver
 * lives for one view lifetime, from onCreateView to onDestroyView, while the ButterKnife and
 * EventBus bindings are released in onDestroy.
 */
package com.galnelor.melsavia_pro.fragment;

import android.bluetooth.BluetoothAdapter;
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
import butterknife.Unbinder;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.activity.MainActivity;
import com.galnelor.melsavia_pro.activity.TitleBar;
import com.galnelor.melsavia_pro.bluebooth.BaseActionUtils;
import com.galnelor.melsavia_pro.bluebooth.LFBluetoothCallbackReceiver;
import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.lf_scale.LFScaleManager;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.eventbus.WeightAddEvent;
import com.galnelor.melsavia_pro.util.BluetoothUtil;
import com.galnelor.melsavia_pro.widgets.dialog.LoadingDialog;
import com.library.KLog;
import com.peng.ppscalelibrary.BleManager.Model.BleDeviceModel;
import com.melsavia.blemidautumn.bluetooth.BleFactory;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.bluetooth.model.LFWeightData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LfBleSettingFragment extends Fragment {
    private View mLayout;
    private Unbinder mUnbinder;
    private MainActivity mActivity = null;
    @BindView(R.id.set_frg_title_bar)
    TitleBar mSetFrgTitleBar;

    //解绑按钮
    @BindView(R.id.wifi_scale_unbind)
    TextView wifiScaleUnbind;
    /**
     * Makes the Bluetooth checks in onResume run once per fragment instance, even though onResume
     * runs on every return to the screen.
     */
    private boolean isFirst = true;
    /**
     * Request code passed with the enable-Bluetooth prompt, so the result comes back tagged with
     * 222.
     */
    private static final int REQUEST_BLUETOOTH = 222;
    private String TAG = getClass().getSimpleName();
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @BindView(R.id.band_name_tv)
    TextView mBandNameTv;
    @BindView(R.id.to_set_iv)
    ImageView setIv;
    @BindView(R.id.unbind_btn)
    TextView unbindBtn;

    @BindView(R.id.connect_layout)
    RelativeLayout connectLayout;
    @BindView(R.id.bracel_iv)
    ImageView bracelIv;
    private LoadingDialog unbindDialog;
    private boolean isUnbindDialogShow = false;
    /**
     * Reset to false in onCreateView; showUnbindDialog and unbindSuccess check it before they show
     * or dismiss the dialog.
     */
    private boolean isDestory;

    /**
     * Created with the fragment but registered only while a view exists, so a recreated view
     * registers the same instance again.
     */
    LFBleReceiver lfBleReceiver = new LFBleReceiver();

    private BroadcastReceiver ConnectWhenToForeground = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is matched ignoring case, and the tab switch needs mActivity, which
            // onCreateView sets.
            if (intent.getAction().equalsIgnoreCase("com.galnelor.melsavia_pro_pro.CONNECT_WHEN_TO_FOREGROUND")) {
                mActivity.setTabSelection(3);
            }
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the layout_ attributes on the XML root are ignored until a
        // parent adds the view.
        mLayout = inflater.inflate(R.layout.lfble_setting_fragment, null);

        // Registered on the application context; onDestroyView must unregister it through the same
        // LocalBroadcastManager instance.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(lfBleReceiver, BaseActionUtils.getLFIntentFilter());
        // Binding must come before initView, which reads the bound views.
        mUnbinder = ButterKnife.bind(this, mLayout);
        // EventBus throws if a subscriber registers twice, and onCreateView can run again for one
        // fragment while unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mActivity = (MainActivity) getActivity();
        isDestory = false;

        initView();
        return mLayout;
    }

    /**
     * Hides the connect row, settings icon and unbind button, and sets a fixed image and name;
     * controlUI would replace the name with the stored device name.
     */
    private void initView() {
        mSetFrgTitleBar.setImmersive(true);
        mSetFrgTitleBar.setTitleColor(Color.WHITE);
        mSetFrgTitleBar.setTitle(getResources().getString(R.string.home_device));
        connectLayout.setVisibility(View.GONE);
        setIv.setVisibility(View.GONE);
        unbindBtn.setVisibility(View.GONE);
        bracelIv.setImageResource(R.mipmap.scale_2x);
        mBandNameTv.setText("Health Scale");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        KLog.d("no2855hui onHiddenChanged" + hidden);
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        KLog.d("no2855hui setUserVisibleHint" + isVisibleToUser);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            // A device without Bluetooth only gets a toast; the code still goes on to the enable
            // check below.
            if (!BluetoothUtil.isSupportBT(getActivity())) {
                Toast.makeText(mActivity, R.string.no_support_for_bluetooth, Toast.LENGTH_SHORT).show();
            }
            if(!BluetoothUtil.isBLTOpen(getActivity())) {
                // Opens the system dialog that asks the user to turn Bluetooth on; the result
                // comes back tagged with REQUEST_BLUETOOTH.
                Intent enableintent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableintent, REQUEST_BLUETOOTH); // 打开蓝牙
            }
            isFirst = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(lfBleReceiver);
    }

    @Override
    public void onDestroy() {
        // Clears the view fields and the unbind click listener through the generated binding.
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Shows the device name from UserConfig in white.
     */
    private void controlUI() {
        mBandNameTv.setText(UserConfig.getInstance().getDerviceName());
        mBandNameTv.setTextColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * The generated binding wires this only to wifi_scale_unbind, and clicks from any other id are
     * ignored.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.wifi_scale_unbind) {
            unbindDev();
        }
    }

    /**
     * Saves SDK_Default as the SDK type, asks LFScaleManager to unbind, then switches to tab 2.
     * The cast needs the fragment to be attached to a MainActivity.
     */
    public void unbindDev() {
        BleFactory.saveSdkType(getActivity().getApplicationContext(), SuperBleSDK.SDK_Default);
        LFScaleManager.getInstance().unbindLfDevice();
        ((MainActivity)getActivity()).setTabSelection(2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WeightAddEvent event) {
    }



    /**
     * Handles the broadcasts passed on by LFBluetoothCallbackReceiver and only logs connection
     * results and weights.
     */
    private class LFBleReceiver extends LFBluetoothCallbackReceiver {
        @Override
        protected void connectStatue(boolean succes, BleDeviceModel bleDeviceModel) {
            // Keeps the base class handling before logging the result.
            super.connectStatue(succes, bleDeviceModel);
            KLog.d("no2855-->接收到连接状态 " + succes);
        }

        @Override
        protected void onWeightData(LFWeightData lfWeightData) {
            // Only weight type 0 is logged; any other type is dropped.
            if(lfWeightData.getWeightType() == 0) {
                KLog.d("no2855-->接收到体重-》 " + lfWeightData.getWeight());
            }
        }

    }

    /**
     * When connected, shows a loading dialog that cannot be cancelled, created once and reused.
     * Otherwise it goes straight to unbindSuccess.
     */
    private void showUnbindDialog() {
        if (BluetoothUtil.isConnected()) {
            if (unbindDialog == null) {
                unbindDialog = new LoadingDialog(mActivity);
                unbindDialog.setCancelable(false);
                unbindDialog.setCanceledOnTouchOutside(false);
            }
            if (!isDestory) {
                unbindDialog.show();
            }
            // The flag is set even when isDestory stops the dialog from showing.
            isUnbindDialogShow = true;
        } else {
            Log.e("devlog","unbindSuccess2");
            unbindSuccess();
        }
    }


    /**
     * Dismisses the dialog, clears the flag, sets SDK type 0 on the application service when one
     * exists, and returns to tab 2.
     */
    private void unbindSuccess(){
        if(unbindDialog != null && !isDestory){
            unbindDialog.dismiss();
        }
        isUnbindDialogShow = false;
        //重置sdk类型
        if (MelsaviaApplication.getInstance().getmService() != null) {
            MelsaviaApplication.getInstance().getmService().setSDKType(getContext(), 0);
        }
        mActivity.setTabSelection(2);
    }

    @Override
    public void onPause() {
        super.onPause();
        KLog.d("no2855hui onPause");
    }
}
