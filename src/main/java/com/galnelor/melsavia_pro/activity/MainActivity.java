/*
 * Runs the app's main screen: a bottom bar of three buttons and one content area where
 * setTabSelection hides every fragment it holds, then adds or shows the chosen one and records the
 * position in fgIndex. onCreate resets the daily counters in UserConfig when the stored day has
 * changed, syncs the sport purpose row with UserConfig, and registers the menu, content and
 * Bluetooth receivers and EventBus; onDestroy unregisters them. Most remaining setup runs later
 * through MyHandler message 1 and two delayed runnables, one of which builds the Google Fit client
 * that two AsyncTasks use to upload today's steps and calories. Bluetooth callbacks and EventBus
 * events set capability flags, switch tabs or refresh an ongoing step notification. A log upload
 * helper sends the newest matching file from the last ten days and deletes older ones.
 */
package com.galnelor.melsavia_pro.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataUpdateRequest;
import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_Sport_Purpose;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_walk;
import com.galnelor.melsavia_pro.adapter.DeviceManagerAdapter;
import com.galnelor.melsavia_pro.common.TimeService;
import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.fragment.BleSearchAndConnectFragment;
import com.galnelor.melsavia_pro.fragment.DeviceListFragment;
import com.galnelor.melsavia_pro.fragment.DeviceSettingFragment;
import com.galnelor.melsavia_pro.fragment.S2BleSettingFragment;
import com.galnelor.melsavia_pro.homedata.eventdata.ViewRefresh;
import com.galnelor.melsavia_pro.homedata.fragment.HomeDataFragment;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.eventbus.ChangeDeviceEvent;
import com.galnelor.melsavia_pro.moldel.eventbus.EventDeviceInformation;
import com.galnelor.melsavia_pro.moldel.eventbus.EventbusFinish;
import com.galnelor.melsavia_pro.moldel.eventbus.H5bottomBar;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.UpSDFileCode;
import com.galnelor.melsavia_pro.moldel.retrofit_send.SDFileSend;
import com.galnelor.melsavia_pro.moldel.version_3.CurrData_0x29;
import com.galnelor.melsavia_pro.moldel.version_3.userconfig.V3_userConfig;
import com.galnelor.melsavia_pro.network.DataUtil;
import com.galnelor.melsavia_pro.network.RetrofitUserUtil;
import com.galnelor.melsavia_pro.profile.ProfileFragment;
import com.galnelor.melsavia_pro.receiver.BluetoothCallbackReceiver;
import com.galnelor.melsavia_pro.task.DownAdImgTask;
import com.galnelor.melsavia_pro.task.UploadAllTask;
import com.galnelor.melsavia_pro.task.v3_task.BackgroundThreadManager_upOrdown;
import com.galnelor.melsavia_pro.task.v3_task.UploadUserPhoneTask;
import com.galnelor.melsavia_pro.util.BluetoothUtil;
import com.galnelor.melsavia_pro.util.Constants;
import com.galnelor.melsavia_pro.util.LogUtil;
import com.galnelor.melsavia_pro.util.NewUtil;
import com.galnelor.melsavia_pro.util.PermissionsUtils;
import com.galnelor.melsavia_pro.util.PrefUtil;
import com.galnelor.melsavia_pro.util.ServiceUtil;
import com.galnelor.melsavia_pro.util.Util;
import com.galnelor.melsavia_pro.util.Utils;
import com.galnelor.melsavia_pro.util.WindowsUtil;
import com.galnelor.melsavia_pro.util.XPermissionUtils;
import com.galnelor.melsavia_pro.widgets.ImagBtn;
import com.galnelor.melsavia_pro.widgets.Toast;
import com.instabug.library.Instabug;
import com.library.KLog;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * Implements OnClickListener so the three bottom-bar buttons share one onClick; the layout's
 * buttons are bound by ButterKnife, so they are null until onCreate has called setContentView and
 * bind.
 */
