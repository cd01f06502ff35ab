/*
 * onCreate loads the device kinds from a saved JSON preference, falling back to a bundled asset;
 * tapping a kind records its classid, hides the kind list and calls startScan. Scan results arrive
 * through a BluetoothCallbackReceiver registered with the local broadcast manager, are filtered by
 * the chosen classid and listed, while a 20-second handler runnable stops the scan and shows the
 * empty view if nothing was found. Tapping a listed band stores it in UserConfig and connects;
 * onBluetoothInit posts an EventDevice and closes the screen, while a failed connection offers a
 * retry. onDestroy cancels the timer, stops scanning and unregisters the receiver.
 */
package com.galnelor.melsavia_pro.activity;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.adapter.CommomRecyclerAdapter;
import com.galnelor.melsavia_pro.adapter.CommonAdapter;
import com.galnelor.melsavia_pro.adapter.DeviceManagerAdapter;
import com.galnelor.melsavia_pro.adapter.ViewHolder;
import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.fragment.DeviceListFragment;
import com.galnelor.melsavia_pro.homedata.data.EventDevice;
import com.galnelor.melsavia_pro.http_mode.ModeTypes;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.receiver.BluetoothCallbackReceiver;
import com.galnelor.melsavia_pro.util.BluetoothUtil;
import com.galnelor.melsavia_pro.util.DataCosumeUtils;
import com.galnelor.melsavia_pro.util.JsonUtils;
import com.galnelor.melsavia_pro.util.PrefUtil;
import com.melsavia.blemidautumn.bean.WristBand;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Pairing as a screen of its own (UI.startSearchBle): choose the kind of device, scan for the
 * bands of that kind, tap one to bind and connect it. It closes once the band is connected.
 */
public class BleSearchAndConnectActivity extends BaseActivity2 {
    /**
     * 20 seconds in milliseconds, as Handler.postDelayed expects.
     */
    private static final long SCAN_TIME_OUT = 20 * 1000;

    @BindView(R.id.loading_iv)
    ImageView mLoadingIv;
    @BindView(R.id.loading_tv)
    TextView mLoadingTv;
    @BindView(R.id.loading_rl)
    RelativeLayout mLoadingRl;
    @BindView(R.id.complete_iv)
    ImageView mCompleteIv;
    @BindView(R.id.search_result_lv)
    ListView mSearchResultLv;
    @BindView(R.id.search_complete_ll)
    RelativeLayout mSearchCompleteLl;
    @BindView(R.id.no_search_iv)
    ImageView mNoSearchIv;
    @BindView(R.id.result_tv)
    TextView mResultTv;
    @BindView(R.id.tip_tv)
    TextView mTipTv;
    @BindView(R.id.top_rl)
    RelativeLayout mTopRl;
    @BindView(R.id.no_search_rl)
    RelativeLayout mNoSearchRl;
    @BindView(R.id.again_btn)
    TextView mAgainBtn;
    @BindView(R.id.connect_again_btn)
    TextView mConnectAgainBtn;
    @BindView(R.id.search_again_when_searching)
    TextView mSearchAgainWhenSearching;
    @BindView(R.id.dev_list_ll)
    LinearLayout mDevListLl;
    @BindView(R.id.lv_device_type_register)
    RecyclerView lvDeviceType;

