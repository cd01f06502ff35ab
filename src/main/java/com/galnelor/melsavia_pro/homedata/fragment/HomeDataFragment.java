/*
 * Runs the home dashboard: activity, heart-rate, sleep, weight and fatigue cards, a weather
 * header, and a banner that tracks band data sync and EPO upload. MyHomePresenter reads the data
 * and calls back the refresh methods, which post their view work to mHandler on the main thread.
 * EventBus events and the Bluetooth receiver drive the sync and EPO banner, and MyHandler message
 * codes finish each phase after a delay. timeoutRun is a watchdog that ends a stalled sync or
 * upload. Shared flags (isPullDown, isAnimOk, isUpEpo, isSyncOk, isDestory) tie these paths
 * together, and registrations made while the view is created are undone in onDestroyView.
 */
package com.galnelor.melsavia_pro.homedata.fragment;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_Weight;
import com.galnelor.melsavia_pro.activity.SleepDetailActivity;
import com.galnelor.melsavia_pro.activity.device.NewHardwareUpdateActivity1;
import com.galnelor.melsavia_pro.biz.DeviceSettingsBiz;
import com.galnelor.melsavia_pro.common.UI;
import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.gps.data.TB_location_all;
import com.galnelor.melsavia_pro.gps.view.HomeGpsLayout;
import com.galnelor.melsavia_pro.history.fatiguedetails.FatigueHistoryActivity;
import com.galnelor.melsavia_pro.history.heartdetails.activity.HeartDetailsActivity;
import com.galnelor.melsavia_pro.history.sportdetails.activity.SportDetailsActivity;
import com.galnelor.melsavia_pro.homedata.contract.HomeDataContract;
import com.galnelor.melsavia_pro.homedata.data.DragDistanceConverterEg;
import com.galnelor.melsavia_pro.homedata.data.EventDevice;
import com.galnelor.melsavia_pro.homedata.data.EventGuide;
import com.galnelor.melsavia_pro.homedata.data.HomeSleepData;
import com.galnelor.melsavia_pro.homedata.eventdata.ViewRefresh;
import com.galnelor.melsavia_pro.homedata.presenter.MyHomePresenter;
import com.galnelor.melsavia_pro.homedata.view.EpoPromptView;
import com.galnelor.melsavia_pro.homedata.view.HomeActivityLayout;
import com.galnelor.melsavia_pro.homedata.view.HomeCoordinatorLayout;
import com.galnelor.melsavia_pro.homedata.view.HomeFatigueLayout;
import com.galnelor.melsavia_pro.homedata.view.HomeGuide2Dialog;
import com.galnelor.melsavia_pro.homedata.view.HomeGuideDialog;
import com.galnelor.melsavia_pro.homedata.view.HomeHeartLayout;
import com.galnelor.melsavia_pro.homedata.view.HomeRecyclerRefresh;
import com.galnelor.melsavia_pro.homedata.view.HomeRefreshHeaderView;
import com.galnelor.melsavia_pro.homedata.view.HomeSleepLayout;
import com.galnelor.melsavia_pro.homedata.view.HomeWeightLayout;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.SyncData;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.Weather;
import com.galnelor.melsavia_pro.moldel.Weather24hBean;
import com.galnelor.melsavia_pro.moldel.eventbus.AdEvent;
import com.galnelor.melsavia_pro.moldel.eventbus.EpoEvent;
import com.galnelor.melsavia_pro.moldel.eventbus.EventBusMyMsg;
import com.galnelor.melsavia_pro.moldel.eventbus.SyncDataEvent;
import com.galnelor.melsavia_pro.moldel.eventbus.WeightAddEvent;
import com.galnelor.melsavia_pro.moldel.version_3.userconfig.V3_userConfig;
import com.galnelor.melsavia_pro.network.DataUtil;
import com.galnelor.melsavia_pro.network.HttpRetrofitUtil;
import com.galnelor.melsavia_pro.receiver.BluetoothCallbackReceiver;
import com.galnelor.melsavia_pro.s2wifi.S2WifiUtils;
import com.galnelor.melsavia_pro.s2wifi.data.UnitUtil;
import com.galnelor.melsavia_pro.s2wifi.datapage.WeightPageActivity;
import com.galnelor.melsavia_pro.s2wifi.view.HomeWeightLineChartView;
import com.galnelor.melsavia_pro.task.v3_task.BackgroundThreadManager_upOrdown;
import com.galnelor.melsavia_pro.task.v3_task.DownloadWeatherDataTask;
import com.galnelor.melsavia_pro.util.BluetoothUtil;
import com.galnelor.melsavia_pro.util.LogUtil;
import com.galnelor.melsavia_pro.util.NewUtil;
import com.galnelor.melsavia_pro.util.PrefUtil;
import com.galnelor.melsavia_pro.util.Util;
import com.galnelor.melsavia_pro.util.Utils;
import com.galnelor.melsavia_pro.util.WindowsUtil;
import com.galnelor.melsavia_pro.view.ScrollTextView;
import com.galnelor.melsavia_pro.widgets.Toast;
import com.library.KLog;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;
import com.melsavia.blemidautumn.utils.JsonTool;

import coms.mediatek.ctrl.epo.EpoDownloadChangeListener;
import coms.mediatek.ctrl.epo.EpoDownloadController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * Implements three callback sets: weather download results, the presenter's view contract, and EPO
 * controller progress and download notices.
 */
