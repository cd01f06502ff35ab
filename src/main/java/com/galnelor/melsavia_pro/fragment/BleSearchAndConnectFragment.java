/*
 * Runs a screen that scans for Bluetooth wristbands, lists the ones that fit the category the host
 * activity reports, and connects to the band the user taps. When the fragment becomes visible, an
 * unbound band leads to a search: the loading panel shows, the scan starts one second later, and a
 * 20 s timeout is armed. Results and connection events arrive through a local broadcast receiver.
 * The receiver fills devs, which backs the RecyclerView, and cancels or arms timeouts on the
 * shared main-thread handler. Every panel switch goes through controlUI, which ignores calls while
 * the fragment is hidden and records the last applied state in the static now_state.
 */
package com.galnelor.melsavia_pro.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.activity.MainActivity;
import com.galnelor.melsavia_pro.activity.TitleBar;
import com.galnelor.melsavia_pro.adapter.CommomRecyclerAdapter;
import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.homedata.data.EventDevice;
import com.galnelor.melsavia_pro.homedata.eventdata.ViewRefresh;
import com.galnelor.melsavia_pro.http_mode.ModeItems;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.version_3.userconfig.V3_userConfig;
import com.galnelor.melsavia_pro.receiver.BluetoothCallbackReceiver;
import com.galnelor.melsavia_pro.s2wifi.S2WifiUtils;
import com.galnelor.melsavia_pro.util.BluetoothUtil;
import com.galnelor.melsavia_pro.util.PrefUtil;
import com.library.KLog;
import com.melsavia.blemidautumn.bean.WristBand;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BleSearchAndConnectFragment extends Fragment {
    private String TAG = getClass().getSimpleName();
    /**
     * Request code for the enable-Bluetooth intent; onActivityResult only forwards to super, so
     * the result is never checked here.
     */
    private static final int REQUEST_BLUETOOTH = 222;
    private View mLayout;
    private Unbinder mUnbinder;
    /**
     * Bound to the main looper, so every delayed runnable posted here may touch views;
     * onDestroyView cancels the three named ones.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * States passed to controlUI; SEARCH_LOADING is also compared against now_state in
     * onScanResult.
     */
    private static final int SEARCH_LOADING = 0;
    private static final int SEARCH_RESULT = 1;
    private static final int SEARCH_FAILED = 2;
    private static final int CONNECT_LOADING = 3;
    private static final int CONNECT_FAILED = 4;
    /**
     * Both timeouts are 20000 ms, used with postDelayed.
     */
    private long SCAN_TIME_OUT = 20 * 1000;
    private long CONNECT_TIME_OUT = 20 * 1000;
    /**
     * Backs the adapter. Recognised bands are inserted at index 0 and "XXX" bands are appended.
     * Duplicates are kept out by contains, so this relies on WristBand equality. startScan empties
     * it.
     */
    private ArrayList<WristBand> devs = new ArrayList<>();
    private CommomRecyclerAdapter<WristBand> mAdapter = null;
    private MainActivity mActivity;
    /**
     * Category read from MainActivity. 0 lists nothing, 3 keeps only S02 names and shows the
     * search_s1 text, and any other value maps names to an SDK type.
     */
    private int key_calssId;
    /**
     * Starts true, so controlUI changes nothing until onResume or onHiddenChanged(false) clears
     * it.
     */
    private boolean isHidden = true;
    /**
     * Static, so the value outlives this instance. It stays -1 until controlUI first runs while
     * visible.
     */
    private static int now_state = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.ble_search_cnt_fragment_layout, null);
        mUnbinder = ButterKnife.bind(this, mLayout);
        mActivity = (MainActivity) getActivity();
        // Registered here and unregistered in onDestroy; callbacks arrive only via
        // LocalBroadcastManager with the application's filter.
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(searchConnectReceiver, MelsaviaApplication.getIntentFilter());
        // Read before initView, which uses it to show or hide the search_s1 text.
        key_calssId = mActivity.getKey_ClassID();
        initView();
        initEvent();
        return mLayout;
    }


    private void initEvent() {
        // The back arrow returns the activity to tab 0 and calls stopScan, which also cancels the
        // scan timeout, so the not-found panel cannot fire later.
        mBleFrgTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.setTabSelection(0);
                stopScan();
            }
        });
    }

    /**
     * Limits the support check and the enable-Bluetooth prompt in onResume to the first resume.
     * onHiddenChanged repeats them on every show.
     */
    boolean isFirst = true;

    /**
     * Sets up the chooser labels, the title bar and the list adapter; it runs once from
     * onCreateView, after the views are bound.
     */
    private void initView() {
        KLog.e("no28555--> initView" + key_calssId);
        if (key_calssId == 3) {
            noSearchS1Txt.setVisibility(View.VISIBLE);
        } else {
            noSearchS1Txt.setVisibility(View.GONE);
        }
        // Builds the chooser labels from cached JSON, keeping only the "i6 HR" and "i6"
        // categories. Malformed or missing JSON is caught and leaves data and items unset.
        String datas = PrefUtil.getString(getContext(), "APP_SDK_UPDATE_Content");
        try {
            List<ModeItems.DataBean> allData = new Gson().fromJson(datas, ModeItems.class).getData();
            data = new ArrayList<>();
            // items and data stay index-aligned, so the dialog's which indexes data. For example,
            // categories "i6", "foo", "i6 HR" give items ["AG-LL01", "AG-LLHR01"]; choosing 1
            // takes the SDK type of the "i6 HR" bean.
            items = new CharSequence[2];
            int index = 0;
            for (ModeItems.DataBean dataBean : allData) {
                if ("i6 HR".equalsIgnoreCase(dataBean.getCategoryname())) {
                    items[index] = "AG-LLHR01";
                    data.add(dataBean);
                    index++;
                } else if ("i6".equalsIgnoreCase(dataBean.getCategoryname())) {
                    items[index] = "AG-LL01";
                    data.add(dataBean);
                    index++;
                }
            }
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
        initBaseView();
        mAgainBtn.setSelected(true);
        mConnectAgainBtn.setSelected(true);
        mSearchAgainWhenSearching.setSelected(true);
        // Each row shows the band's name, or its address when the name is empty. A tap sets the
        // SDK type and then connects.
        mAdapter = new CommomRecyclerAdapter<WristBand>(mActivity, devs, R.layout.ble_search_item_layout) {
            @Override
            protected void fillData(final BaseViewHolder helper, final int position, final WristBand item) {
                View view = helper.getItemView();
                final TextView devTv = (TextView) view.findViewById(R.id.device_tv);
                TextView sub_title = (TextView) view.findViewById(R.id.sub_title);
                sub_title.setText(R.string.connect);
                devTv.setText(TextUtils.isEmpty(item.getName()) ? item.getAddress() : item.getName());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Guards taps that arrive after startScan has emptied the list; position
                        // was captured when the row was bound.
                        if (devs.size() == 0) {
                            return;
                        }
                        // -1 marks a band whose type the name did not reveal (the "XXX" case in
                        // onScanResult), so the user must pick a category first.
                        if (devs.get(position).getSdkType() == -1) {
                            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                                    .setTitle(getString(R.string.pls_check_bracelet_type))
                                    .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            KLog.e(" " + data.get(which).getCategoryname() + "  " + which + "   " + data.get(which).getSdktype());
                                            MelsaviaApplication.getInstance().getmService().setSDKType(getContext(), data.get(which).getSdktype());
                                            // Cancelling the pending 3 s result switch keeps it
                                            // from replacing the connecting panel shown just
                                            // below.
                                            mHandler.removeCallbacks(delayShowScanResultRunnable);
                                            stopScan();
                                            WristBand mWristBand = devs.get(position);
                                            connect(new WristBand(mWristBand.getName(), mWristBand.getAddress()), mWristBand);
                                            // Called after connect, which already armed the 20 s
                                            // connect timeout.
                                            controlUI(CONNECT_LOADING);
                                            dialog.dismiss();
                                        }
                                    }).create();
                            dialog.show();
                        } else {
                            // Known type: the SDK type comes straight from the scan result, with
                            // no dialog.
                            MelsaviaApplication.getInstance().getmService().setSDKType(getActivity(), devs.get(position).getSdkType());
                            KLog.i("======devs.get(position).getSdkType()==========" + devs.get(position).getSdkType());
                            mHandler.removeCallbacks(delayShowScanResultRunnable);
                            stopScan();
                            connect(new WristBand(item.getName(), item.getAddress()), item);
                            controlUI(CONNECT_LOADING);
                        }
                    }
                });
            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSearchResultLv.setLayoutManager(linearLayoutManager);
        mSearchResultLv.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }

    @BindView(R.id.ble_frg_title_bar)
    TitleBar mBleFrgTitleBar;
    @BindView(R.id.loading_iv)
    ImageView mLoadingIv;


    @BindView(R.id.tip_tv)
    TextView mTipTv;


    @BindView(R.id.search_again_when_searching)
    TextView mSearchAgainWhenSearching;
    @BindView(R.id.result_tv)
    TextView mResultTv;
    @BindView(R.id.connect_again_btn)
    TextView mConnectAgainBtn;
    @BindView(R.id.complete_iv)
    ImageView mCompleteIv;
    @BindView(R.id.top_rl)
    RelativeLayout mTopRl;
    @BindView(R.id.loading_rl)
    RelativeLayout mLoadingRl;
    @BindView(R.id.search_result_lv)
    RecyclerView mSearchResultLv;
    @BindView(R.id.search_complete_ll)
    RelativeLayout mSearchCompleteLl;
    @BindView(R.id.again_btn)
    TextView mAgainBtn;
    @BindView(R.id.no_search_iv)
    ImageView mNoSearchIv;
    @BindView(R.id.no_search_rl)
    RelativeLayout mNoSearchRl;
    @BindView(R.id.loading_tv)
    TextView mLoadingTv;
    @BindView(R.id.iv_rl)
    RelativeLayout mIvRl;
    @BindView(R.id.search_s1)
    TextView noSearchS1Txt;

    private List<ModeItems.DataBean> data;
    private CharSequence[] items;

    /**
     * Sets the title bar to immersive mode with a white title and a back icon. controlUI later
     * swaps the title between the search and connect strings.
     */
    public void initBaseView() {
        mBleFrgTitleBar.setImmersive(true);
        mBleFrgTitleBar.setTitleColor(Color.WHITE);
        mBleFrgTitleBar.setTitle(getResources().getString(R.string.ble_search_activity_title));
        mBleFrgTitleBar.setLeftImageResource(R.mipmap.back3x);
    }


    /**
     * The base receiver dispatches broadcasts to these overrides. The timeouts they arm or cancel
     * are the same handler runnables the UI code uses.
     */
    private BroadcastReceiver searchConnectReceiver = new BluetoothCallbackReceiver() {

        @Override
        public void onPreConnect() {
            super.onPreConnect();
            KLog.e(TAG, "connectTimeOutRunnable 移除");
            // Remove-then-post leaves exactly one pending connect timeout and restarts its 20 s
            // countdown from this moment.
            mHandler.removeCallbacks(connectTimeOutRunnable);
            KLog.e(TAG, "connectTimeOutRunnable 推进队列");
            mHandler.postDelayed(connectTimeOutRunnable, CONNECT_TIME_OUT);
            controlUI(CONNECT_LOADING);
        }

        @Override
        public void onScanResult(WristBand device) {
            super.onScanResult(device);
            KLog.i("onScanResult" + device.toString());
            // The 20 s scan timeout is cancelled only once a band has been listed, at the end of
            // this method. Once a band is listed, the "not found" screen no longer appears for
            // this scan.
            devCount++;
            // devCount counts every callback, before any filtering or duplicate check. The first
            // hit during a search schedules the result panel; for example, a hit at t=5 s shows
            // the list at t=8 s. stopScan resets the count to 0.
            if (devCount == 1 && now_state == SEARCH_LOADING) {
                mHandler.postDelayed(delayShowScanResultRunnable, 3000);
            }
            // Re-read on each result, so a category change during a scan applies to the later
            // results.
            key_calssId = mActivity.getKey_ClassID();
            if (key_calssId == 0) {
                // Category 0 returns here, which also skips the scan-timeout cancel at the end.
                return;
            } else if (key_calssId == 3) {
                // Category 3 keeps only names that filterOk matches against "S02". They get SDK
                // type 4, which connect checks before updating the S2 MAC.
                if (DeviceListFragment.filterOk("S02", device.getName())) {
                    device.setSdkType(4);//S02
                    device.setAlias(device.getName());
                    if (!devs.contains(device)) {
                        devs.add(0, device);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Any type of 0 or more is accepted, unless the name contains "S02", which only
                // category 3 lists.
                int sdkTypeByDeviceName = DeviceListFragment.getSDKTypeByDeviceName(key_calssId, device.getName());
                KLog.e("=sdkTypeByDeviceName=" + sdkTypeByDeviceName + "device.getName()" + device.getName());
                if (sdkTypeByDeviceName >= 0 && !device.getName().contains("S02")) {
                    device.setSdkType(sdkTypeByDeviceName);
                    device.setAlias(device.getName());
                    if (!devs.contains(device)) {
                        devs.add(0, device);
                        mAdapter.notifyDataSetChanged();
                    }
                } else if (device.getName() != null && device.getName().contains("XXX")) {
                    device.setSdkType(-1);
                    device.setAlias(device.getName());
                    if (!devs.contains(device)) {
                        devs.add(devs.size(), device);
                        mAdapter.notifyItemInserted(devs.size() - 1);
                    }
                }
            }
            if (!devs.isEmpty()) {
                mHandler.removeCallbacks(scanTimeOutRunnable);
            }
        }

        @Override
        public void onBluetoothInit() {
            super.onBluetoothInit();
            mHandler.removeCallbacks(connectTimeOutRunnable);
            if (SuperBleSDK.isMtk(mActivity)) {
                UserConfig.getInstance().setModelType(1);
            } else {
                UserConfig.getInstance().setModelType(0);
            }
            UserConfig.getInstance().setResType(false);
            UserConfig.getInstance().save();
            EventBus.getDefault().post(new EventDevice());
            KLog.e(TAG, "connectTimeOutRunnable 移除");
        }

        @Override
        public void connectStatue(boolean isConnect) {
            super.connectStatue(isConnect);
            if (!isConnect) {
                Log.e(TAG, "收到手环断开回调");
                controlUI(CONNECT_FAILED);
                mHandler.removeCallbacks(connectTimeOutRunnable);
                KLog.e(TAG, "connectTimeOutRunnable 移除");
            }
        }
    };
    /**
     * Posted by startScan. After 20 s it stops the scan and shows the not-found panel, unless a
     * listed band cancelled it first.
     */
    private Runnable scanTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            stopScan();
            controlUI(SEARCH_FAILED);
        }
    };
    /**
     * The button at connect_again_btn posts this runnable without first removing it, so copies can
     * queue up. removeCallbacks here drops any that are still pending.
     */
    private Runnable connectTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            KLog.e(TAG, "connectTimeOutRunnable 执行");
            controlUI(CONNECT_FAILED);
            mHandler.removeCallbacks(connectTimeOutRunnable);
        }
    };


    /**
     * Posted 3000 ms after the first scan hit. Cancelled by startScan, a row tap and
     * onDestroyView.
     */
    private Runnable delayShowScanResultRunnable = new Runnable() {
        @Override
        public void run() {
            controlUI(SEARCH_RESULT);
        }
    };


    /**
     * Steps: arm the connect timeout and stop the scan, then save the band's name and address and
     * sync the MAC. Next, drop any current link, update the S2 MAC for SDK type 4, and connect.
     * Only dev is read; name and address are stored again after the connect call.
     */
    private void connect(WristBand dev, WristBand bluetoothDevice) {
        KLog.e(TAG, "connectTimeOutRunnable 推进队列");
        mHandler.postDelayed(connectTimeOutRunnable, CONNECT_TIME_OUT);
        stopScan();
        // The ticker is cleared only when a stored address exists and differs. Switching from band
        // A to band B clears it; a first-ever bind, with no stored address, keeps it.
        if (UserConfig.getInstance().getDerviceAddress() != null && !UserConfig.getInstance().getDerviceAddress().equals(dev.getAddress())) {
            V3_userConfig.getInstance(mActivity).setTicker(null);
            V3_userConfig.getInstance(mActivity).save(mActivity);
        }
        UserConfig.getInstance().setDerviceName(dev.getName());
        // When the name differs from the saved sleep device, a ViewRefresh is posted. The sleep
        // device itself is overwritten only when the name is non-empty.
        if (!dev.getName().equals(UserConfig.getInstance().getSleepDevice())) {
            if (!TextUtils.isEmpty(dev.getName()))
                UserConfig.getInstance().setSleepDevice(dev.getName());
            EventBus.getDefault().post(new ViewRefresh(true, -1));
        }
        UserConfig.getInstance().setDerviceAddress(dev.getAddress());
        //同步设备mac
        V3_userConfig.getInstance(mActivity).setFm_mac(dev.getAddress());
        V3_userConfig.getInstance(mActivity).save(mActivity);

        UserConfig.getInstance().save();
        //连接前,判断是否已连接设备,如果有,先断开再连接
        if (BluetoothUtil.isConnected()) {
            BluetoothUtil.disconnect();
        }
        //S2连接前更新mac
        if (4 == dev.getSdkType()) {
            S2WifiUtils.updateMac(UserConfig.getInstance().getNewUID(), dev.getName());
        }
        BluetoothUtil.connect();
        UserConfig.getInstance().setDerviceName(dev.getName());
        UserConfig.getInstance().setDerviceAddress(dev.getAddress());
        UserConfig.getInstance().save();
    }

    /**
     * Resets devCount, so the next scan's first hit restarts the 3 s timer, and cancels the scan
     * timeout. It leaves delayShowScanResultRunnable queued, so callers remove that separately.
     */
    private void stopScan() {
        devCount = 0;
        if (BluetoothUtil.isScanning()) { BluetoothUtil.stopScan(); }
        mHandler.removeCallbacks(scanTimeOutRunnable);
    }


    /**
     * The order matters. Clear the list, reset the counter and timeout, cancel any pending result
     * switch, refresh the rows, start the radio scan, then arm the 20 s timeout. For example, a
     * start at t=0 with nothing listed shows the not-found panel at t=20 s.
     */
    private void startScan() {
        devs.clear();
        stopScan();
        mHandler.removeCallbacks(delayShowScanResultRunnable);
        devCount = 0;
        mAdapter.notifyDataSetChanged();
        BluetoothUtil.startScan();
        mHandler.postDelayed(scanTimeOutRunnable, SCAN_TIME_OUT);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(TAG, "isUserVisibleHint--->" + getUserVisibleHint());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        if (!hidden) {
            if (!BluetoothUtil.isSupportBT(getActivity())) {
                Toast.makeText(mActivity, R.string.no_support_for_bluetooth, Toast.LENGTH_SHORT).show();
            }
            if (!BluetoothUtil.isBLTOpen(getActivity())) {
                Intent openBlueTooth = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                startActivityForResult(openBlueTooth, REQUEST_BLUETOOTH);
            }
            key_calssId = ((MainActivity) getActivity()).getKey_ClassID();
            if (key_calssId == 3) {
                // Null-checked because this callback can run when no view is bound.
                if (noSearchS1Txt != null) {
                    noSearchS1Txt.setVisibility(View.VISIBLE);
                }
            } else {
                if (noSearchS1Txt != null) {
                    noSearchS1Txt.setVisibility(View.GONE);
                }
            }
        }
        KLog.e(TAG, "onHiddenChanged--->" + hidden);
        if (!hidden) {
            if (BluetoothUtil.isUnbind()) {
                controlUI(SEARCH_LOADING);
                // The loading panel appears at once, but the scan starts 1000 ms later.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startScan();
                    }
                }, 1000);
                KLog.e(TAG, "onHiddenChanged--->SEARCH_LOADING");
            } else {
                if (!BluetoothUtil.isConnected()) {
                    controlUI(CONNECT_LOADING);
                    // Remove-then-post keeps a single 20 s connect timeout; it applies
                    // CONNECT_FAILED if the band never reports ready.
                    mHandler.removeCallbacks(connectTimeOutRunnable);
                    mHandler.postDelayed(connectTimeOutRunnable, CONNECT_TIME_OUT);
                    KLog.e(TAG, "onHiddenChanged--->CONNECT_LOADING");
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isHidden = false;
        if (isFirst) {
            if (!BluetoothUtil.isSupportBT(getActivity())) {
                Toast.makeText(mActivity, R.string.no_support_for_bluetooth, Toast.LENGTH_SHORT).show();
            }
            if (!BluetoothUtil.isBLTOpen(getActivity())) {
                Intent openBlueTooth = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                startActivityForResult(openBlueTooth, REQUEST_BLUETOOTH);
            }
            isFirst = false;
        }
        KLog.e(TAG, "onResume--->true");
        if (BluetoothUtil.isUnbind()) {
            controlUI(SEARCH_LOADING);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startScan();
                }
            }, 1000);
            KLog.e(TAG, "onResume--->SEARCH_LOADING");
        } else {
            if (!BluetoothUtil.isConnected()) {
                mHandler.removeCallbacks(connectTimeOutRunnable);
                mHandler.postDelayed(connectTimeOutRunnable, CONNECT_TIME_OUT);
                controlUI(CONNECT_LOADING);
                KLog.e(TAG, "onResume--->!BluetoothUtil.isConnected()");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        Glide.get(mActivity.getApplicationContext()).clearMemory();
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(searchConnectReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (BluetoothUtil.isScanning()) { BluetoothUtil.stopScan(); }
        mHandler.removeCallbacks(scanTimeOutRunnable);
        mHandler.removeCallbacks(delayShowScanResultRunnable);
        mHandler.removeCallbacks(connectTimeOutRunnable);
    }

    /**
     * Scan callbacks since the last stopScan or startScan; only the value 1 is acted on.
     */
    int devCount = 0;

    /**
     * @param whatState 【各种状态描述】
     */

    public void controlUI(int whatState) {
        if (isHidden) {
            Log.e("licl", "controlUI--isHidden");
        } else {
            now_state = whatState;
            switch (whatState) {
                case CONNECT_LOADING:
                    try {
                        mLoadingRl.setVisibility(View.VISIBLE);
                        mSearchCompleteLl.setVisibility(View.GONE);
                        mNoSearchRl.setVisibility(View.GONE);
                        // Loading states play the GIF; the other states load the same resource
                        // with asBitmap, which gives a still image.
                        Glide.with(this).load(R.mipmap.loading2).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mLoadingIv);
                        mLoadingTv.setText(R.string.connecting);
                        mConnectAgainBtn.setVisibility(View.GONE);
                        mBleFrgTitleBar.setTitle(getResources().getString(R.string.device_connet_title));
                    } catch (Exception e) {
                        Log.e("licl", "controlUI--Exception");
                        e.printStackTrace();
                    }

                    break;
                case SEARCH_LOADING:
                    try {
                        mLoadingRl.setVisibility(View.VISIBLE);
                        mSearchCompleteLl.setVisibility(View.GONE);
                        mNoSearchRl.setVisibility(View.GONE);

                        mLoadingTv.setText(R.string.searching);
                        Glide.with(this).load(R.mipmap.loading2).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mLoadingIv);
                        mConnectAgainBtn.setVisibility(View.GONE);
                        // Only this state also sets the activity title.
                        mActivity.setTitle(getString(R.string.ble_search_activity_title));
                        mBleFrgTitleBar.setTitle(getResources().getString(R.string.ble_search_activity_title));
                    } catch (Exception e) {
                        Log.e("licl", "controlUI--Exception");
                        e.printStackTrace();
                    }
                    break;
                case SEARCH_RESULT:
                    try {
                        mLoadingRl.setVisibility(View.GONE);
                        mSearchCompleteLl.setVisibility(View.VISIBLE);

                        // The list panel replaces the loading panel; the spinner image is swapped
                        // to a still bitmap.
                        Glide.with(this).load(R.mipmap.loading2).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mLoadingIv);

                        mNoSearchRl.setVisibility(View.GONE);
                        mBleFrgTitleBar.setTitle(getResources().getString(R.string.ble_search_activity_title));
                    } catch (Exception e) {
                        Log.e("licl", "controlUI--Exception");
                        e.printStackTrace();
                    }
                    break;
                case SEARCH_FAILED:
                    try {
                        mLoadingRl.setVisibility(View.GONE);
                        mSearchCompleteLl.setVisibility(View.GONE);
                        Glide.with(this).load(R.mipmap.loading2).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mLoadingIv);
                        mNoSearchRl.setVisibility(View.VISIBLE);
                        mBleFrgTitleBar.setTitle(getResources().getString(R.string.ble_search_activity_title));
                    } catch (Exception e) {
                        Log.e("licl", "controlUI--Exception");
                        e.printStackTrace();
                    }
                    break;
                case CONNECT_FAILED:
                    try {
                        // A failed connect reuses the loading panel with failure text and shows
                        // the retry button.
                        mLoadingRl.setVisibility(View.VISIBLE);
                        mSearchCompleteLl.setVisibility(View.GONE);
                        mNoSearchRl.setVisibility(View.GONE);
                        Glide.with(this).load(R.mipmap.loading2).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mLoadingIv);
                        mLoadingTv.setText(R.string.connect_failed);
                        mConnectAgainBtn.setVisibility(View.VISIBLE);
                        mConnectAgainBtn.setText(R.string.connect_again);
                        mBleFrgTitleBar.setTitle(getResources().getString(R.string.device_connet_title));
                    } catch (Exception e) {
                        Log.e("licl", "controlUI--Exception");
                        e.printStackTrace();
                    }
                    break;
                // Any other value changes no view, but has already been stored in now_state.
                default:
            }
        }
    }

    @OnClick({R.id.again_btn, R.id.connect_again_btn, R.id.search_again_when_searching})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.again_btn:
                // 1. 蓝牙不支持, 直接返回
                if (!BluetoothUtil.isSupportBT(getActivity())) {
                    Toast.makeText(mActivity, R.string.no_support_for_bluetooth, Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!BluetoothUtil.isBLTOpen(getActivity())) {
                    Intent openBlueTooth = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                    startActivityForResult(openBlueTooth, REQUEST_BLUETOOTH);
                    // Breaks without scanning; since onActivityResult ignores the result, the user
                    // must tap again once Bluetooth is on.
                    break;
                }
                if (BluetoothUtil.isBLTOpen(getActivity())) {
                    startScan();
                    controlUI(SEARCH_LOADING);
                }
                break;
            case R.id.connect_again_btn:
                // Unlike connect(), this calls BluetoothUtil.connect() without saving any band
                // data. The timeout is posted without removing an earlier copy.
                controlUI(CONNECT_LOADING);
                BluetoothUtil.connect();
                mHandler.postDelayed(connectTimeOutRunnable, CONNECT_TIME_OUT);
                KLog.e(TAG, "connectTimeOutRunnable 推进队列");
                break;
            case R.id.search_again_when_searching:
                // 1. 蓝牙不支持, 直接返回
                if (!BluetoothUtil.isSupportBT(getActivity())) {
                    Toast.makeText(mActivity, R.string.no_support_for_bluetooth, Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!BluetoothUtil.isBLTOpen(getActivity())) {
                    Intent openBlueTooth = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                    startActivityForResult(openBlueTooth, REQUEST_BLUETOOTH);
                    break;
                }
                if (BluetoothUtil.isBLTOpen(getActivity())) {
                    startScan();
                    controlUI(SEARCH_LOADING);
                }
                break;
        }
    }

}