    /**
     * Bound to the main looper so the timeout runnable changes views on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private List<ModeTypes.DataBean> mTypes = new ArrayList<>();
    private List<WristBand> mDevs = new ArrayList<>();
    private CommonAdapter<WristBand> mDevAdapter;
    /**
     * classid of the chosen kind; the receiver reads it to filter scan results, so it is set
     * before startScan runs.
     */
    private int mClassId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_search_and_connect);
        ButterKnife.bind(this);
        setLeftBackTo();
        setTitleText(R.string.ble_search_activity_title);
        String json = PrefUtil.getString(this, "APP_SDK_UPDATE_Types");
        // An empty preference falls back to the default list in assets; if parsing yields null or
        // no data, the kind list stays empty.
        ModeTypes types = JsonUtils.fromJson(TextUtils.isEmpty(json)
                ? DataCosumeUtils.getFromAssets(this, "modesdklist1default.txt") : json, ModeTypes.class);
        if (types != null && types.getData() != null) {
            mTypes.addAll(types.getData());
        }
        DeviceManagerAdapter typeAdapter = new DeviceManagerAdapter(this, mTypes);
        typeAdapter.setOnItemClickListener(new CommomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mClassId = mTypes.get(position).getClassid();
                mDevListLl.setVisibility(View.GONE);
                startScan();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        lvDeviceType.setLayoutManager(new LinearLayoutManager(this));
        lvDeviceType.setAdapter(typeAdapter);
        mDevAdapter = new CommonAdapter<WristBand>(this, mDevs, R.layout.ble_search_item_layout) {
            @Override
            public void convert(ViewHolder helper, int position, WristBand item) {
                helper.setText(R.id.device_tv, TextUtils.isEmpty(item.getName()) ? item.getAddress() : item.getName());
                helper.setText(R.id.sub_title, getString(R.string.connect));
            }
        };
        mSearchResultLv.setAdapter(mDevAdapter);
        mSearchResultLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                connect(mDevs.get(position));
            }
        });
        // Registered here and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, MelsaviaApplication.getIntentFilter());
        // Only the kind list shows at first; the loading, result and empty views appear once a
        // scan starts.
        mLoadingRl.setVisibility(View.GONE);
        mSearchCompleteLl.setVisibility(View.GONE);
        mNoSearchRl.setVisibility(View.GONE);
    }

    private void startScan() {
        // Each scan starts from an empty list, so bands found for an earlier kind do not remain.
        mDevs.clear();
        mDevAdapter.notifyDataSetChanged();
        mNoSearchRl.setVisibility(View.GONE);
        mSearchCompleteLl.setVisibility(View.VISIBLE);
        mLoadingRl.setVisibility(View.VISIBLE);
        mLoadingTv.setText(R.string.searching);
        mConnectAgainBtn.setVisibility(View.GONE);
        BluetoothUtil.startScan();
        // Removing first leaves a single pending timeout, so a repeated scan always gets the full
        // 20 seconds.
        mHandler.removeCallbacks(mScanTimeOut);
        mHandler.postDelayed(mScanTimeOut, SCAN_TIME_OUT);
    }

    private Runnable mScanTimeOut = new Runnable() {
        @Override
        public void run() {
            BluetoothUtil.stopScan();
            mLoadingRl.setVisibility(View.GONE);
            // If any band was found, the result list stays on screen for the user to pick from.
            if (mDevs.isEmpty()) {
                mSearchCompleteLl.setVisibility(View.GONE);
                mNoSearchRl.setVisibility(View.VISIBLE);
            }
        }
    };

    /** As BleSearchAndConnectFragment.connect: the band becomes the stored device, then connects. */
    private void connect(WristBand dev) {
        // The timeout is cancelled so it cannot stop anything or switch views while the connection
        // is made.
        mHandler.removeCallbacks(mScanTimeOut);
        BluetoothUtil.stopScan();
        // The sdk type was set on the band by the scan filter, and the service receives it before
        // the connect call.
        MelsaviaApplication.getInstance().getmService().setSDKType(this, dev.getSdkType());
        UserConfig.getInstance().setDerviceName(dev.getName());
        UserConfig.getInstance().setDerviceAddress(dev.getAddress());
        UserConfig.getInstance().setSleepDevice(dev.getName());
        UserConfig.getInstance().save();
        // The new device is saved before any current link is dropped and connect() is called,
        // which takes no device argument.
        if (BluetoothUtil.isConnected()) {
            BluetoothUtil.disconnect();
        }
        mLoadingRl.setVisibility(View.VISIBLE);
        mLoadingTv.setText(R.string.connecting);
        BluetoothUtil.connect();
    }

    @OnClick(R.id.again_btn)
    public void searchAgain() {
        startScan();
    }

    /**
     * Retries the stored band without scanning again; the button appears only after a failed
     * connection and is hidden by startScan.
     */
    @OnClick(R.id.connect_again_btn)
    public void connectAgain() {
        mConnectAgainBtn.setVisibility(View.GONE);
        mLoadingTv.setText(R.string.connecting);
        BluetoothUtil.connect();
    }

    /**
     * Same as again_btn but shown while a scan is running; startScan clears the list and restarts
     * the timeout.
     */
    @OnClick(R.id.search_again_when_searching)
    public void onClick() {
        startScan();
    }

    private BroadcastReceiver mReceiver = new BluetoothCallbackReceiver() {
        @Override
        public void onScanResult(WristBand device) {
            super.onScanResult(device);
            // Kind 3 accepts only names passing the S02 filter and maps them to sdk type 4; other
            // kinds ask DeviceListFragment, and a negative type means the band is not of the
            // chosen kind and is dropped.
            int sdkType = mClassId == 3
                    ? (DeviceListFragment.filterOk("S02", device.getName()) ? 4 : -1)
                    : DeviceListFragment.getSDKTypeByDeviceName(mClassId, device.getName());
            // contains uses WristBand's equals, so repeated results for one band do not add
            // duplicate rows.
            if (sdkType >= 0 && !mDevs.contains(device)) {
                device.setSdkType(sdkType);
                mDevs.add(device);
                mDevAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onBluetoothInit() {
            super.onBluetoothInit();
            // Posted before finish so EventBus subscribers hear of the new device.
            EventBus.getDefault().post(new EventDevice());
            finish();
        }

        @Override
        public void connectStatue(boolean isConnect) {
            super.connectStatue(isConnect);
            // Only a failed or dropped link changes the view; a successful connect waits for
            // onBluetoothInit to close the screen.
            if (!isConnect) {
                mLoadingTv.setText(R.string.connect_failed);
                mConnectAgainBtn.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removed so the runnable cannot run against a destroyed activity.
        mHandler.removeCallbacks(mScanTimeOut);
        BluetoothUtil.stopScan();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onDestroy();
    }
}