public class HomeDataFragment extends Fragment implements DownloadWeatherDataTask.OnWeatherListener, HomeDataContract.HomeDataView, EpoDownloadChangeListener {

    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.main_abl_app_bar)
    AppBarLayout mainAblAppBar;
    @BindView(R.id.title_relative)
    RelativeLayout titleRelative;
    /**
     * Pull-to-refresh that starts a band sync. It is disabled while a sync or EPO upload runs and
     * re-enabled when that work ends.
     */
    @BindView(R.id.home_refresh)
    HomeRecyclerRefresh swipeRefresh;
    private HomeRefreshHeaderView homeRefreshHeaderView;
    @BindView(R.id.home_weather_txt)
    TextView homeWeatherTxt;
    @BindView(R.id.weather_img)
    ImageView weatherImg;
    @BindView(R.id.weather_city)
    TextView weatherCity;
    @BindView(R.id.home_add_layout)
    LinearLayout addLayout;
    @BindView(R.id.epo_title)
    LinearLayout epoTitle;
    @BindView(R.id.synchronous_txt)
    TextView syncText;
    /**
     * Auto-scrolling text that is visible only during the EPO phase; message 3 stops its scrolling
     * and hides it.
     */
    @BindView(R.id.synchronous_epo)
    ScrollTextView syncEpo;
    @BindView(R.id.synchronous_layout)
    LinearLayout syncLayout;
    /**
     * Receives swipeRefresh and the app bar in initView. Its setRefreshing(true) is always paired
     * here with re-enabling swipeRefresh, and setRefreshing(false) with disabling it.
     */
    @BindView(R.id.coordinator_layout)
    HomeCoordinatorLayout coordinatorLayout;

    /**
     * Created in initData; its results come back through refreshActivity, refreshHeart,
     * refreshSleep and refreshFatigue.
     */
    private MyHomePresenter homePresenter;
    private String TAG = "HomeDataFragment";

    /**
     * Built in onCreate, before any view exists, so callbacks that fire early can still post to
     * it.
     */
    private MyHandler mHandler;

    /**
     * Created in initView and added to addLayout in this order; showModuleView later decides which
     * of them are visible.
     */
    HomeActivityLayout activityLayout;
    HomeHeartLayout heartLayout;
    HomeSleepLayout sleepLayout;
    HomeWeightLayout weightLayout;
    HomeFatigueLayout fatigueLayout;

    AnimationDrawable weatherAnim;
    /**
     * Unix seconds of today's local midnight; isClear compares against it to detect that a new day
     * has begun.
     */
    private long lastTime;
    private int statue;

    /**
     * Two worker threads used by getTbDistance; shut down in onDestroy.
     */
    ExecutorService executor = Executors.newFixedThreadPool(2);
    private boolean isEpoEnd;
    /**
     * Last known temperature text. It is seeded in initData only when the cached weather is under
     * 30 minutes old, and otherwise set by onSuccess.
     */
    private String mTemperature;

    /**
     * Set in onDestroyView; the handler, the timeout and the weather callbacks check it before
     * touching views.
     */
    boolean isDestory;
    /**
     * Becomes true once showDialog has run, so onResume offers the firmware prompt at most once
     * per view; reset on destroy.
     */
    private boolean screen = false;

    /**
     * Registers with EventBus here. onCreateView registers again only when not registered, because
     * onDestroyView unregisters and a new view may be created without a new onCreate.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new MyHandler();
        EventBus.getDefault().register(this);
    }

    private View mLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.fragment_home_data, container, false);
        statue = WindowsUtil.getStatusBarHeight();
        // Binding must come before initView, which uses the bound fields.
        ButterKnife.bind(this, mLayout);
        initView();
        initData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Receives EPO progress through notifyProgressChanged; removed again in onDestroyView.
        EpoDownloadController.addListener(this);
        return mLayout;
    }

    /**
     * mDay, totalDay and progress hold the latest SyncDataEvent values so that handler message 2
     * can redraw the progress text later.
     */
    private int mDay;
    private int totalDay;
    private int progress = 0;
    /**
     * isAnimOk goes false for a pull-down sync until message 2 runs. isUpEpo is true while an EPO
     * upload runs, which keeps the sync-success text and the banner hiding from overriding it.
     */
    private boolean isAnimOk = true, isUpEpo = false;

    /**
     * Maps the controller's 0–1 fraction to EpoEvent states; the MAIN-mode subscriber then updates
     * views. For example, 0.005 becomes STATE_INIT, 0.42 becomes STATE_SENDING with 42, and 1.0
     * becomes STATE_END with 100.
     */
    @Override
    public void notifyProgressChanged(float progress) {
        if (progress < 0.01) {
            LogUtil.writeBleUpData2SD("epo开始写入");
            SyncData.getInstance().setUpEpo(true);
            EventBus.getDefault().post(new EpoEvent(EpoEvent.STATE_INIT, 0));
        } else if (progress >= 1.0) {
            SyncData.getInstance().setUpEpo(false);
            EventBus.getDefault().post(new EpoEvent(EpoEvent.STATE_END, 100));
            // On completion, records the upload time and clears the failure counter, then saves
            // both at once.
            V3_userConfig.getInstance().setLast_epo_time(System.currentTimeMillis());
            V3_userConfig.getInstance().setEpo_fail_times(0);
            V3_userConfig.getInstance().save(getContext());
            LogUtil.writeBleUpData2SD("epo写入完成");
        } else {
            SyncData.getInstance().setUpEpo(true);
            EventBus.getDefault().post(new EpoEvent(EpoEvent.STATE_SENDING, (int) (progress * 100)));
        }
    }

    @Override
    public void notifyDownloadResult(int result) {
        LogUtil.writeBleUpData2SD("epo服务器下载： " + result);
    }

    @Override
    public void notifyConnectionChanged(int isConnected) {

    }

    /**
     * Previous SyncDataEvent, used only to limit logging; it is cleared when the band disconnects.
     */
    private SyncDataEvent mLastEvent;


    /**
     * Sync handling for devices where SuperBleSDK.isZG is true. Here the event's progress value is
     * passed to DateUtil as a timestamp and shown as the date being synced, not as a percentage.
     */
    private void progressZg(SyncDataEvent event) {

        if (event.isStop()) {
            KLog.e("nokey", "收到同步结束饿---");
            isSyncOk = true;
            if (isAnimOk) {
                if (!isUpEpo) {
                    syncText.setText(getString(R.string.sync_success));
                }
                // Message 1 after one second finishes the sync: it hides the banner unless EPO is
                // running and reloads all cards.
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
            String weather24 = UserConfig.getInstance().getWeather24h();
            KLog.i("----weather24" + weather24);
            // With no cached 24-hour weather, the stored weather time is zeroed so the 30-minute
            // freshness check in initData fails, and a new download is requested; otherwise the
            // cached forecast is used.
            if (TextUtils.isEmpty(weather24)) {
                UserConfig.getInstance().setWeatherTime(0);
                UserConfig.getInstance().save();
                getWeather(11);
            } else {
                doWeatherFromCache();
            }
        } else {
            isSyncOk = false;
            // Locks pull-to-refresh while data is still arriving.
            if (swipeRefresh.isEnabled()) {
                swipeRefresh.setEnabled(false);
                coordinatorLayout.setRefreshing(false);
            }
            LogUtil.syncDataLog("显示进度条" + progress, TAG);
            // A pull-down sync leaves the banner as it is; message 2 shows it once the pull header
            // has closed.
            if (!isPullDown) {
                syncLayout.setVisibility(View.VISIBLE);
                syncText.setText(getString(R.string.sync_progress_1) + new DateUtil(event.getProgress(), true).getY_M_D());
                syncEpo.setVisibility(View.GONE);
            }
        }
    }

    private int lastPro = 0;

    private boolean isSyncOk = false;
    /**
     * Posted with a 5-second delay for ViewRefresh type 97. It runs on the main thread, loads
     * today's sleep file, clears hasSleep so a later resume may reload, then asks the presenter
     * again.
     */
    Runnable upSleep = new Runnable() {
        @Override
        public void run() {
            DateUtil dateUtil = new DateUtil();
            DataUtil.getFileSleep(dateUtil);
            hasSleep = false;
            DateUtil dateUtil1 = new DateUtil();
            homePresenter.getSleepData(dateUtil1);
        }
    };

    private void initData() {
        isDestory = false;
        DateUtil dateUtil = new DateUtil();
        // Subtracts the elapsed time of day to reach midnight. At 14:30:15 that is 14*3600 + 30*60
        // + 15 = 52215 seconds back.
        lastTime = dateUtil.getUnixTimestamp() - dateUtil.getHour() * 3600 - dateUtil.getMinute() * 60 - dateUtil.getSecond();
        // This receiver's disconnect handling touches views, so it is registered only after the
        // views are bound and removed in onDestroyView.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(bluetoothStatueReceiver, MelsaviaApplication.getIntentFilter());
        homePresenter = new MyHomePresenter(getContext(), this);
        long time_stamp = System.currentTimeMillis() / 1000;
        // Reuses the stored temperature only when the last weather fetch is at most 1800 seconds
        // old.
        if (time_stamp - UserConfig.getInstance().getWeatherTime() <= 30 * 60) {
            mTemperature = UserConfig.getInstance().getTemperature();
        }
    }

    /**
     * True from the pull gesture until message 2 or a failed-start path resets it.
     */
    private boolean isPullDown = false;

    private void initView() {
        // Collapse threshold of 3/7 of 130dp. At density 2 that is 260*3/7 = 111 px after integer
        // division.
        final int dc = Utils.dip2px(getActivity(), 130) * 3 / 7;
        mainAblAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // AppBarLayout offsets are 0 when expanded and grow negative as it collapses, so
                // the compact title appears once the bar has moved more than dc pixels up.
                if (i < -dc) {
                    titleRelative.setVisibility(View.VISIBLE);
                } else {
                    titleRelative.setVisibility(View.INVISIBLE);

                }
            }
        });

        coordinatorLayout.setSwipeRefreshLayout(swipeRefresh);
        coordinatorLayout.setAppBarLayout(mainAblAppBar);
        homeRefreshHeaderView = new HomeRefreshHeaderView(getContext());
        ViewGroup.LayoutParams headerLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        swipeRefresh.setDragDistanceConverter(new DragDistanceConverterEg());
        swipeRefresh.setRefreshView(homeRefreshHeaderView, headerLp);
        swipeRefresh.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Blocks a second pull and sets the pull-down flags before syncBindData, so the
                // SyncDataEvent handlers see them.
                swipeRefresh.setEnabled(false);
                coordinatorLayout.setRefreshing(false);
                isPullDown = true;
                isAnimOk = false;
                syncBindData();
            }
        });
        activityLayout = new HomeActivityLayout(getContext());
        addLayout.addView(activityLayout);
        heartLayout = new HomeHeartLayout(getContext());
        addLayout.addView(heartLayout);

        sleepLayout = new HomeSleepLayout(getContext());
        addLayout.addView(sleepLayout);
        // Hidden at first; showModuleView shows it again when the device model allows.
        sleepLayout.setVisibility(View.GONE);

        weightLayout = new HomeWeightLayout(getContext());
        addLayout.addView(weightLayout);

        fatigueLayout = new HomeFatigueLayout(getContext());
        addLayout.addView(fatigueLayout);

        activityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SportDetailsActivity.class));

            }
        });
        heartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), HeartDetailsActivity.class));
            }
        });
        sleepLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UI.startActivity(getActivity(), SleepDetailActivity.class);
            }
        });

        weightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), WeightPageActivity.class));
            }
        });
        fatigueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UI.startActivity(getActivity(), FatigueHistoryActivity.class);
            }
        });
        // Initial visibility by device capability; isShowHeartView and isShowFatigueView repeat
        // the same checks on later refreshes.
        if (!DeviceSettingsBiz.getInstance().supportSomeSetting(21)) {
            heartLayout.setVisibility(View.GONE);
        }
        if (DeviceSettingsBiz.getInstance().supportSomeSetting(28)) {
            fatigueLayout.setVisibility(View.VISIBLE);
        } else {
            fatigueLayout.setVisibility(View.GONE);
        }
        showGuideDialog();
        // true allows a server download when no local weight exists.
        initWeightLineChart(true);

    }


    /**
     * 更新折线图
     */
    private void initWeightLineChart(boolean isNetWork) {
        // All weights for the current user, oldest first.
        List<TB_Weight> all2 = DataSupport.where("uid=?", String.valueOf(UserConfig.getInstance().getNewUID())).order("time_stamp asc").find(TB_Weight.class);
        if (all2.size() == 0) {
            // With an empty table, a first call downloads the last 30 days from the server and
            // returns. The WeightAddEvent path passes false, so with an empty table it does
            // nothing.
            if (isNetWork) {
                DateUtil dateUtil = new DateUtil();

                dateUtil.addDay(-30);
                HttpRetrofitUtil util = new HttpRetrofitUtil();
                util.downloadScaleData(UserConfig.getInstance().getNewUID(), dateUtil.getSyyyyMMddDate(), 2);
                return;
            }
        } else {
            List<HomeWeightLineChartView.Data> datas = new ArrayList<>();
            // Walks from newest to oldest, skips rows missing sWeight or address, and keeps at
            // most 7 points. For example, with 10 valid rows it keeps indexes 9 down to 3.
            for (int i = all2.size() - 1; i >= 0; i--) {
                if (all2.get(i).getsWeight() == null || all2.get(i).getAddress() == null)
                    continue;
                float weight = Float.parseFloat(all2.get(i).getsWeight());
                DateUtil dateUtil = new DateUtil(all2.get(i).getTime_stamp(), true);
                weight = UnitUtil.weight2Eunit(weight);
                HomeWeightLineChartView.Data data = new HomeWeightLineChartView.Data(dateUtil.toFormatString(DateUtil.DateFormater.MMDD_1), weight);
                datas.add(data);
                if (datas.size() >= 7)
                    break;
            }
            if (datas.size() > 0) {
                try {
                    weightLayout.setLineColor(Color.parseColor("#BBC5B8"));
                    // Reverses the collected points so the chart runs left to right in time order,
                    // indexes 3 to 9 in the example.
                    List<HomeWeightLineChartView.Data> reverseDatas = new ArrayList<>();
                    for (int i = 0; i < datas.size(); i++) {
                        reverseDatas.add(datas.get(datas.size() - 1 - i));
                    }
                    // The headline figure comes from getWeight of the newest row, whether or not
                    // that row was skipped for the chart.
                    weightLayout.setWeight(String.valueOf(UnitUtil.weight2Eunit(all2.get(all2.size() - 1).getWeight())));
                    weightLayout.setData(reverseDatas);
                    weightLayout.targetWeight((int) UnitUtil.weight2Eunit(UserConfig.getInstance().getTargetWeight2()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //region 二维码

    private boolean checkQrBluetoothFormat(String result) {
        // Accepts exactly six pairs of hex digits with no separators, such as AABBCCDDEEFF;
        // matches requires the whole string to fit.
        return result.matches("[a-fA-F0-9]{2}+[a-fA-F0-9]{2}+[a-fA-F0-9]{2}+[a-fA-F0-9]{2}+[a-fA-F0-9]{2}+[a-fA-F0-9]{2}");
    }

    //endregion
    private void showGuideDialog() {
        // Guide type 0 shows the first guide; EventGuide type 1 later opens the second one.
        int type = UserConfig.getInstance().getGuideType();
        if (type == 0) {
            HomeGuideDialog homeGuideDialog = new HomeGuideDialog(getActivity());
            homeGuideDialog.show();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads card data once the views and presenter exist.
        getAllData();
    }

    /**
     * 同步数据
     */
    private void syncBindData() {

        // Each path that cannot start a sync resets the pull-to-refresh state and both pull flags,
        // so the next pull works.
        if (!isDestory) {
            // Devices whose name contains S02 are not synced from here, so the pull just ends.
            if (UserConfig.getInstance().getDerviceName() != null && UserConfig.getInstance().getDerviceName().contains("S02")) {
                swipeRefresh.setRefreshing(false);
                coordinatorLayout.setRefreshing(true);
                swipeRefresh.setEnabled(true);
                syncLayout.setVisibility(View.GONE);
                isAnimOk = true;
                isPullDown = false;
            } else {
                if (!BluetoothUtil.isConnected()) {
                    swipeRefresh.setRefreshing(false);
                    coordinatorLayout.setRefreshing(true);
                    swipeRefresh.setEnabled(true);
                    syncLayout.setVisibility(View.GONE);
                    isAnimOk = true;
                    isPullDown = false;
                    Toast.makeText(getActivity(), getString(R.string.no_device_client), Toast.LENGTH_SHORT).show();
                } else if (SyncData.getInstance().isSyncDataInfo()) { //已经在同步了
                    isSyncOk = false;
                    mHandler.sendEmptyMessageDelayed(2, 2800);
                    KLog.d(TAG, "已经在同步了");
                } else {
                    isSyncOk = false;
                    KLog.d(TAG, "按下同步按钮, 开始同步数据");
                    // Queues a battery request before starting the sync. Message 2 closes the pull
                    // header after 2.6 seconds, and timeoutRun acts as a 20-second first guard
                    // until SyncDataEvent re-arms it.
                    byte[] b = SuperBleSDK.getSDKSendBluetoothCmdImpl(getActivity()).getBattery();
                    BackgroundThreadManager.getInstance().addWriteData(getActivity(), b);
                    SyncData.getInstance().syncDataInfo();
                    mHandler.sendEmptyMessageDelayed(2, 2600);
                    mHandler.postDelayed(timeoutRun, 20000);
                }
            }

        }

    }

    /**
     * Reads activity, heart and sleep data on a new thread with one shared date; results arrive
     * through the refresh callbacks, which post to mHandler.
     */
    private void getAllData() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                DateUtil dateUtil = new DateUtil();
                //region 计步
                homePresenter.getActivityData(dateUtil);
                //endregion
                //region 心率
                homePresenter.getHeartData(dateUtil.getYear(), dateUtil.getMonth(), dateUtil.getDay());
                //endregion
                //region 睡眠
                homePresenter.getSleepData(dateUtil);
                //endregion
            }
        }).start();


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ViewRefresh hall) {
        LogUtil.d("HomeDataFragment", hall.getType() + "");
        DateUtil dateUtil = new DateUtil();
        // Type codes: 41 reloads activity, 40 sleep, 83 heart and fatigue, 97 a delayed sleep
        // reload, and -1 sleep and heart.
        if (hall.getType() == 41) { //计步
            homePresenter.getActivityData(dateUtil);
        }
        if (hall.getType() == 40) { //睡眠
            homePresenter.getSleepData(dateUtil);
        } else if (hall.getType() == 83) {
            //心率更新
            homePresenter.getHeartData(dateUtil.getYear(), dateUtil.getMonth(), dateUtil.getDay());
            //疲劳数据
            homePresenter.getFatigue(dateUtil.getYear(), dateUtil.getMonth(), dateUtil.getDay());
        } else if (hall.getType() == 97) {
            Log.d("testSleep", "主页收到61的数据刷新数据---->");
            // Waits 5 seconds before the sleep reload; each 97 event queues another upSleep.
            mHandler.postDelayed(upSleep, 5000);
        } else if (hall.getType() == -1) {
            //睡眠
            homePresenter.getSleepData(dateUtil);
            homePresenter.getHeartData(dateUtil.getYear(), dateUtil.getMonth(), dateUtil.getDay());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WeightAddEvent weightAddEventt) {
        // Redraws from the local database only, with no server request.
        initWeightLineChart(false);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SyncDataEvent event) {
        LogUtil.e(TAG, "收到SyncDataEvent");
        // Ignores progress after a disconnect or once the view is gone; the receiver has already
        // reset the banner.
        if (!BluetoothUtil.isConnected() || isDestory) {//手环已经断开了了
            LogUtil.syncDataLog("收到数据但手环断连了", TAG);
            return;
        }

        if (SuperBleSDK.isZG(getContext())) {
            progressZg(event);
        } else {//非知格
            try {

                int progress = event.getProgress();
                this.progress = progress;
                mDay = event.getmDay();
                totalDay = event.getTotalDay();
                // Watchdog for a stalled sync: the 30-second timeout restarts on the first event
                // (progress 0) and whenever progress changes. For 35, 40, 40, 40 only the first 40
                // restarts it, so 30 seconds stuck at 40 ends the sync.
                if (progress == 0 || lastPro != progress) {
                    mHandler.removeCallbacks(timeoutRun);
                    mHandler.postDelayed(timeoutRun, 30000);
                }
                lastPro = progress;
                // Logs only the first event, or a progress-0 event whose stop flag differs from
                // the last one.
                if (mLastEvent == null ||
                        (progress == 0 && mLastEvent.isStop() != event.isStop())) {
                    LogUtil.syncDataLog("同步进度 : " + progress + "   isStop : " + event.isStop(), TAG);
                }
                isSyncOk = false;

                if (swipeRefresh.isEnabled()) {
                    swipeRefresh.setEnabled(false);
                    coordinatorLayout.setRefreshing(false);
                }

                // Devices with isSupport08 show a percentage once progress is above 0; others show
                // only the generic sync text.
                if (UserConfig.getInstance().isSupport08()) {
                    LogUtil.syncDataLog("显示进度条" + progress, TAG);
                    if (progress != 0) {
                        if (!isPullDown) {
                            syncLayout.setVisibility(View.VISIBLE);
                            showPross(event.getmDay(), event.getTotalDay());
                        } else {
                            showPross(event.getmDay(), event.getTotalDay());
                        }
                    } else {
                        if (!isPullDown) {
                            syncLayout.setVisibility(View.VISIBLE);
                        }
                        syncEpo.setVisibility(View.GONE);
                        syncText.setText(getString(R.string.sync_data));
                    }
                } else {
                    syncLayout.setVisibility(View.VISIBLE);
                    syncText.setText(getString(R.string.sync_data));
                    syncEpo.setVisibility(View.GONE);
                }

                mLastEvent = event;
                // Completion is handled the same way as in progressZg: show success unless EPO is
                // running, finish through message 1, then refresh the weather.
                if (event.isStop()) {
                    KLog.e("testf1shuju", "收到同步结束饿---");
                    isSyncOk = true;
                    if (isAnimOk) {
                        if (!isUpEpo) {
                            syncText.setText(getString(R.string.sync_success));
                        }
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                    String weather24 = UserConfig.getInstance().getWeather24h();
                    if (TextUtils.isEmpty(weather24)) {
                        UserConfig.getInstance().setWeatherTime(0);
                        UserConfig.getInstance().save();
                        getWeather(11);
                    } else {
                        doWeatherFromCache();
                    }


                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EpoEvent event) {
        // STATE_INIT shows the banner, arms a 60-second watchdog, starts the scrolling text,
        // removes any old prompt, and sets the upgrade text after 300 ms through message 4.
        if (event.getState() == EpoEvent.STATE_INIT) {
            syncLayout.setVisibility(View.VISIBLE);
            isUpEpo = true;
            mHandler.postDelayed(timeoutRun, 60000);
            syncEpo.setVisibility(View.VISIBLE);
            syncEpo.setTextStillTime(2500);
            syncEpo.setAnimTime(400);
            syncEpo.startAutoScroll();
            dissEpoView();

            mHandler.sendEmptyMessageDelayed(4, 300);

        } else if (event.getState() == EpoEvent.STATE_LOW_BATTERY) {
            isUpEpo = false;

            showEpoView(1);
            mHandler.removeCallbacks(timeoutRun);
        } else if (event.getState() == EpoEvent.STATE_FAIL) {
            isUpEpo = false;

            showEpoView(0);
            mHandler.removeCallbacks(timeoutRun);
        } else if (event.getState() == EpoEvent.STATE_END) {
            isUpEpo = false;

            epoTitle.setVisibility(View.GONE);
            syncText.setText(getString(R.string.epo_up_success));

            mHandler.sendEmptyMessageDelayed(3, 1000);
            mHandler.removeCallbacks(timeoutRun);
            showDialog();
        } else {
            // Any other state is treated as sending: each positive step re-arms a 30-second
            // watchdog and shows the percentage.
            if (event.getProgress() > 0) {
                isUpEpo = true;
                mHandler.removeCallbacks(timeoutRun);
                mHandler.postDelayed(timeoutRun, 30000);
                syncLayout.setVisibility(View.VISIBLE);
                epoTitle.setVisibility(View.GONE);
                syncText.setText(getString(R.string.epo_upgrading, event.getProgress()));
            }

            // A sending event that reaches 100 is handled as completion too, but without the
            // firmware dialog.
            if (event.getProgress() == 100) {//写入完成
                isUpEpo = false;
                dissEpoView();
                syncText.setText(getString(R.string.epo_up_success));

                mHandler.sendEmptyMessageDelayed(3, 1000);
                mHandler.removeCallbacks(timeoutRun);


            }
        }


    }


    /**
     * Empties and hides the EPO prompt container.
     */
    public void dissEpoView() {
        epoTitle.removeAllViews();
        epoTitle.setVisibility(View.GONE);


    }

    /**
     * Clears the SyncData upload flag and, through message 3, at once hides the banner and
     * restores pull-to-refresh. It then shows a prompt built for low battery (1) or failure (0)
     * and hands it this fragment through initFag.
     */
    public void showEpoView(int isLowBattery) {
        SyncData.getInstance().setUpEpo(false);
        mHandler.sendEmptyMessage(3);


        epoTitle.setVisibility(View.VISIBLE);
        epoTitle.removeAllViews();
        EpoPromptView epoPromptView = new EpoPromptView(getContext(), isLowBattery);
        epoPromptView.initFag(this);
        epoTitle.addView(epoPromptView);
    }

    /**
     * Retries the EPO upload. When disconnected it resets the same state as a failed sync start;
     * otherwise it locks pull-to-refresh and asks SyncData to begin, and progress then returns
     * through the EPO callbacks.
     */
    public void downEpo() {
        if (!BluetoothUtil.isConnected()) {
            swipeRefresh.setRefreshing(false);
            coordinatorLayout.setRefreshing(true);
            swipeRefresh.setEnabled(true);
            syncLayout.setVisibility(View.GONE);
            epoTitle.removeAllViews();
            epoTitle.setVisibility(View.GONE);
            isAnimOk = true;
            isPullDown = false;
            Toast.makeText(getActivity(), getString(R.string.no_device_client), Toast.LENGTH_SHORT).show();

        } else {
            coordinatorLayout.setRefreshing(false);
            swipeRefresh.setEnabled(false);
            epoTitle.removeAllViews();
            syncText.setText(getString(R.string.epo_upgrade));
            epoTitle.setVisibility(View.GONE);
            SyncData.getInstance().setEpo();
        }


    }

    /**
     * Uses the progress field, not a parameter. With progress 40, mDay 3 and totalDay 7, model
     * type 1 shows the formatted percentage followed by (3/7 days).
     */
    private void showPross(int mDay, int totalDay) {
        if (UserConfig.getInstance().getModelType() == 1) {
            syncText.setText(getString(R.string.sync_progress, progress) + "(" + mDay + "/" + totalDay + " days)");
            syncEpo.setVisibility(View.GONE);
        } else {
            syncText.setText(getString(R.string.sync_progress, progress));

        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusMyMsg msg) {

        KLog.d(TAG, "用户目标已修改: " + msg.getSteps() + " " + msg.getWeight());
        try {
            // A goal change carrying steps updates the step goal. The second argument is true only
            // for a present weight of at least 1. An empty weight then throws in parseFloat, which
            // is caught, so only the step goal changes.
            if (!TextUtils.isEmpty(msg.getSteps())) {
                if (!TextUtils.isEmpty(msg.getWeight()) && !(Float.parseFloat(msg.getWeight()) < 1)) {
                    activityLayout.refreshGoal(Integer.parseInt(msg.getSteps()), true);
                } else {

                    activityLayout.refreshGoal(Integer.parseInt(msg.getSteps()), false);
                }
                float weight = Float.parseFloat(msg.getWeight());
                weight = UnitUtil.weight2Eunit(weight);
                weightLayout.targetWeight((int) weight);
            } else {
                // Without steps in the message, falls back to the stored target, or to 10000 when
                // none is stored.
                int step = 10000;
                if (!TextUtils.isEmpty(UserConfig.getInstance().getTaget_step())) {
                    step = Integer.parseInt(UserConfig.getInstance().getTaget_step());
                }
                activityLayout.refreshGoal(step, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGuide msg) {

        if (msg.getType() == 1) {
            // The second guide receives the activity card's measured height.
            HomeGuide2Dialog homeGuide2Dialog = new HomeGuide2Dialog(getActivity(), activityLayout.getMeasuredHeight());
            homeGuide2Dialog.show();
        } else if (msg.getType() == -1) {

            DateUtil dateUtil = new DateUtil();
            homePresenter.getHeartData(dateUtil.getYear(), dateUtil.getMonth(), dateUtil.getDay());
        } else if (msg.getType() == -2) {
            DateUtil dateUtil = new DateUtil();
            homePresenter.getSleepData(dateUtil);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDevice eventDevice) {
        showModuleView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AdEvent eventDevice) {
        // Only type 1 triggers the GPS distance load.
        if (eventDevice.type == 1) {
            getTbDistance();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        screen = false;
        // shutdown lets queued distance queries finish but rejects new ones.
        executor.shutdown();

    }

    @Override
    public void onDestroyView() {

        // Set before the unregistering so that handler messages and posted runnables already
        // queued skip their view work.
        isDestory = true;
        screen = false;
        if (swipeRefresh != null) {
            swipeRefresh.setEnabled(false);
        }
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(bluetoothStatueReceiver);
        EventBus.getDefault().unregister(this);
        EpoDownloadController.removeListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * The no-argument Handler binds to the thread that creates it, which here is onCreate on the
     * main thread. Codes: 1 ends sync, 2 closes the pull header, 3 hides the banner, 4 sets EPO
     * text, 6 draws GPS distances.
     */
    class MyHandler extends Handler {

        public MyHandler() {

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isDestory) {
                try {

                    switch (msg.what) {
                        case 1:
                            LogUtil.d(TAG, "message is 1 " + isUpEpo);
                            // Tells SyncData the sync is over even while EPO runs; only the banner
                            // cleanup waits for isUpEpo to clear.
                            SyncData.getInstance().setF1IsOver();
                            if (!isUpEpo) {
                                mHandler.removeCallbacks(timeoutRun);
                                coordinatorLayout.setRefreshing(true);
                                swipeRefresh.setEnabled(true);
                                syncLayout.setVisibility(View.GONE);
                            }

                            // Reloads every card once syncing ends.
                            getAllData();
                            break;
                        case 2:
                            LogUtil.d(TAG, "swipeRefresh yinggai 消失");
                            isPullDown = false;
                            isAnimOk = true;
                            swipeRefresh.setRefreshing(false);
                            // isSyncOk means the sync ended during the pull-header delay, so
                            // success is shown and message 1 finishes it. Otherwise the banner
                            // stays with the latest percentage.
                            if (isSyncOk) {
                                if (BluetoothUtil.isConnected()) {
                                    syncLayout.setVisibility(View.VISIBLE);
                                    if (!isUpEpo) {
                                        syncText.setText(getString(R.string.sync_success));
                                    }
                                    mHandler.sendEmptyMessageDelayed(1, 1000);
                                } else {
                                    syncLayout.setVisibility(View.GONE);
                                    mHandler.sendEmptyMessageDelayed(1, 1000);
                                }
                            } else {
                                syncLayout.setVisibility(View.VISIBLE);
                                if (progress != 0) {
                                    showPross(mDay, totalDay);
                                }
                            }

                            break;
                        case 3:
                            coordinatorLayout.setRefreshing(true);
                            swipeRefresh.setEnabled(true);
                            syncLayout.setVisibility(View.GONE);
                            syncEpo.stopAutoScroll();
                            syncEpo.setVisibility(View.GONE);
                            break;
                        case 4:
                            syncText.setText(getString(R.string.epo_upgrade));
                            break;
                        case 6:
                            ((HomeGpsLayout) mLayout.findViewById(R.id.home_gps_layout)).refreshView(msg.getData().getFloatArray("gps"));
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shared watchdog for sync and EPO. Without an upload in progress it forces the sync to
     * finish; during an upload it abandons it and shows the failure prompt.
     */
    Runnable timeoutRun = new Runnable() {
        @Override
        public void run() {
            if (!isUpEpo) {

                mHandler.sendEmptyMessage(1);
            } else {
                SyncData.getInstance().setUpEpo(false);
                if (!isDestory)
                    showEpoView(0);
            }
        }
    };

    public boolean getUserVisibleHint() {

        return super.getUserVisibleHint();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("testmainsd", "hidden: " + hidden);

        if (!hidden) {
            showModuleView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("testmainsd", "isVisibleToUser: " + isVisibleToUser);
    }


    /**
     * Set once the presenter returns sleep with light sleep above 0; downSleep then skips
     * reloading on resume.
     */
    private boolean hasSleep = false;

    @Override
    public void onSuccess(Weather weather) {
        if (weather != null) {
            // The result is applied on the main thread through mHandler, and skipped if the view
            // has been destroyed.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isDestory) {
                        mTemperature = "" + (int) weather.getTemp();
                        if (!BluetoothUtil.isConnected()) {
                            homeWeatherTxt.setText("");
                            weatherImg.setImageResource(R.mipmap.weather_loading_1);
                        } else {
                            if (mTemperature == null) {
                                homeWeatherTxt.setTextSize(14f);
                                homeWeatherTxt.setText(getString(R.string.no_weather));
                                homeWeatherTxt.setPadding(0, 0, 0, Utils.dip2px(getContext(), 4));
                            } else {
                                homeWeatherTxt.setTextSize(37f);
                                // Display units follow isFahrenheit, while the value written to
                                // the band follows getCentigrade; these are separate settings.
                                if (UserConfig.getInstance().isFahrenheit()) {
                                    String tem = "" + (int) weather.getF_tmp();
                                    if (tem == null) {
                                        tem = "";
                                    } else {
                                        tem += getString(R.string.tem_f);
                                    }
                                    homeWeatherTxt.setText(tem);
                                } else {
                                    String tem;
                                    if ("".equals(weather.getTemp() + ""))
                                    {
                                        tem = "" + (int) weather.getTemp();
                                    } else {
                                        tem = (int) weather.getTemp() + getString(R.string.tem_c);
                                    }
                                    homeWeatherTxt.setText(tem);
                                }
                                homeWeatherTxt.setPadding(0, 0, 0, 0);
                                KLog.i("----------------------1");
                                if (!UserConfig.getInstance().getCentigrade()) {
                                    // Uses the static Weather.weather_type_num as the condition
                                    // code for the band.
                                    setWeatherToDevice(Weather.weather_type_num, (int) weather.getF_tmp());
                                } else {
                                    setWeatherToDevice(Weather.weather_type_num, (int) weather.getTemp());
                                }
                            }
                            weatherCity.setVisibility(View.GONE);
                            weatherImg.setImageResource(weather.getIcon_res());
                        }
                    }

                }
            });
        }
    }

    /**
     * weaType 0 means Celsius and 1 Fahrenheit. A negative type writes nothing except, for isZG
     * devices, the SDK's default time-and-weather command. isZG devices otherwise send type and
     * temperature without the unit.
     */
    private void setWeatherToDevice(int type, int temp) {
        int weaType = 0;
        if (UserConfig.getInstance().getCentigrade()) {
            weaType = 0;
        } else {
            weaType = 1;
        }
        KLog.i("----------weather-" + weaType);
        if (type >= 0) {
            if (SuperBleSDK.isZG(getActivity())) {
                byte[] bytes = SuperBleSDK.getSDKSendBluetoothCmdImpl(getActivity()).setTimeAndWeather(type, temp);
                BackgroundThreadManager.getInstance().addWriteData(getActivity(), bytes);
                LogUtil.d(DownloadWeatherDataTask.class.getSimpleName(), weaType + "weather-->写入成功" + "----温度->" + temp + "--天气-->" + type);
            } else {
                byte[] bytes = SuperBleSDK.getSDKSendBluetoothCmdImpl(getActivity()).setWeather(weaType, temp, type, 0);
                BackgroundThreadManager.getInstance().addWriteData(getActivity(), bytes);
                LogUtil.d(DownloadWeatherDataTask.class.getSimpleName(), weaType + "weather-->写入成功" + "----温度->" + temp + "--天气-->" + type);
            }

        } else {
            if (SuperBleSDK.isZG(getActivity())) {
                byte[] bytes = SuperBleSDK.getSDKSendBluetoothCmdImpl(getActivity()).setTimeAndWeather();
                BackgroundThreadManager.getInstance().addWriteData(getActivity(), bytes);
                LogUtil.d(DownloadWeatherDataTask.class.getSimpleName(), weaType + "weather-->知格写入天气默认值");
            }
        }
    }

    @Override
    public void weatherFail(int errCode) {
        // A failed download falls back to the cached 24-hour forecast.
        doWeatherFromCache();
    }

    private void doWeatherFromCache() {
        String weather24 = UserConfig.getInstance().getWeather24h();

        KLog.i("取缓存天气:" + weather24);
        if (TextUtils.isEmpty(weather24)) {
            KLog.i("---------没有读缓存天气");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    homeWeatherTxt.setText("");
                    weatherImg.setImageResource(R.mipmap.weather_loading_1);
                }
            });
            return;
        }

        List<Weather24hBean> weather24hBeans = JsonTool.getListJson(weather24, Weather24hBean.class);

        // Sorts the forecast by time ascending. The sign comparison avoids casting a long
        // difference to int.
        Collections.sort(weather24hBeans, new Comparator<Weather24hBean>() {
            @Override
            public int compare(Weather24hBean o1, Weather24hBean o2) {
                long l = o1.getTime_stamp() - o2.getTime_stamp();
                return ((l < 0) ? -1 : ((l == 0) ? 0 : 1));
            }
        });

        KLog.e("找到本地缓存天气：" + JsonTool.toJson(weather24hBeans));

        Weather weatherResult = null;
        for (int i = 0; i < weather24hBeans.size(); i++) {


            Weather24hBean weather24hBean = weather24hBeans.get(i);

            // Pairs each entry with the next one; the last entry pairs with itself, so it matches
            // only at its exact instant.
            Weather24hBean nextObj = weather24hBeans.get(((i + 1) >= weather24hBeans.size()) ? i : i + 1);

            long compare_time = System.currentTimeMillis();
            // Stored times are seconds and compared in milliseconds. With entries at 10:00 and
            // 11:00, a time of 10:20 picks the 10:00 entry.
            if (compare_time >= weather24hBean.getTime_stamp() * 1000L
                    && compare_time <= nextObj.getTime_stamp() * 1000L) {

                KLog.e("找到一个缓存天气-->" + JsonTool.toJson(weather24hBean));
                // Fahrenheit entries are converted to Celsius for the main value, and the other
                // unit is derived, so both are available.
                if (!weather24hBean.isCentigrade()) {
                    weatherResult = new Weather((int) Util.F2C(weather24hBean.getTemperature()), "", weather24hBean.getPm_25() + "");
                    weatherResult.setF_tmp(weather24hBean.getTemperature());
                } else {
                    weatherResult = new Weather(weather24hBean.getTemperature(), "", weather24hBean.getPm_25() + "");
                    weatherResult.setF_tmp((int) Util.C2F(weather24hBean.getTemperature()));
                }
                weatherResult.getWeather24hBeans().clear();
                weatherResult.getWeather24hBeans().addAll(weather24hBeans);
                Weather.weather_type_num = weather24hBean.weather_type;
                weatherResult.setWeatherDrawAsFirmwareWeahterType();
                break;
            }
        }

        // An empty list or no matching slot shows the loading placeholder. It also zeroes the
        // weather time so the cached temperature is not treated as fresh.
        if (weatherResult == null) {


            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    homeWeatherTxt.setText("");
                    weatherImg.setImageResource(R.mipmap.weather_loading_1);
                }
            });
            UserConfig.getInstance().setWeatherTime(0);
            UserConfig.getInstance().save();
            KLog.i("---本地天气没有从缓存找到，然后我就再去请求一次了，但是实际上我没有走，因为会进入循环");
        } else {
            final Weather finalWeatherResult = weatherResult;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Applies the same display and band-write rules as onSuccess, but from the
                    // cached entry.
                    if (!BluetoothUtil.isConnected()) {
                        homeWeatherTxt.setText("");
                        weatherImg.setImageResource(R.mipmap.weather_loading_1);
                    } else {

                        if (mTemperature == null) {
                            homeWeatherTxt.setTextSize(14f);
                            homeWeatherTxt.setText(getString(R.string.no_weather));
                            homeWeatherTxt.setPadding(0, 0, 0, Utils.dip2px(getContext(), 4));
                        } else {
                            homeWeatherTxt.setTextSize(37f);
                            if (UserConfig.getInstance().isFahrenheit()) {
                                String tem = "" + (int) finalWeatherResult.getF_tmp();
                                if (tem == null) {
                                    tem = "";
                                } else {
                                    tem += getString(R.string.tem_f);
                                }
                                homeWeatherTxt.setText(tem);
                            } else {
                                String tem;
                                if ("".equals(Double.valueOf(finalWeatherResult.getTemp())))
                                {
                                    tem = "" + (int) finalWeatherResult.getTemp();
                                } else {
                                    tem = (int) finalWeatherResult.getTemp() + getString(R.string.tem_c);
                                }
                                homeWeatherTxt.setText(tem);
                            }
                            homeWeatherTxt.setPadding(0, 0, 0, 0);
                        }
                        weatherCity.setVisibility(View.GONE);
                        weatherImg.setImageResource(finalWeatherResult.getIcon_res());
                        KLog.i("----------------------3");
                        if (!UserConfig.getInstance().getCentigrade()) {
                            setWeatherToDevice(Weather.weather_type_num, (int) finalWeatherResult.getF_tmp());
                        } else {
                            setWeatherToDevice(Weather.weather_type_num, (int) finalWeatherResult.getTemp());
                        }

                    }
                }
            });
        }
    }


    /**
     * 同步运动数据
     */

    @Override
    public void refreshActivity(final int step, final int calorie, final int goalStep) {
        Log.d("testActivity", "goalStep is " + goalStep);
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                activityLayout.refreshStep(String.valueOf(step), String.valueOf(calorie), goalStep);
            }
        });
    }


    @Override
    public void refreshHeart(final int[] list, final int datatime, final boolean needCount) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Skips the update if the card has not been built yet.
                if (heartLayout != null)
                    heartLayout.refreshChat(list, datatime, needCount);
            }
        });


    }

    @Override
    public void refreshSleep(final HomeSleepData homeSleepData) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Re-evaluates which cards are visible on each sleep result, then marks hasSleep
                // when light sleep is present.
                if (sleepLayout != null) {
                    showModuleView();
                    if (homeSleepData != null && homeSleepData.getLightSleepTime() > 0) {
                        hasSleep = true;
                    }
                    sleepLayout.refreshSleep(homeSleepData);
                }
            }
        });


    }

    @Override
    public void refreshWeather() {

    }

    @Override
    public void refreshFatigue(int degreeRelax, String pressureTime) {
        // Unlike the other callbacks, updates the card directly without posting through mHandler.
        fatigueLayout.refreshView(degreeRelax, pressureTime);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * On each resume: refresh the weather, check for a new day, retry sleep if none has loaded,
     * offer the firmware prompt once for MTK devices that are connected, and re-evaluate card
     * visibility.
     */
    public void onResume() {
        super.onResume();
        long time_stamp = System.currentTimeMillis() / 1000;

        getWeather(time_stamp);
        isClear(time_stamp);
        downSleep();

        if (SuperBleSDK.isMtk(MelsaviaApplication.getContext()) && !screen) {
            if (BluetoothUtil.isConnected()) {
                showDialog();
            }
        }


        showModuleView();
    }


    private void downSleep() {
        if (homePresenter != null) {
            // Retries only while no sleep data has arrived yet.
            if (!hasSleep) {
                DateUtil dateUtil = new DateUtil();
                homePresenter.getSleepData(dateUtil);
            }
        }
    }

    public void getWeather(long time_stamp) {

        // Shows the stored temperature at once. It is stored in Celsius and converted only when
        // Fahrenheit display is on.
        if (!TextUtils.isEmpty(UserConfig.getInstance().getTemperature())) {
            if (UserConfig.getInstance().isFahrenheit()) {
                String fahrenheit = NewUtil.celsiusToFah(UserConfig.getInstance().getTemperature());
                homeWeatherTxt.setText(fahrenheit + getString(R.string.tem_f));
            } else {
                homeWeatherTxt.setText((int) Float.parseFloat(UserConfig.getInstance().getTemperature()) + getString(R.string.tem_c));
            }
        }
        long last_time = PrefUtil.getLong(getContext(), "APP_SDK_UPDATE_Time");
        // Refreshes the class-id lists for the user's country whenever the stored update time is
        // not in the future.
        if (last_time <= new DateUtil().getUnixTimestamp()) {
            HttpRetrofitUtil.classIdType1(getContext(),UserConfig.getInstance().getCountry());
            HttpRetrofitUtil.classIdTypeDetail(getContext(),UserConfig.getInstance().getCountry());
        }
        boolean supportSomeSetting = DeviceSettingsBiz.getInstance().supportSomeSetting(14);
        if (supportSomeSetting) {
            // One task instance is reused for every request and queued only for devices supporting
            // setting 14; its results arrive at onSuccess or weatherFail.
            if (weatherDataTask == null) {
                weatherDataTask = new DownloadWeatherDataTask(getActivity());
                weatherDataTask.setWeatherListener(HomeDataFragment.this);
            }
            BackgroundThreadManager_upOrdown.getInstance().addTask(weatherDataTask);
        }


    }

    private void isClear(long time_stamp) {
        // More than 86400 seconds since the stored midnight means a new day: the midnight is
        // recomputed and the cards reload. Resuming 30 seconds past the next midnight gives 86430.
        if ((time_stamp - lastTime) > 24 * 60 * 60) {
            DateUtil dateUtil = new DateUtil();
            lastTime = dateUtil.getUnixTimestamp() - dateUtil.getHour() * 3600 - dateUtil.getMinute() * 60 - dateUtil.getSecond();


            homePresenter.getActivityData(dateUtil);
            homePresenter.getHeartData(dateUtil.getYear(), dateUtil.getMonth(), dateUtil.getDay());
            homePresenter.getSleepData(dateUtil);
        }
    }

    DownloadWeatherDataTask weatherDataTask;

    private void getTbDistance() {

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Stays all zeros when the user has no location row; index 0 is run, 1 cycle and 2
                // walk distance.
                float[] gps = new float[3];
                TB_location_all results2 = DataSupport.where("uid=?", String.valueOf(UserConfig.getInstance().getNewUID())).findFirst(TB_location_all.class);
                if (results2 != null) {
                    gps[0] = results2.getRun_distance();
                    gps[1] = results2.getCycle_distance();
                    gps[2] = results2.getWalk_distance();
                }
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putFloatArray("gps", gps);
                message.setData(bundle);
                message.what = 6;
                // Returns the array to the main thread as message 6.
                mHandler.sendMessage(message);
            }
        });
    }


    private BroadcastReceiver bluetoothStatueReceiver = new BluetoothCallbackReceiver() {

        @Override
        public void onBluetoothInit() {
            super.onBluetoothInit();
            KLog.e("onCharacteristicWriteData");
        }

        @Override
        public void connectStatue(boolean isConnect) {
            super.connectStatue(isConnect);

            // On disconnect: mark sync as ended, hide the banner, clear and save the isSupport08
            // flag, forget the last event, and redraw the weather from cache, which shows the
            // placeholder while disconnected.
            if (!isConnect) {//手环断连

                LogUtil.syncDataLog("手环断开" + String.valueOf(mLastEvent), TAG);
                isSyncOk = true;
                syncLayout.setVisibility(View.GONE);
                UserConfig.getInstance().setSupport08(false);
                UserConfig.getInstance().save();
                mLastEvent = null;
                doWeatherFromCache();

            }
        }
    };

    private void showDialog() {
        // Set before the checks, so the prompt is not retried on later resumes even when no dialog
        // appears.
        screen = true;
        try {
            if (!TextUtils.isEmpty(V3_userConfig.getInstance().getLastFwVersion())) {
                String swVersion1 = V3_userConfig.getInstance().getLastFwVersion();
                // Parses the last two characters of the firmware version. A version ending in 63
                // prompts an update; a non-numeric ending throws and is caught, so no dialog
                // appears.
                String s = swVersion1.substring(swVersion1.length() - 2, swVersion1.length());
                int i = Integer.parseInt(s);
                if (i < 64) {
                    AlertDialog ad = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.dialog))
                            .setTitle(getString(R.string.alert_message_title))
                            .setMessage(getString(R.string.alert_message_message))
                            .setPositiveButton(getString(R.string.alert_message_confirm), new DialogInterface.OnClickListener() {
                                         @Override
                                         public void onClick(DialogInterface dialog, int which) {
                                             dialog.dismiss();
                                             Intent intent = new Intent(getActivity(), NewHardwareUpdateActivity1.class);
                                             startActivity(intent);
                                         }
                                     }
                            )
                            .setNegativeButton(getString(R.string.alert_message_cancel), null)
                            .create();
                    ad.show();

                }
            }

        } catch (Exception e2) {
            e2.printStackTrace();
        }

    }

    /**
     * Three layouts: isResType shows only the activity card, a sleep device containing S02 shows
     * only the weight card, and other bands apply each card's own rule.
     */
    public void showModuleView() {
        if (UserConfig.getInstance().isResType()) {
            if (activityLayout != null) {
                activityLayout.setVisibility(View.VISIBLE);
            }
            if (sleepLayout != null) {
                sleepLayout.setVisibility(View.GONE);
            }
            if (fatigueLayout != null) {
                fatigueLayout.setVisibility(View.GONE);
            }
            if (heartLayout != null) {
                heartLayout.setVisibility(View.GONE);
            }
            if (weightLayout != null) {
                weightLayout.setVisibility(View.GONE);
            }
        } else {
            if (UserConfig.getInstance().getSleepDevice() != null && UserConfig.getInstance().getSleepDevice().contains("S02")) {
                if (activityLayout != null) {
                    activityLayout.setVisibility(View.GONE);
                }
                if (sleepLayout != null) {
                    sleepLayout.setVisibility(View.GONE);
                }
                if (fatigueLayout != null) {
                    fatigueLayout.setVisibility(View.GONE);
                }
                if (heartLayout != null) {
                    heartLayout.setVisibility(View.GONE);
                }
                if (weightLayout != null) {
                    weightLayout.setVisibility(View.VISIBLE);
                }

            } else {//普通手环
                isShowActivityView();
                isShowSleepView();
                isShowHeartView();
                isShowWeightView();
                isShowFatigueView();
            }
        }
    }

    private void isShowActivityView() {
        if (activityLayout != null) {
            activityLayout.setVisibility(View.VISIBLE);
        }
    }

    private void isShowSleepView() {
        if (sleepLayout != null) {
            String deviceModel = UserConfig.getInstance().getDeviceModel();
            if (!TextUtils.isEmpty(deviceModel)) {
                // Hides sleep for the two listed models and when the model is unknown.
                if ("I6DK".equalsIgnoreCase(deviceModel.toUpperCase()) || "I6NH".equalsIgnoreCase(deviceModel.toUpperCase())) {
                    sleepLayout.setVisibility(View.GONE);
                } else {
                    sleepLayout.setVisibility(View.VISIBLE);
                }
            } else {
                sleepLayout.setVisibility(View.GONE);
            }
        }
    }

    private void isShowHeartView() {
        if (heartLayout != null) {
            if (DeviceSettingsBiz.getInstance().supportSomeSetting(21)) {
                heartLayout.setVisibility(View.VISIBLE);
            } else {
                heartLayout.setVisibility(View.GONE);
            }
        }
    }

    private void isShowWeightView() {
        if (weightLayout != null) {
            // Shows weight when a scale is configured for this user or any weight data exists.
            if (!S2WifiUtils.s2WifiConfigMacIsOK(UserConfig.getInstance().getNewUID()) && !DataUtil.isExistWeight()) {
                weightLayout.setVisibility(View.GONE);
            } else {
                weightLayout.setVisibility(View.VISIBLE);
            }


        }
    }

    private void isShowFatigueView() {
        if (fatigueLayout != null) {
            if (DeviceSettingsBiz.getInstance().supportSomeSetting(28)) {
                fatigueLayout.setVisibility(View.VISIBLE);
            } else {
                fatigueLayout.setVisibility(View.GONE);
            }
        }
    }

}