@SuppressLint("DefaultLocale")
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    protected static final String TAG = "MainActivity";
    /* 手环是否已连接 */
    private boolean isDeviceConnet;
    private boolean isFindView;
    /**
     * Both are cached from UserConfig by handler message 1; when both are null, no device is saved
     * and ConnectOk is cleared to an empty string.
     */
    private String deviceName;
    private String deviceAddress;

    private Context mContext;
    private WeakReference<Context> mApp;
    private AudioManager aManager;

    /**
     * Registered in initView for four actions and unregistered in onDestroy.
     */
    private ContentMenuBrodcastReceiver mReceiver;
    private BroadcastReceiver mMenuReceiver;  // 显示或者隐藏菜单
    private DeviceManagerAdapter mAdapter;

    /**
     * Time of the last back press that showed the "into background" toast; a second press within
     * 2000 ms of it moves the task to the back instead. Example: a press at 10000 ms shows the
     * toast, and a press at 11500 ms is 1500 ms later, so the task goes to the back.
     */
    long exitTime = 0;

    /**
     * Built in onCreate on the main thread, so its messages and the delayed runnables posted to it
     * all run on the main looper.
     */
    private MyHandler mHandler;
    private ArrayList<Map<String, Object>> list;
    private HashMap<String, Object> map;

    private HomeDataFragment dataFragment;
    private BleSearchAndConnectFragment mSearchAndConnectFragment;  // 设备搜索连接Fragement
    private DeviceSettingFragment mDeviceSettingFragment;  // 设备设置Fragment
    private DeviceListFragment mDeviceListFragment;  // 显示设备列表Fragment;
    private ProfileFragment profileFragment;  // 用户信息Fragment
    private S2BleSettingFragment s2BleFragment;

    private FragmentManager fragmentManager;

    @BindView(R.id.buttom_chat)
    ImagBtn chat;  // 首页（全网）
    @BindView(R.id.buttom_device)
    ImagBtn device;  // 探索 （设备，连接或者搜索）
    @BindView(R.id.buttom_my)
    ImagBtn my;  // 我的（个人中心Fragment）
    @BindView(R.id.buttom_bar_group)
    LinearLayout bottomBar;  // 底部导航栏

    private CurrData_0x29 event = null;
    private int rem;
    private int quo;

    /**
     * Fetched in onCreate and used only to post the ongoing step notification and, from Android O
     * on, to create its channel.
     */
    NotificationManager nm;
    /**
     * Holds the most recent ongoing step notification built by the CurrData_0x29 handler.
     */
    public Notification notification;
    /**
     * Only stored and returned through its getter and setter; nothing else in this class reads it.
     */
    private int key_ClassID;
    private final String mPageName = "MainActivity";
    private Intent intent = new Intent("com.kunket.ACTION_PERSONCENTER_USER_PHOTO_DOWNLOAD");

    /** 标记当前fragement的所处位置 */
    private int fgIndex = 10;

    /**
     * Stays null until buildFitnessClient runs with the "isOpenFit" preference set; onStart
     * connects it and onStop disconnects it.
     */
    private GoogleApiClient mClient = null;
    /**
     * Loaded from the "isOpenFit" preference in initGoogle and forced to true by
     * reshGoogleFit(true) without writing the preference back.
     */
    private boolean isOpenFit;
    /**
     * Read from the launch intent's "enter" extra, default 0; initLocation requests location only
     * when it is non-zero.
     */
    private int enterType = 0;

    private static int DEVICE_CONNECT_RESULT = 0x1B;
    private int oldTabIndex = 0;

    /**
     * Builds mMenuReceiver before onCreate runs, so it exists when handler message 1 registers it
     * and when onDestroy unregisters it.
     */
    public MainActivity() {
        /* 监听菜单 显示 与 隐藏 */
        mMenuReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.kunket.ACTION_SHOW_MENU")) {
                }
                else if (intent.getAction().equals("com.kunket.ACTION_MAINACTIVITY_FINISH")) {
                }
            }
        };
    }

    /**
     * Static handle to the live activity, set in onCreate; onDestroy clears it only while it still
     * points to this instance, so a newer instance keeps its own handle.
     */
    public static MainActivity instance = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        DateUtil dateUtil = new DateUtil();
        nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Last day stored in UserConfig, compared below with today's date string from DateUtil to
        // detect a new day.
        String time = UserConfig.getInstance().getDailyTime();
        enterType = getIntent().getIntExtra("enter", 0);

        // First run: there is no stored day yet, so today is stamped and the counters are left as
        // they are.
        if (time == null) {
            UserConfig.getInstance().setDailyTime(dateUtil.getSyyyyMMddDate());
            UserConfig.getInstance().save();
        }
        else {
            String currentTime = dateUtil.getSyyyyMMddDate();
            // A new day: steps, distance and calories go back to "0" and the three log-upload
            // flags are cleared, so the upload listeners record each log type afresh for the new
            // day.
            if (!time.equals(currentTime)) {
                UserConfig.getInstance().setDailyTime(dateUtil.getSyyyyMMddDate());
                UserConfig.getInstance().setDailyStep("0");
                UserConfig.getInstance().setDailydistance("0");
                UserConfig.getInstance().setDailycalory("0");
                UserConfig.getInstance().save();
                UserConfig.getInstance().setHaveUpLogToday(false);
                UserConfig.getInstance().setHaveUpWriteLog(false);
                UserConfig.getInstance().setHaveUpNotifyLog(false);
                UserConfig.getInstance().save();
            }
        }
        // Written before the saved-state checks, so it is logged even when the activity finishes
        // right away below.
        LogUtil.writeBleUpData2SD(UserConfig.getInstance().getNewUID() + Utils.getPhoneInfo(this));
        // A restored state that flags a removed account or a login conflict ends the activity
        // before any layout, receiver or EventBus registration happens.
        if (savedInstanceState != null && savedInstanceState.getBoolean("account_removed", false)) {
            finish();
            return;
        }
        else if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            finish();
            return;
        }
        else if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            Toast.makeText(this, "您的账号在另一个地方被登录了！", Toast.LENGTH_SHORT).show();
        }
        WindowsUtil.setTopWindows(this.getWindow());  // 设置顶部状态栏
        KLog.e("----------info", "++被激活++");
        setContentView(R.layout.layout_main);  // 设置layout
        // Must follow setContentView, because it looks the bar buttons up in that layout;
        // setTabSelection and initViewFragment below use them.
        ButterKnife.bind(this);

        // Must be set before setTabSelection, which starts its transaction from this manager.
        fragmentManager = getSupportFragmentManager();  // 获取fragment管理器
        // Paired with the unregister call in onDestroy; the @Subscribe methods below receive
        // events only while registered.
        EventBus.getDefault().register(this);  // 注册eventBus
        mContext = this;

        // Needs to exist before initViewFragment, which posts its delayed runnable to this
        // handler.
        mHandler = new MyHandler();
        fgIndex = 0;
        // Opens on the home tab; this first call adds HomeDataFragment, and later calls only show
        // it again.
        setTabSelection(fgIndex);
        initView();
        initViewFragment();// 首页
        // Queues the bulk of the setup as message 1, which MyHandler runs on the main thread after
        // onCreate has returned.
        mHandler.sendEmptyMessage(1);
        V3_userConfig.getInstance(mContext).setIsUpdate(false);

        V3_userConfig.getInstance(mContext).save(mContext);

        Instabug.setUserAttribute("USER_TYPE", "instabug user");
        DataUtil.setInstabug(null, null);
        // LitePal lookup of the sport purpose rows for the current uid. With no row, UserConfig's
        // values are copied into a new row; otherwise each row's values are copied into
        // UserConfig, so with several rows the last one wins.
        List<TB_Sport_Purpose> tb_sport_purposes = DataSupport.where("uid=?", UserConfig.getInstance().getNewUID() + "").find(TB_Sport_Purpose.class);
        if (tb_sport_purposes.size() == 0) {
            KLog.e("MainActivity", "将客户保留在手机中的目标sportPurpose存入数据库");
            TB_Sport_Purpose tb_sport_purpose = new TB_Sport_Purpose();
            tb_sport_purpose.setUid(UserConfig.getInstance().getNewUID());
            tb_sport_purpose.setPurpose_type(UserConfig.getInstance().getSportPurpose());
            tb_sport_purpose.setFirstWeight(UserConfig.getInstance().isFirstWeight());
            tb_sport_purpose.setTarget_weight(UserConfig.getInstance().getTargerWeight());
            tb_sport_purpose.save();
        }
        else {
            for (TB_Sport_Purpose tb_sport_purpose: tb_sport_purposes) {
                KLog.e("MainActivity", "检测到数据库已经有该uid的sprot_purpose:" + UserConfig.getInstance().getNewUID() + "/" + tb_sport_purpose.getPurpose_type());
                UserConfig.getInstance().setSportPurpose(tb_sport_purpose.getPurpose_type());
                UserConfig.getInstance().setFirstWeight(tb_sport_purpose.isFirstWeight());
                UserConfig.getInstance().setTargerWeight((int) tb_sport_purpose.getTarget_weight());
            }
        }
        /* 监听蓝牙的广播 */
        LocalBroadcastManager.getInstance(this).registerReceiver(bleConnectReciever, MelsaviaApplication.getIntentFilter());

        /**检查通知使用权限是否打开 */
        if (!Utils.isNotificationEnable(getApplicationContext())) {
            LogUtil.writeBleUpData2SD("通知权限没打开");
        }

        /**检查通知服务是否在运行 */
        if (!ServiceUtil.isServiceRunning(getApplicationContext(), "com.galnelor.melsavia_pro.receiver.NotificationMonitor")) {
            LogUtil.writeBleUpData2SD("通知服务已经停止运行");
        }

        /* 连接google fit */
         mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initGoogle();
            }
        }, 1000);
        PermissionsUtils.handPermission(this);
    }

    /**
     * Builds the Fit client only when the preference is on and no client exists yet, so repeat
     * calls do not create a second client.
     */
    private void initGoogle() {
        isOpenFit = PrefUtil.getBoolean(this, "isOpenFit");
        if (isOpenFit && mClient == null) {
            buildFitnessClient();
        }
    }

    /**
     * With open true, the flag is forced on for this run only. A connected client gets both
     * uploads started at once; with no client one is built, and once it connects onConnected calls
     * back here with false to upload. A client that exists but is not yet connected is left as is.
     * Because buildFitnessClient rechecks the preference, a call with true while the preference is
     * off builds nothing.
     */
    public void reshGoogleFit(boolean open) {
        if (open) {
            isOpenFit = true;
        }
        if (mClient != null) {
            KLog.d("googlefit", "googlefit 的连接状态: " + mClient.isConnected());
        }
        if (isOpenFit && mClient != null && mClient.isConnected()) {
            new InsertStepDataTask().execute();
            new InsertCariesDataTask().execute();  // 热量
        }
        else if (isOpenFit && mClient == null) {
            buildFitnessClient();
        }
    }

    /**
     * Stops auto-management of any earlier client first, since the activity can auto-manage only
     * one GoogleApiClient per client id and every client built here uses id 0. The client asks for
     * the history and config APIs with activity-write and location-write scopes, and
     * enableAutoManage ties its connection to this activity's lifecycle.
     */
    private void buildFitnessClient() {
        this.stopAutoManage();
        if (PrefUtil.getBoolean(this, "isOpenFit")) {
            mClient = new GoogleApiClient.Builder(this).addApi(Fitness.HISTORY_API).addApi(Fitness.CONFIG_API).addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write")).addScope(new Scope("https://www.googleapis.com/auth/fitness.location.write")).addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                @Override
                public void onConnected(Bundle bundle) {
                    KLog.e("Connection is success");
                    reshGoogleFit(false);
                }

                @Override
                public void onConnectionSuspended(int i) {
                    KLog.e("Connection lost: " + i);
                    if (i == 2) KLog.e("Connection lost.  Cause: Network Lost.");
                    else if (i == 1) KLog.e("Connection lost.  Reason: Service Disconnected");
                }
            }).enableAutoManage(this, 0, new GoogleApiClient.OnConnectionFailedListener() {
                @Override
                public void onConnectionFailed(ConnectionResult connectionResult) {
                    KLog.e("Connection onConnectionFailed: " + connectionResult.toString());
                }
            }).build();
        }
    }

    /**
     * Turns UserConfig's daily step string into one data point for the whole midnight-to-now span
     * and wraps it in an update request. Example: "5230" at 14:35 gives a single point of 5230
     * steps for 00:00 to 14:35. Any parse or build failure, such as a null or non-numeric step
     * string, is caught and returns null, and the task then skips the upload.
     */
    private DataUpdateRequest insertStepData() {
        Calendar cal = Calendar.getInstance();
        Date now = new Date();
        cal.setTime(now);
        long endTime = cal.getTimeInMillis();
        // The window runs from local midnight to now: at 14:35:20 it starts at 00:00:00.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long startTime = cal.getTimeInMillis();
        // A raw source under this app's package; each request from it covers the same
        // midnight-to-now span, growing through the day.
        DataSource dataSource = new DataSource.Builder().setAppPackageName(MelsaviaApplication.context()).setDataType(DataType.TYPE_STEP_COUNT_DELTA).setType(DataSource.TYPE_RAW).build();
        DataUpdateRequest result = null;
        try {
            com.melsavia.blemidautumn.library.KLog.i("============================" + UserConfig.getInstance().getDailyStep());
            Log.d("googlefit", "step is : " + UserConfig.getInstance().getDailyStep());
            int stepCountDelta = Integer.parseInt(UserConfig.getInstance().getDailyStep());
            DataSet dataSet = DataSet.create(dataSource);
            DataPoint dataPoint = dataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
            dataPoint.getValue(Field.FIELD_STEPS).setInt(stepCountDelta);
            dataSet.add(dataPoint);
            result = new DataUpdateRequest.Builder().setDataSet(dataSet).setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)
            .build();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Runs off the main thread because await blocks for up to one minute, and PendingResult.await
     * must not be called on the UI thread. It uses whatever client mClient holds when it runs; a
     * failed status is only logged.
     */
    private class InsertStepDataTask extends AsyncTask<Void, Void, Void> {

        protected Void doInBackground(Void... params) {
            Log.d("googlefit", "开始上传步数了哦");
            DataUpdateRequest dataSet = insertStepData();
            if (dataSet != null) {
                com.google.android.gms.common.api.Status insertStatus = Fitness.HistoryApi.updateData(mClient, dataSet).await(1, TimeUnit.MINUTES);
                if (!insertStatus.isSuccess()) {
                    KLog.e("There was a problem inserting the dataset.");
                }
                else {
                    KLog.e("step success");
                }
            }
            return null;
        }
    }

    /**
     * Same build as the step request, but the daily calorie string is parsed as a float into
     * FIELD_CALORIES. Example: "312.5" gives one point of 312.5 kcal from midnight to now. A parse
     * failure returns null and the upload is skipped.
     */
    private DataUpdateRequest insertCariesData() {
        Calendar cal = Calendar.getInstance();
        Date now = new Date();
        cal.setTime(now);
        long endTime = cal.getTimeInMillis();
        // Same window as the step upload: from local midnight up to now.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long startTime = cal.getTimeInMillis();
        DataSource dataSource = new DataSource.Builder().setAppPackageName(MelsaviaApplication.context()).setDataType(DataType.AGGREGATE_CALORIES_EXPENDED).setType(DataSource.TYPE_RAW).build();
        DataUpdateRequest result = null;
        try {
            float caries = Float.parseFloat(UserConfig.getInstance().getDailycalory());
            LogUtil.d("google fit", "caries: " + caries);
            DataSet dataSet = DataSet.create(dataSource);
            DataPoint dataPoint = dataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
            dataPoint.getValue(Field.FIELD_CALORIES).setFloat(caries);

            dataSet.add(dataPoint);
            result = new DataUpdateRequest.Builder().setDataSet(dataSet).setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS).build();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Calorie counterpart of InsertStepDataTask, with the same one-minute blocking wait off the
     * main thread.
     */
    private class InsertCariesDataTask extends AsyncTask<Void, Void, Void> {

        protected Void doInBackground(Void... params) {

            DataUpdateRequest dataSet = insertCariesData();
            if (dataSet != null) {
                com.google.android.gms.common.api.Status insertStatus = Fitness.HistoryApi.updateData(mClient, dataSet).await(1, TimeUnit.MINUTES);
                if (!insertStatus.isSuccess()) {
                    KLog.e("There was a problem inserting the dataset.");
                }
                else {
                    KLog.e("Caries success");
                }
            }
            return null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mClient != null) mClient.connect();
    }

    /**
     * Handles only what == 1, which onCreate sends once: it caches the saved device, registers the
     * menu receiver, stores the app version code, clears the splash flag, restarts TimeService,
     * records the ringer mode, sets the connect and login flags, and syncs the debug flag with the
     * V3 config.
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                deviceName = UserConfig.getInstance().getDerviceName();
                deviceAddress = UserConfig.getInstance().getDerviceAddress();
                UserConfig.getInstance().setReflush(true);
                UserConfig.getInstance().save();
                IntentFilter filter = new IntentFilter("com.kunket.ACTION_SHOW_MENU");
                filter.addAction("com.kunket.ACTION_MAINACTIVITY_FINISH");
                // 记录版本号
                UserConfig.getInstance().setAppVision(Util.getClientVersionCode(mContext));
                UserConfig.getInstance().save();
                registerReceiver(mMenuReceiver, filter);
                if (UserConfig.getInstance().isSpalish()) {
                    UserConfig.getInstance().setSpalish(false);
                    UserConfig.getInstance().save();
                }
                KLog.e("-------------" + "TimeService start");
                Intent service = new Intent(MainActivity.this, TimeService.class);
                // Stops any running instance first, so the start below always begins a fresh
                // service.
                stopService(service);
                // From Android O, a service started while the app may be in the background has to
                // use startForegroundService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(service);
                }
                else {
                    startService(service);
                }
                KLog.e("-------------" + "TimeService end");

                // The weak reference is used only here, to fetch the AudioManager whose ringer
                // mode is saved.
                mApp = new WeakReference<Context>(mContext);
                aManager = (AudioManager) mApp.get().getSystemService(Context.AUDIO_SERVICE);
                UserConfig.getInstance().setRingModel(aManager.getRingerMode());
                UserConfig.getInstance().save();
                // Only both values null counts as "no saved device"; if just one is null, the else
                // branch marks the connection "YY".
                if (deviceAddress == null && deviceName == null) {
                    UserConfig.getInstance().setConnectOk("");
                    UserConfig.getInstance().save();
                    // 1第三方登錄
                    if (!TextUtils.isEmpty(UserConfig.getInstance().getUserName())) {
                        if (UserConfig.getInstance().getQqOtherlogin() == 1) {
                            UserConfig.getInstance().setWechatLogin(2);
                        }
                        else if (UserConfig.getInstance().getWechatLogin() == 1) {
                            UserConfig.getInstance().setQqOtherlogin(2);
                        }
                        else {
                            UserConfig.getInstance().setWechatLogin(2);
                            UserConfig.getInstance().setQqOtherlogin(2);
                        }
                    }
                    UserConfig.getInstance().save();
                }
                else {
                    UserConfig.getInstance().setConnectOk("YY");
                    UserConfig.getInstance().save();
                    if (UserConfig.getInstance().getQqOtherlogin() == 1) {
                        UserConfig.getInstance().setWechatLogin(2);
                    }
                    else if (UserConfig.getInstance().getWechatLogin() == 1) {
                        UserConfig.getInstance().setQqOtherlogin(2);
                    }
                    else {
                        UserConfig.getInstance().setWechatLogin(2);
                        UserConfig.getInstance().setQqOtherlogin(2);
                    }

                    UserConfig.getInstance().save();
                }


                // The global debug flag follows the V3 config's BLE flag on every run of this
                // message.
                if (V3_userConfig.getInstance(mContext).isBleFlag()) {
                    Constants.Debug.DEBUG = true;
                }
                else {
                    Constants.Debug.DEBUG = false;
                }
            }
        }
    }

    /**
     * Wires the three bar buttons, then after 1000 ms runs initLocation and, when DataUtil reports
     * a new day, queues one UploadAllTask on the shared background manager.
     */
    private void initViewFragment() {
        chat.setOnClickListener(this);
        my.setOnClickListener(this);
        device.setOnClickListener(this);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initLocation();
                if (DataUtil.isNextDay(mContext)) {
                    UploadAllTask mTask = new UploadAllTask(mContext, true);
                    BackgroundThreadManager_upOrdown.getInstance().addTask(mTask);
                }
            }
        }, 1000);
    }

    /**
     * fgIndex for the device button is set inside setTabSelection; S2 devices use tab 7 and all
     * others use tab 2.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.buttom_chat:  // 切换到全网模式
                fgIndex = 0;
                setTabSelection(fgIndex);
                break;

            case R.id.buttom_my:  // 切换到个人中心
                fgIndex = 4;
                setTabSelection(fgIndex);
                break;

            case R.id.buttom_device:  // 探索界面
                if (SuperBleSDK.isS2Ble(this)) {
                    setTabSelection(7);
                }
                else {
                    setTabSelection(2);
                }
                break;
        }
    }

    /**
     * 根据传入的索引参数设置显示哪个Fragement
     * @param index void
     */
    public void setTabSelection(int index) {
        clearSelection();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragements(transaction);
        switch(index){
            case 0:
                // 首页
                fgIndex = 0;
                this.setBottomBarVisible(true);
                chat.setImageIcon(R.mipmap.homepage_data_down);
                chat.setTextColor(getResources().getColor(R.color.common_fragment_tab_blue));
                // A newly added fragment is visible by default, so no show call is needed on the
                // first visit.
                if (dataFragment == null) {
                    dataFragment = new HomeDataFragment();
                    transaction.add(R.id.fl_content, dataFragment);
                }
                else {
                    transaction.show(dataFragment);
                }
                break;

            case 2: {
                device.setImageIcon(R.mipmap.homepage_device_down);
                device.setTextColor(getResources().getColor(R.color.common_fragment_tab_blue));
                isDeviceConnet = BluetoothUtil.isConnected();  // 先判断蓝牙是否连接
                // Disconnected and unbound leads to the device list with the bar hidden;
                // disconnected but still bound, or connected, leads to the settings page picked by
                // changeDeviceSetFragment.
                if (!BluetoothUtil.isConnected()) {  // 断开连接 进入设备连接界面
                    if (BluetoothUtil.isUnbind()) {  // 解绑状态
                        fgIndex = 1;
                        if (mDeviceListFragment == null) {
                            mDeviceListFragment = new DeviceListFragment();
                            transaction.add(R.id.fl_content, mDeviceListFragment);
                        }
                        this.setBottomBarVisible(false);
                        transaction.show(mDeviceListFragment);
                    }
                    else {  // 未解绑
                        KLog.e("MainActivity", "非解绑断连状态进入设置Fragment-->" + UserConfig.getInstance().getDerviceName() + "/" + UserConfig.getInstance().getDerviceAddress());
                        changeDeviceSetFragment(transaction);
                    }
                }
                else {
                    KLog.e("MainActivity", "非解绑连接状态进入设置Fragmentfalse");
                    changeDeviceSetFragment(transaction);
                }
                break;
            }
            // Always opens the search and connect page, whatever the connection state, with the
            // bar hidden.
            case 3: {
                device.setImageIcon(R.mipmap.homepage_device_down);
                device.setTextColor(getResources().getColor(R.color.common_fragment_tab_blue));
                KLog.e("MainActivity", "点击重连按钮进入设备搜索连接Fragment-->" + UserConfig.getInstance().getDerviceName() + "/" + UserConfig.getInstance().getDerviceAddress());
                fgIndex = 1;
                if (mSearchAndConnectFragment == null) {
                    mSearchAndConnectFragment = new BleSearchAndConnectFragment();
                    transaction.add(R.id.fl_content, mSearchAndConnectFragment);
                }
                this.setBottomBarVisible(false);
                transaction.show(mSearchAndConnectFragment);
                break;
            }
            case 4:
                // 我的
                fgIndex = 4;
                this.setBottomBarVisible(true);
                my.setImageIcon(R.mipmap.homepage_profile_down);
                my.setTextColor(getResources().getColor(R.color.common_fragment_tab_blue));

                if (profileFragment == null) {
                    profileFragment = new ProfileFragment();
                    transaction.add(R.id.fl_content, profileFragment);

                }
                else {
                    transaction.show(profileFragment);
                }
                break;

            // 进入设备搜索与连接界面 disconnect
            case 5: {
                device.setImageIcon(R.mipmap.homepage_device_down);
                device.setTextColor(getResources().getColor(R.color.common_fragment_tab_blue));
                KLog.e("MainActivity", "isDeviceConnect-->" + isDeviceConnet);
                // Disconnected and unbound opens the search page; connected opens
                // DeviceSettingFragment with fgIndex 2; disconnected but bound only logs.
                if (!BluetoothUtil.isConnected()) {
                    if (BluetoothUtil.isUnbind()) {
                        KLog.e("MainActivity", "解绑状态进入蓝牙搜索连接Fragment");
                        fgIndex = 1;
                        if (mSearchAndConnectFragment == null) {
                            mSearchAndConnectFragment = new BleSearchAndConnectFragment();
                            transaction.add(R.id.fl_content, mSearchAndConnectFragment);
                        }
                        this.setBottomBarVisible(false);
                        transaction.show(mSearchAndConnectFragment);
                    }
                    else {
                        KLog.e("MainActivity", "非解绑断连状态进入设置Fragment-->" + UserConfig.getInstance().getDerviceName() + "/" + UserConfig.getInstance().getDerviceAddress());
                    }
                }
                else {
                    KLog.e("MainActivity", "非解绑连接状态进入设置Fragmentfalse");
                    fgIndex = 2;
                    if (mDeviceSettingFragment == null) {
                        mDeviceSettingFragment = new DeviceSettingFragment();
                        transaction.add(R.id.fl_content, mDeviceSettingFragment);
                    }
                    this.setBottomBarVisible(true);
                    transaction.show(mDeviceSettingFragment);
                }
                break;
            }
            // Opens the device list with the bar hidden and leaves every button unhighlighted,
            // since clearSelection ran and nothing here sets an icon.
            case 6: {
                fgIndex = 6;
                if (mDeviceListFragment == null) {
                    mDeviceListFragment = new DeviceListFragment();
                    transaction.add(R.id.fl_content, mDeviceListFragment);
                }
                this.setBottomBarVisible(false);
                transaction.show(mDeviceListFragment);
                break;
            }
            case 7: {
                device.setImageIcon(R.mipmap.homepage_device_down);
                device.setTextColor(getResources().getColor(R.color.common_fragment_tab_blue));
                isDeviceConnet = BluetoothUtil.isConnected();  // 先判断蓝牙是否连接
                fgIndex = 7;
                showS2BleFragment(transaction);
                break;
            }
            // Only highlights the device button; every fragment stays hidden from the hide pass
            // above.
            case 8: {
                device.setImageIcon(R.mipmap.homepage_device_down);
                device.setTextColor(getResources().getColor(R.color.common_fragment_tab_blue));
                break;
            }
            default:
                break;
        }
        // The add, hide and show steps above take effect together when this commit runs.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shares setTabSelection's transaction. Only the disconnected-and-unbound case shows the
     * device list and sets fgIndex to 1; otherwise the S2 settings page is shown with the bar
     * visible and fgIndex keeps the caller's 7.
     */
    public void showS2BleFragment(FragmentTransaction transaction) {
        if (!BluetoothUtil.isConnected()) {
            if (BluetoothUtil.isUnbind()) {
                fgIndex = 1;
                if (mDeviceListFragment == null) {
                    mDeviceListFragment = new DeviceListFragment();
                    transaction.add(R.id.fl_content, mDeviceListFragment);
                }
                this.setBottomBarVisible(false);
                transaction.show(mDeviceListFragment);
            }
            else {
                if (s2BleFragment == null) {
                    s2BleFragment = new S2BleSettingFragment();
                    transaction.add(R.id.fl_content, s2BleFragment);
                }
                this.setBottomBarVisible(true);
                transaction.show(s2BleFragment);
            }
        }
        else {
            if (s2BleFragment == null) {
                s2BleFragment = new S2BleSettingFragment();
                transaction.add(R.id.fl_content, s2BleFragment);
            }
            this.setBottomBarVisible(true);
            transaction.show(s2BleFragment);
        }
    }

    /**
     * 根据断连或者连接状态切换DeviceSetting页面中Fragment
     * @param transaction void
     */
    private void changeDeviceSetFragment(FragmentTransaction transaction) {
        fgIndex = 2;
        if (SuperBleSDK.isS2Ble(this)) {
            KLog.e("MainActivity", "no2855进入蓝牙体脂称Fragmentfalse");
            if (s2BleFragment == null) {
                s2BleFragment = new S2BleSettingFragment();
                transaction.add(R.id.fl_content, s2BleFragment);
            }
            this.setBottomBarVisible(true);
            transaction.show(s2BleFragment);
        }
        else {
            if (mDeviceSettingFragment == null) {
                mDeviceSettingFragment = new DeviceSettingFragment();
                transaction.add(R.id.fl_content, mDeviceSettingFragment);
            }
            this.setBottomBarVisible(true);
            transaction.show(mDeviceSettingFragment);
        }
    }

    /** 隐藏所有的Fragment
     * @param transaction */
    private void hideFragements(FragmentTransaction transaction) {
        if (dataFragment != null) transaction.hide(dataFragment);
        if (mSearchAndConnectFragment != null) transaction.hide(mSearchAndConnectFragment);
        if (profileFragment != null) transaction.hide(profileFragment);
        if (mDeviceSettingFragment != null) transaction.hide(mDeviceSettingFragment);
        if (mDeviceListFragment != null) transaction.hide(mDeviceListFragment);
        if (s2BleFragment != null) transaction.hide(s2BleFragment);
    }

    /**
     * 清除ImagView &TextView的选中状态
     */
    private void clearSelection(){
        chat.setImageIcon(R.mipmap.homepage_data_up);
        chat.setTextColor(getResources().getColor(R.color.common_fragment_tab_whilt));

        my.setImageIcon(R.mipmap.homepage_profile_up);
        my.setTextColor(getResources().getColor(R.color.common_fragment_tab_whilt));

        device.setImageIcon(R.mipmap.homepage_device_up);
        device.setTextColor(getResources().getColor(R.color.common_fragment_tab_whilt));

    }


    public int getKey_ClassID() {
        return key_ClassID;
    }

    public void setKey_ClassID(int key_ClassID) {
        this.key_ClassID = key_ClassID;
    }

    /**
     * Registers mReceiver for the four person-center actions; onDestroy unregisters it.
     */
    private void initView() {
        mReceiver = new ContentMenuBrodcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.kunket.ACTION_PERSONCENTER_USER_PHOTO");
        filter.addAction("com.kunket.ACTION_PERSONCENTER_USER_NICKNAME");
        filter.addAction("com.kunket.ACTION_PERSONCENTER_USER_PHOTO_DOWNLOAD");
        filter.addAction("com.kunket.ACTION_PERSON_GRADE");
        registerReceiver(mReceiver, filter);
    }

    private class ContentMenuBrodcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    void uploadUserqqPhoto(String strBitMap) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent("com.kunket.ACTION_UNREGISTER_SPORTFRAGMENT");
            this.sendBroadcast(intent);

            if (mSearchAndConnectFragment != null && !mSearchAndConnectFragment.isHidden()) {
                Log.e("MainActivity", "---onKeyDown---");
                setTabSelection(0);
                return true;
            }
            else if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, getResources().getString(R.string.into_the_background), Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
                return true;
            }
            else {
                moveTaskToBack(true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        LogUtil.d("cxp", "onResume");

        Toast.makeText(this, getResources().getString(R.string.into_the_background), Toast.LENGTH_SHORT).cancel();
        DateUtil dateUtil = new DateUtil();
        String time = UserConfig.getInstance().getDailyTime();
        super.onResume();
    }

    public void onStop() {
        // Disconnects only a connected client; onStart reconnects it.
        super.onStop();
        if (mClient != null && mClient.isConnected()) {
            mClient.disconnect();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        if (mMenuReceiver != null) mContext.unregisterReceiver(mMenuReceiver);
        if (mReceiver != null) {
            this.unregisterReceiver(mReceiver);
        }
        EventBus.getDefault().unregister(this);
        if (bleConnectReciever != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(bleConnectReciever);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ViewRefresh event) {
        if (event.getType() == 41) {
            reshGoogleFit(false);
        }
    }

    /**
     * @param event  刷新界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDeviceInformation event) {
        hasGet0X00 = true;
    }

    /**
     * Uses GONE, so the content area takes the bar's space; the H5bottomBar handler hides with
     * INVISIBLE, which keeps the space.
     */
    public void setBottomBarVisible(boolean isVisible) {
        this.bottomBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CurrData_0x29 event) {
        try {
            Calendar calendar = Calendar.getInstance();
            DateUtil dataUtils = new DateUtil(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), 8, 0, 0);// 创建当天时区东8区时间

            long record_date = dataUtils.getUnixTimestamp();  // 确定record_date时间戳，以东八区8点为准
            // Matches on uid, the sleep device as data_from, and the timestamp built above; only
            // the first row found is used.
            List<TB_v3_walk> tb_v3_walks = DataSupport.where("uid=? and data_from=? and record_date=?", UserConfig.getInstance().getNewUID() + "", UserConfig.getInstance().getSleepDevice() + "", record_date + "").find(TB_v3_walk.class);
            int steps = 0;
            float cal = 0;
            if (tb_v3_walks != null && tb_v3_walks.size() > 0) {
                steps = tb_v3_walks.get(0).getStep();
                cal = Utils.doubleToFloat(1, tb_v3_walks.get(0).getCalorie());
            }
            // From Android O on, a notification needs a channel or it is dropped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                nm.createNotificationChannel(new NotificationChannel("steps", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            }
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "steps");
            // Tapping the notification opens LoadingActivity.
            PendingIntent pendingintent = PendingIntent.getActivity(this, 0, new Intent(this, LoadingActivity.class), 0);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            mBuilder.setSmallIcon(R.mipmap.ic_launcher).setContentTitle(steps + " steps").setContentText(cal + " kcal").setContentIntent(pendingintent).setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT).setLargeIcon(bitmap).setOngoing(true);// 将notification设置为ongoing
            notification = mBuilder.build();
            nm.notify(273, notification);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 底部导航栏显示与隐藏
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(H5bottomBar event) {
        if (event.isBarFlag()) {
            bottomBar.setVisibility(View.VISIBLE);
        }
        else {
            bottomBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * May return null until buildFitnessClient has run with the preference on.
     */
    public GoogleApiClient getmClient() {
        return mClient;
    }

    /**
     * Called by buildFitnessClient before a new auto-managed client is built; does nothing while
     * no client exists.
     */
    public void stopAutoManage() {
        //如果mclient不为空
        if (mClient != null) {
            mClient.stopAutoManage(this);
        }
    }

    /**
     * @param event 设备配对更改进行重连，可更换
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChangeDeviceEvent event) {
        KLog.e("MainActivity", "设备更换了");
        if (event.isHasChangeDev() == true) {
            hasGetSupportSports = false;
        }
        else {
            hasGetSupportSports = true;
        }
    }

    /**
     * @param event 接收EventbusTag，修改UI，切换到第二个页面，配对页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventbusFinish event) {
        if (event.getAction() == 14) {  //解绑操作，修改UI
            KLog.i("=========================setTabSelection(2);");
            setTabSelection(2);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Connection capability flags: hasGet0X00 is set by EventDeviceInformation, hasGet0X19 by
     * dataType 25 in the receiver, and both are cleared on disconnect; hasGetSupportSports starts
     * true.
     */
    public boolean hasGet0X00 = false;
    public boolean hasGet0X19 = false;
    public boolean hasGetSupportSports = true;


    /**
     * Local-broadcast receiver registered in onCreate; each override calls its super method first,
     * then updates this activity's flags or tab.
     */
    private BroadcastReceiver bleConnectReciever = new BluetoothCallbackReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);

        }

        @Override
        public void onBluetoothInit() {
            super.onBluetoothInit();
            KLog.e(TAG, "onCharacteristicWriteData--" + "主界面收到手环连接成功回调");

            // 回调接口 返回连接状态
            isDeviceConnet = true;
            // fgIndex 1 means the device list or search page is open, so a fresh connection moves
            // straight on to the settings page for this device type; other pages are left as they
            // are.
            if (fgIndex == 1) {
                if (SuperBleSDK.isS2Ble(MainActivity.this)) {
                    setTabSelection(7);
                }
                else {
                    setTabSelection(2);
                }
            }
        }

        /**
         * 1.2连接手环判断手环是否可用
         */
        @Override
        public void connectStatue(boolean data) {
            super.connectStatue(data);
            // On disconnect both capability flags are cleared, so they must be received again
            // after the next connection.
            if (!data) {
                Log.e(TAG, "主界面收到手环断开回调");
                isDeviceConnet = false;
                hasGet0X00 = false;
                hasGet0X19 = false;
            }
        }


        @Override
        public void onDataArrived(Context context, int sdk_type, int dataType, String data) {
            super.onDataArrived(context, sdk_type, dataType, data);
            switch (dataType) {
                case 26:  // 返回支持的运动类型回调  0x1a
                    KLog.d(TAG, "收到手环支持运动类型回调--0x1A");
                    MainActivity.this.hasGetSupportSports = true;
                    break;
                case 25:  // 0x19 请求手环功能开关
                    KLog.d(TAG, "收到手环现在的功能设置--0x19");
                    hasGet0X19 = true;
                    break;
                default:
                    break;
            }
        }
    };

    /** 初始化定位 */
    private void initLocation() {
        // Runs only when the activity was launched with a non-zero "enter" extra, and asks for
        // coarse location with request code 1.
        if (enterType != 0) {
            XPermissionUtils.requestPermissions(this, 1, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new XPermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    String location = NewUtil.getLocation(MainActivity.this);
                    // An empty location queues neither the location upload nor the ad download,
                    // but the weather refresh below still runs.
                    if (!TextUtils.isEmpty(location)) {
                        UploadUserPhoneTask t = new UploadUserPhoneTask(location);
                        BackgroundThreadManager_upOrdown.getInstance().addTask(t);
                        showAdDialog();
                    }
                    if (dataFragment != null) {
                        // Passes the current time in epoch seconds, e.g. 1700000000123 ms becomes
                        // 1700000000.
                        dataFragment.getWeather(System.currentTimeMillis() / 1000);
                    }
                }

                @Override
                public void onPermissionDenied() {
                    Log.d("testlocation", "地理位置权限设置失败");
                    LogUtil.writeBleUpData2SD("地理位置权限设置失败");
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        XPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Result for the "bleup" log upload: a null body only logs; result 0 with an UpSDFileCode body
     * sets the day's flag; any other result clears it. The daily reset in onCreate clears it again
     * on a new day.
     */
    private RetrofitUserUtil.netWorkRspListener upLoadBleLogEndListener = new RetrofitUserUtil.netWorkRspListener() {

        @Override
        public void onNetResponse(int result, Object rspBody) {
            if (rspBody == null) {
                LogUtil.e("上传日志文件失败", TAG);
            }
            else {
                if (result == 0) {
                    try {
                        if (rspBody instanceof UpSDFileCode) {
                            UserConfig.getInstance().setHaveUpLogToday(true);
                            UserConfig.getInstance().save();
                        }
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    UserConfig.getInstance().setHaveUpLogToday(false);
                    LogUtil.e("上传日志文件失败", TAG);
                    UserConfig.getInstance().save();
                }
            }
        }
    };

    /**
     * Same handling as the "bleup" listener, applied to the notify-log flag, with an extra line
     * written to the SD log on failure.
     */
    private RetrofitUserUtil.netWorkRspListener upLoadNotifyLogEndListener = new RetrofitUserUtil.netWorkRspListener() {

        @Override
        public void onNetResponse(int result, Object rspBody) {
            if (rspBody == null) {
                LogUtil.e("上传notify文件失败", TAG);
            }
            else {
                if (result == 0) {
                    try {
                        if (rspBody instanceof UpSDFileCode) {
                            UserConfig.getInstance().setHaveUpNotifyLog(true);
                            UserConfig.getInstance().save();
                        }
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    UserConfig.getInstance().setHaveUpNotifyLog(false);
                    LogUtil.e("上传notify文件失败", TAG);
                    LogUtil.writeBleUpData2SD("自动上传蓝牙日志文件失败");
                    UserConfig.getInstance().save();
                }
            }
        }
    };

    /**
     * Same handling as the other two listeners, applied to the write-log flag.
     */
    private RetrofitUserUtil.netWorkRspListener upLoadWriteLogEndListener = new RetrofitUserUtil.netWorkRspListener() {

        @Override
        public void onNetResponse(int result, Object rspBody) {
            if (rspBody == null) {
                LogUtil.e("上传write文件失败", TAG);
            }
            else {
                if (result == 0) {
                    try {
                        if (rspBody instanceof UpSDFileCode) {
                            UserConfig.getInstance().setHaveUpWriteLog(true);
                            UserConfig.getInstance().save();
                        }
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    UserConfig.getInstance().setHaveUpWriteLog(false);
                    UserConfig.getInstance().save();
                    LogUtil.writeBleUpData2SD("自动上传write文件失败");
                    LogUtil.e("上传write文件失败", TAG);

                }
            }
        }
    };

    /**
     * Builds ten "yyyy-MM-dd" strings from today back to nine days ago, deletes files in the
     * folder whose names contain none of them, then walks the dates from newest to oldest and
     * uploads the first file whose name holds both that date and fileKeyStr. At most one file is
     * sent per call. Example: for "notify" with only a matching file from two days ago, dates 0
     * and 1 find nothing and date 2 is uploaded.
     */
    private void postLastDayBleFile(String filePath, String fileKeyStr) {
        // A local ThreadLocal, so each call gets its own formatter.
        final ThreadLocal<SimpleDateFormat> dFyyyyMMdd = new ThreadLocal<SimpleDateFormat>(){

            protected SimpleDateFormat initialValue() {
                return new SimpleDateFormat("yyyy-MM-dd");
            }

        };
        Date dateToday = Calendar.getInstance().getTime();
        String[] dates = new String[10];
        for (int i = 0; i < dates.length; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateToday);
            calendar.add(Calendar.DATE, -i);
            String dayStr = dFyyyyMMdd.get().format(new Date(calendar.getTimeInMillis()));
            dates[i] = dayStr;
        }

        // The folder path is filePath appended to the external storage root, so filePath is
        // expected to begin with a separator.
        String bleLogPath = Environment.getExternalStorageDirectory().getAbsolutePath() + filePath;
        File file = new File(bleLogPath);
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                deleteFileOutLimitDays(dates, files);
                if (file.exists()) {
                    File[] filesNew = new File(bleLogPath).listFiles();
                    if(filesNew.length==0){
                        return;//当前蓝牙日志文件中没有data文件
                    }


                    for (int i = 0; i < dates.length; i++) {
                        boolean haveFoundFile = false;
                        for (File file1 : filesNew) {

                            if (!TextUtils.isEmpty(file1.getName()) && file1.getName().contains(dates[i]) && file1.getName().contains(fileKeyStr)) {
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                SDFileSend sdFileSend = new SDFileSend();
                                sdFileSend.setUid(UserConfig.getInstance().getNewUID());
                                sdFileSend.setDate(dates[i]);
                                int type = -1;
                                RetrofitUserUtil retrofitUserUtil = new RetrofitUserUtil(mContext, false);
                                // The key, compared ignoring case, picks the file type code and
                                // the listener that records the result; any other key leaves type
                                // at -1 and sets no listener.
                                if (fileKeyStr.equalsIgnoreCase("bleup")) {
                                    type = Integer.parseInt("2006");
                                    retrofitUserUtil.setNetWorkRspListener(upLoadBleLogEndListener);
                                }
                                else if (fileKeyStr.equalsIgnoreCase("notify")) {
                                    type = Integer.parseInt("2206");
                                    retrofitUserUtil.setNetWorkRspListener(upLoadNotifyLogEndListener);
                                }
                                else if (fileKeyStr.equalsIgnoreCase("write")) {
                                    type = Integer.parseInt("2306");
                                    retrofitUserUtil.setNetWorkRspListener(upLoadWriteLogEndListener);
                                }
                                sdFileSend.setFileType(type);
                                sdFileSend.setFilePath(file1.getAbsolutePath());
                                map.put("body", sdFileSend);
                                retrofitUserUtil.postNetWork(33, map);
                                Log.e(TAG,"找到离今天最近的日志文件:"+file1.getName());
                                // Leaves the inner scan; the check below then ends the date loop
                                // too, so older dates are not tried.
                                haveFoundFile = true;//每次只上传一个最近的日志文件
                                break;
                            }
                        }
                        if (haveFoundFile == true) {
                            break;
                        }
                    }

                }

            }
        }
    }

    /**
     * Collects indexes first and deletes afterwards. Any entry whose name contains none of the ten
     * dates is deleted, whatever its prefix; the return value of delete is not checked.
     */
    private void deleteFileOutLimitDays(String[] dates, File[] files) {
        final ThreadLocal<SimpleDateFormat> dFyyyyMMdd = new ThreadLocal<SimpleDateFormat>(){

            protected SimpleDateFormat initialValue() {
                return new SimpleDateFormat("yyyy-MM-dd");
            }

        };

        List<Integer> deleteIndex = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            boolean isInDaysLimit = false;
            for (int j = 0; j < dates.length; j++) {
                if (files[i].getName().contains(dates[j])) {
                    isInDaysLimit = true;
                    break;
                }
            }
            if (!isInDaysLimit) {
                deleteIndex.add(i);
            }
        }

        for (Integer integer : deleteIndex) {
            Log.e(TAG,"删除了10天外的文件:"+files[integer].getName());
            files[integer].delete();
        }
    }

    /**
     * Only queues the ad download; LoadingActivity shows the kept ad at the next start.
     */
    private void showAdDialog(){
        DownAdImgTask t = new DownAdImgTask();
        BackgroundThreadManager_upOrdown.getInstance().addTask(t);
    }
}
