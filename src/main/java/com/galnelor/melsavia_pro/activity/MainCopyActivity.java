/*
 * Main tabbed screen of the app. It keeps one FrameLayout (fl_content) holding at most one
 * instance of each page fragment, and setTabSelection switches between them by hiding every
 * created fragment and then adding or showing the chosen one. Bottom-bar clicks, BLE callbacks
 * arriving as local broadcasts and EventBus events all drive that switch. onCreate rolls the daily
 * counters over when the date changes and uploads the newest recent log files. It also seeds or
 * reloads the sport-purpose row and registers the receivers, then schedules handler message 1 and
 * the fitness client setup on mHandler. Once the fitness client connects, today's step and calorie
 * totals are written to its history on AsyncTask threads, and each CurrData_0x29 event refreshes
 * an ongoing notification showing today's steps.
 */
package com.galnelor.melsavia_pro.activity;

import android.annotation.SuppressLint;
import android.app.Notification;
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
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataUpdateRequest;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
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
import com.galnelor.melsavia_pro.s2wifi.S2WifiUtils;
import com.galnelor.melsavia_pro.s2wifi.datapage.WifiScaleSettingActivity;
import com.galnelor.melsavia_pro.task.DownAdImgTask;
import com.galnelor.melsavia_pro.task.UploadAllTask;
import com.galnelor.melsavia_pro.task.v3_task.BackgroundThreadManager_upOrdown;
import com.galnelor.melsavia_pro.task.v3_task.UploadUserPhoneTask;
import com.galnelor.melsavia_pro.util.BluetoothUtil;
import com.galnelor.melsavia_pro.util.Constants;
import com.galnelor.melsavia_pro.util.LogUtil;
import com.galnelor.melsavia_pro.util.NewUtil;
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
 * Suppresses the lint check for locale-dependent formatting; the SimpleDateFormat patterns below
 * are built with the default locale.
 */
@SuppressLint("DefaultLocale")
public class MainCopyActivity extends FragmentActivity implements View.OnClickListener {
    protected static final String TAG = "MainActivity";
    private static int DEVICE_CONNECT_RESULT = 27;
    /**
     * This static reference is set in onCreate and cleared in onDestroy.
     */
    public static MainCopyActivity instance = null;
    private AudioManager aManager;
    @BindView(R.id.buttom_chat)
    ImagBtn chat;
    @BindView(R.id.buttom_device)
    ImagBtn device;
    @BindView(R.id.buttom_my)
    ImagBtn my;
    @BindView(R.id.buttom_bar_group)
    LinearLayout bottomBar;
    private HashMap<String, Object> map;
    private DeviceManagerAdapter mAdapter;
    private CurrData_0x29 event;
    private final String mPageName = "MainActivity";
    private ProfileFragment profileFragment;
    private HomeDataFragment dataFragment;
    private BleSearchAndConnectFragment mSearchAndConnectFragment;
    private DeviceSettingFragment mDeviceSettingFragment;
    private S2BleSettingFragment s2BleFragment;
    private WifiScaleSettingActivity wifiS2Fragment;
    private DeviceListFragment mDeviceListFragment;
    /**
     * Created in onCreate on the main thread before any delayed runnable or message is posted, so
     * both its postDelayed work and message 1 run on the main looper.
     */
    private MyHandler mHandler; /* 处理handle */
    private int quo, rem;
    private FragmentManager fragmentManager; /* FragmentManager */
    private String deviceAddress;
    private String deviceName;
    private ArrayList<Map<String, Object>> list;
    private ContentMenuBrodcastReceiver mReceiver;
    private WeakReference<Context> mApp;
    private Intent intent = new Intent("com.kunket.ACTION_PERSONCENTER_USER_PHOTO_DOWNLOAD");
    /**
     * Records which kind of page is in front: 0 home data, 1 search/connect or device list after
     * an unbound check, 2 device or scale settings, 4 profile, 6 device list. The start value 10
     * matches none of these until onCreate sets 0. onBluetoothInit reads it and only auto-switches
     * pages when it is 1.
     */
    private int fgIndex = 10;
    /**
     * Stays null until buildFitnessClient runs with the preference on; onStart connects it and
     * onStop disconnects it when it exists.
     */
    private GoogleApiClient mClient=null;
    /**
     * Loaded from the "isOpenFit" preference by initGoogle; reshGoogleFit(true) can also set it in
     * memory without writing the preference.
     */
    private boolean isOpenFit;

    /**
     * Set from BluetoothUtil.isConnected() on each device-tab selection and by the BLE receiver
     * callbacks; case 5 of setTabSelection only logs it.
     */
    private boolean isDeviceConnet=false;
    private Context mContext;
    /**
     * enterType comes from the launching intent's "enter" extra, default 0, and gates
     * initLocation; oldTabIndex is not read in this class.
     */
    private int enterType=0,oldTabIndex=0;
    /**
     * Rebuilt on every CurrData_0x29 event and posted under one fixed id, so only the latest
     * step/calorie card is shown.
     */
    public Notification notification;
    NotificationManager nm;
    private boolean isFindView=false;

    /**
     * Wires the three bottom-bar buttons to onClick and schedules the one-second follow-up work.
     * It needs mHandler to exist, which is why onCreate creates the handler before calling this.
     */
    private void initViewFragment() {
        chat.setOnClickListener(this);
        my.setOnClickListener(this);
        device.setOnClickListener(this);
        // Runs on the main thread one second later: asks for location when enterType allows, and
        // when DataUtil.isNextDay reports a new day it queues a full upload on the shared
        // background task manager.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                initLocation();
                boolean nextDay = DataUtil.isNextDay(mContext);
                if (nextDay){
                    UploadAllTask allTask = new UploadAllTask(mContext, true);
                    BackgroundThreadManager_upOrdown.getInstance().addTask(allTask);
                }
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        // Maps buttons to pages: data tab to 0, profile tab to 4, device tab to 2. The device
        // button does not set fgIndex here because setTabSelection(2) picks 1 or 2 itself
        // depending on connection and binding state.
        switch (v.getId()) {
            case R.id.buttom_chat:
                fgIndex = 0;
                setTabSelection(0);
                break;
            case R.id.buttom_my:
                fgIndex = 4;
                setTabSelection(4);
                break;
            case R.id.buttom_device:
                setTabSelection(2);
                break;
            default:
                break;
        }
    }

    /**
     * 设置选择的fragment
     */
    public void setTabSelection(int index) {
        // 每次选中之前先清楚掉上次的选中状态
        clearSelection();
        // Every call runs in the same order: reset all three bar buttons, open one transaction,
        // hide every fragment already created, then add (first use) or show the chosen one, and
        // commit once. A fragment is added only the first time and is toggled with hide/show
        // afterwards, so its state survives tab switches.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        // Index meanings: 0 home data, 2 device tab decided by state, 3 forced search/connect, 4
        // profile, 5 device tab without the Wi-Fi scale branch, 6 device list, 7 BLE scale
        // settings. Any other value leaves every fragment hidden.
        switch (index) {
            case 0:
                fgIndex = 0;
                bottomBar.setVisibility(View.VISIBLE);
                chat.setImageIcon(R.mipmap.homepage_data_down);
                chat.setTextColor(getResources().getColor(R.color.common_fragment_tab_blue));

                if (dataFragment == null) {
                    dataFragment = new HomeDataFragment();
                    transaction.add(R.id.fl_content, dataFragment);
                } else {
                    transaction.show(dataFragment);
                }
                break;
            // Device tab decision tree. Connected without a Wi-Fi scale config shows device
            // settings. Otherwise, an unbound state shows Wi-Fi scale settings when a config
            // exists, else the device list with the bar hidden. A bound state shows device
            // settings for showScreen 0, 1 or 2 and Wi-Fi scale settings for 3. Example:
            // disconnected, bound, showScreen 3 gives wifiS2Fragment with fgIndex 2.
            case 2:
                device.setImageIcon(R.mipmap.homepage_device_down);
                device.setTextColor(getResources().getColor(R.color.common_fragment_tab_blue));
                isDeviceConnet = BluetoothUtil.isConnected();
                // When connected but a Wi-Fi scale config exists for the current uid, this test
                // fails and control goes to the unbound/showScreen checks below.
                if (BluetoothUtil.isConnected() && !S2WifiUtils.s2WifiConfigMacIsOK(UserConfig.getInstance().getNewUID())) {
                    KLog.e(TAG, "非解绑连接状态进入设置Fragment" + false);
                    fgIndex = 2;
                    if (mDeviceSettingFragment == null) {
                        mDeviceSettingFragment = new DeviceSettingFragment();
                        transaction.add(R.id.fl_content, mDeviceSettingFragment);
                    }
                    bottomBar.setVisibility(View.VISIBLE);
                    transaction.show(mDeviceSettingFragment);
                } else {
                    // BluetoothUtil.isUnbind() decides between the two device-tab families; only
                    // this unbound branch can reach the device list, and it hides the bottom bar
                    // for it.
                    if (BluetoothUtil.isUnbind()) {
                        if (S2WifiUtils.s2WifiConfigMacIsOK(UserConfig.getInstance().getNewUID())) {
                            fgIndex = 2;
                            if (wifiS2Fragment == null) {
                                wifiS2Fragment = new WifiScaleSettingActivity();
                                transaction.add(R.id.fl_content, wifiS2Fragment);
                            }
                            bottomBar.setVisibility(View.VISIBLE);
                            transaction.show(wifiS2Fragment);
                        } else {
                            KLog.e(TAG, "解绑状态进入蓝牙搜索连接Fragment");
                            fgIndex = 1;
                            if (mDeviceListFragment == null) {
                                mDeviceListFragment = new DeviceListFragment();
                                transaction.add(R.id.fl_content, mDeviceListFragment);
                            }
                            bottomBar.setVisibility(View.GONE);
                            transaction.show(mDeviceListFragment);
                        }
                    } else if (MelsaviaApplication.showScreen == 0 || MelsaviaApplication.showScreen == 1 || MelsaviaApplication.showScreen == 2) {
                        KLog.e(TAG, "非解绑断连状态进入设置Fragment-->" + UserConfig.getInstance().getDerviceName() + "/" + UserConfig.getInstance().getDerviceAddress());
                        fgIndex = 2;
                        if (mDeviceSettingFragment == null) {
                            mDeviceSettingFragment = new DeviceSettingFragment();
                            transaction.add(R.id.fl_content, mDeviceSettingFragment);
                        }
                        bottomBar.setVisibility(View.VISIBLE);
                        transaction.show(mDeviceSettingFragment);
                    } else if (MelsaviaApplication.showScreen == 3) {
                        fgIndex = 2;
                        if (wifiS2Fragment == null) {
                            wifiS2Fragment = new WifiScaleSettingActivity();
                            transaction.add(R.id.fl_content, wifiS2Fragment);
                        }
                        bottomBar.setVisibility(View.VISIBLE);
                        transaction.show(wifiS2Fragment);
                    }
                }
                break;
            // Used for an explicit reconnect: it always shows the search-and-connect fragment with
            // the bottom bar gone, whatever the connection state.
            case 3:
                device.setImageIcon(R.mipmap.homepage_device_down);
                device.setTextColor(getResources().getColor(R.color.common_fragment_tab_blue));
                KLog.e(TAG, "点击重连按钮进入设备搜索连接Fragment-->" + UserConfig.getInstance().getDerviceName() + "/" + UserConfig.getInstance().getDerviceAddress());
                fgIndex = 1;
                if (mSearchAndConnectFragment == null) {
                    mSearchAndConnectFragment = new BleSearchAndConnectFragment();
                    transaction.add(R.id.fl_content, mSearchAndConnectFragment);
                }
                bottomBar.setVisibility(View.GONE);
                transaction.show(mSearchAndConnectFragment);
                break;
            case 4:
                // 当点击了我的tab时，改变控件的图片和文字颜色
                fgIndex = 4;
                bottomBar.setVisibility(View.VISIBLE);
                my.setImageIcon(R.mipmap.homepage_profile_down);
                my.setTextColor(getResources().getColor(R.color.common_fragment_tab_blue));
                if (profileFragment == null) {
                    profileFragment = new ProfileFragment();
                    transaction.add(R.id.fl_content, profileFragment);
                } else {
                    transaction.show(profileFragment);
                }
                break;
            // Like case 2 but with no Wi-Fi scale branch. When disconnected and unbound it shows
            // the search-and-connect fragment rather than the device list; every other state shows
            // device settings.
            case 5:
                device.setImageIcon(R.mipmap.homepage_device_down);
                device.setTextColor(getResources().getColor(R.color.common_fragment_tab_blue));
                KLog.e(TAG, "isDeviceConnect-->" + isDeviceConnet);
                if (!BluetoothUtil.isConnected()) {
                    if (BluetoothUtil.isUnbind()) {
                        KLog.e(TAG, "解绑状态进入蓝牙搜索连接Fragment");
                        fgIndex = 1;
                        if (mSearchAndConnectFragment == null) {
                            mSearchAndConnectFragment = new BleSearchAndConnectFragment();
                            transaction.add(R.id.fl_content, mSearchAndConnectFragment);
                        }
                        bottomBar.setVisibility(View.GONE);
                        transaction.show(mSearchAndConnectFragment);
                    } else {
                        KLog.e(TAG, "非解绑断连状态进入设置Fragment-->" + UserConfig.getInstance().getDerviceName() + "/" + UserConfig.getInstance().getDerviceAddress());
                        fgIndex = 2;
                        if (mDeviceSettingFragment == null) {
                            mDeviceSettingFragment = new DeviceSettingFragment();
                            transaction.add(R.id.fl_content, mDeviceSettingFragment);
                        }
                        bottomBar.setVisibility(View.VISIBLE);
                        transaction.show(mDeviceSettingFragment);
                    }
                } else {
                    KLog.e(TAG, "非解绑连接状态进入设置Fragment" + false);
                    fgIndex = 2;
                    if (mDeviceSettingFragment == null) {
                        mDeviceSettingFragment = new DeviceSettingFragment();
                        transaction.add(R.id.fl_content, mDeviceSettingFragment);
                    }
                    bottomBar.setVisibility(View.VISIBLE);
                    transaction.show(mDeviceSettingFragment);
                }
                break;
            // The device list is marked with fgIndex 6, not 1, so a later onBluetoothInit does not
            // auto-switch away from it.
            case 6:
                fgIndex = 6;
                if (mDeviceListFragment == null) {
                    mDeviceListFragment = new DeviceListFragment();
                    transaction.add(R.id.fl_content, mDeviceListFragment);
                }
                bottomBar.setVisibility(View.GONE);
                transaction.show(mDeviceListFragment);
                break;
            // Shows the BLE scale settings page. fgIndex is left at 2 afterwards, so back-press
            // and BLE logic treat it like the device settings page.
            case 7:
                fgIndex = 7;
                KLog.e(TAG, "no2855进入蓝牙体脂秤Fragment" + false);
                fgIndex = 2;
                if (s2BleFragment == null) {
                    s2BleFragment = new S2BleSettingFragment();
                    transaction.add(R.id.fl_content, s2BleFragment);
                }
                bottomBar.setVisibility(View.VISIBLE);
                transaction.show(s2BleFragment);
                break;
            default:
                break;
        }
        // commitAllowingStateLoss does not throw when called after onSaveInstanceState, which can
        // happen because BLE and EventBus callbacks also call this method. The cost is that this
        // change may be dropped if the activity state is later restored.
        transaction.commitAllowingStateLoss();
    }

    // 清楚掉所有的fragment
    private void hideFragments(FragmentTransaction transaction) {
        // Only fragments that were ever created can have been added, so null ones are skipped; all
        // seven page fields must be listed here or a new page would stay visible under the next
        // one.
        if (dataFragment != null) {
            transaction.hide(dataFragment);
        }
        if (mSearchAndConnectFragment != null) {
            transaction.hide(mSearchAndConnectFragment);
        }

        if (profileFragment != null) {
            transaction.hide(profileFragment);
        }

        if (mDeviceSettingFragment != null) {
            transaction.hide(mDeviceSettingFragment);
        }

        if (mDeviceListFragment != null) {
            transaction.hide(mDeviceListFragment);
        }

        if (s2BleFragment != null) {
            transaction.hide(s2BleFragment);
        }

        if (wifiS2Fragment != null) {
            transaction.hide(wifiS2Fragment);
        }
    }

    // 清除掉所有的选中状态，重置底部按钮状态
    private void clearSelection() {
        // Puts all three buttons back to their "up" icon and unselected color. The chosen case
        // then highlights one button, which means cases 6 and 7 leave the profile and data buttons
        // unselected; 6 leaves the device button unselected as well.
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

    private int key_ClassID;

    /**
     * Time of the last back press that showed the "into background" toast. Starting at 0 means the
     * first back press always shows the toast.
     */
    long exitTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate depends on its order: the daily rollover and log upload run first, then views
        // are bound and fragmentManager and mHandler are created before the first setTabSelection
        // and initViewFragment calls.
        super.onCreate(savedInstanceState);
        instance = this;
        DateUtil dateUtil = new DateUtil();
        nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The stored daily date is compared with today's date string from DateUtil. When nothing
        // is stored yet, only the date is saved and the counters are left untouched.
        String time = UserConfig.getInstance().getDailyTime();
        enterType=getIntent().getIntExtra("enter",0);
        if (time == null) {
            UserConfig.getInstance().setDailyTime(dateUtil.getSyyyyMMddDate());
            UserConfig.getInstance().save();
        } else {
            // On a new day the step, distance and calorie totals reset to "0" and the three
            // "uploaded today" flags are cleared. Then the newest log of each kind from the last
            // ten days is sent, and the upload listeners set the flags again on success.
            if (!time.equals(dateUtil.getSyyyyMMddDate())) {
                UserConfig.getInstance().setDailyTime(dateUtil.getSyyyyMMddDate());
                UserConfig.getInstance().setDailyStep("0");
                UserConfig.getInstance().setDailydistance("0");
                UserConfig.getInstance().setDailycalory("0");
                UserConfig.getInstance().save();
                UserConfig.getInstance().setHaveUpLogToday(false);
                UserConfig.getInstance().setHaveUpWriteLog(false);
                UserConfig.getInstance().setHaveUpNotifyLog(false);
                UserConfig.getInstance().save();
                postLastDayBleFile("/Melsavia/melsavia_3/blelog/", "bleup");
                postLastDayBleFile("/Melsavia/melsavia_3/", "notify");
                postLastDayBleFile("/Melsavia/melsavia_3/", "write");
            }
        }
        // Appends the current uid and phone details to the BLE log so later uploads can be tied to
        // a user and device.
        LogUtil.writeBleUpData2SD(UserConfig.getInstance().getNewUID()+Utils.getPhoneInfo(this));
        // A restored state flagged "account_removed" or "isConflict" finishes the activity before
        // any layout, EventBus or receiver setup.
        if (savedInstanceState != null
                && savedInstanceState.getBoolean("account_removed", false)) {
            finish();
        } else if (savedInstanceState != null
                && savedInstanceState.getBoolean("isConflict", false)) {
            finish();
        } else {
            if (savedInstanceState != null
                    && savedInstanceState.getBoolean("isConflict", false)) {
                Toast.makeText(
                        this,
                        "您的账号在另一个地方被登录了！",
                        android.widget.Toast.LENGTH_SHORT).show();
            }
            WindowsUtil.setTopWindows(getWindow());
            KLog.i("info", "++被激活++");
            setContentView(R.layout.layout_main);
            // ButterKnife must bind chat, device, my and bottomBar before setTabSelection or
            // initViewFragment touches them.
            ButterKnife.bind(this);
            // setTabSelection opens transactions on this manager, so it has to be set before the
            // first tab selection.
            fragmentManager = getSupportFragmentManager();
            EventBus.getDefault().register(this);
            mContext = this;
            // initViewFragment posts to mHandler and message 1 is sent right after, so the handler
            // must exist first.
            mHandler = new MyHandler();
            fgIndex = 0;
            setTabSelection(0);
            initView();
            initViewFragment();
            // Message 1 runs the longer startup in MyHandler.handleMessage: the saved device, menu
            // receiver, time service, ringer mode and login flags.
            mHandler.sendEmptyMessage(1);
            V3_userConfig.getInstance(mContext).setIsUpdate(false);
            V3_userConfig.getInstance(mContext).save(mContext);
            Instabug.setUserAttribute("USER_TYPE", "instabug user");
            DataUtil.setInstabug(null,null);
            // Syncs the sport goal between UserConfig and the database. Without a row for this
            // uid, the values in UserConfig are saved as a new row. Otherwise each row is copied
            // back into UserConfig in query order, so with several rows the last one wins.
            List<TB_Sport_Purpose> find = DataSupport.where("uid=?", "" + UserConfig.getInstance().getNewUID()).find(TB_Sport_Purpose.class);
            if (find.size() == 0) {
                KLog.e(TAG, "将客户保留在手机中的目标sportPurpose存入数据库");
                TB_Sport_Purpose sport_purpose = new TB_Sport_Purpose();
                sport_purpose.setUid(UserConfig.getInstance().getNewUID());
                sport_purpose.setPurpose_type(UserConfig.getInstance().getSportPurpose());
                sport_purpose.setFirstWeight(UserConfig.getInstance().isFirstWeight());
                sport_purpose.setTarget_weight(UserConfig.getInstance().getTargerWeight());
                sport_purpose.save();
            } else {
                for (TB_Sport_Purpose sport_purpose : find) {
                    KLog.e(TAG, "检测到数据库已经有该uid的sprot_purpose:" + UserConfig.getInstance().getNewUID() + "/" + sport_purpose.getPurpose_type());
                    UserConfig.getInstance().setSportPurpose(sport_purpose.getPurpose_type());
                    UserConfig.getInstance().setFirstWeight(sport_purpose.isFirstWeight());
                    UserConfig.getInstance().setTargerWeight((int) sport_purpose.getTarget_weight());
                }
            }
            // BLE callbacks arrive as local broadcasts matching the application's filter; the
            // receiver is unregistered in onDestroy.
            LocalBroadcastManager.getInstance(this).registerReceiver(bleConnectReciever, MelsaviaApplication.getIntentFilter());
            if (!Utils.isNotificationEnable(getApplicationContext())) {
                LogUtil.writeBleUpData2SD("通知权限没打开");
            }
            // The notification listener is checked by its class name string, so that string has to
            // change if that service class is renamed or moved.
            if (!ServiceUtil.isServiceRunning(getApplicationContext(), "com.galnelor.melsavia_pro.receiver.NotificationMonitor")) {
                LogUtil.writeBleUpData2SD("通知服务已经停止运行");
            }
            // The fitness client is set up one second later on the main thread, not during
            // onCreate.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initGoogle();
                }
            },1000);

        }
    }

    /**
     * Builds a client only when the preference is on and none exists yet, so repeated calls never
     * create a second auto-managed client.
     */
    private void initGoogle() {
        isOpenFit = PrefUtil.getBoolean(this, "isOpenFit");
        if (isOpenFit && mClient == null)
            buildFitnessClient();
    }

    /**
     * Writes today's totals when fit is enabled and the client is connected. Otherwise it builds a
     * client if none exists, and buildFitnessClient checks the stored preference again, so an
     * in-memory flag alone does not build one. onConnected calls this with false, so a newly
     * connected client pushes data at once.
     */
    public void reshGoogleFit(boolean open) {
        if (open) {
            isOpenFit = true;
        }
        if (mClient!=null){
            KLog.d("googlefit", "googlefit 的连接状态: " + mClient.isConnected());
        }
        if (isOpenFit && mClient != null && mClient.isConnected()) {
            new InsertStepDataTask().execute();
            new InsertCariesDataTask().execute();
        } else {
            if (isOpenFit && mClient == null) {
                buildFitnessClient();
            }
        }
    }

    /**
     * Runs on an AsyncTask worker because await blocks. A null request, which happens when the
     * stored step string does not parse, sends nothing.
     */
    private class InsertStepDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            Log.d("googlefit", "开始上传步数了哦");
            DataUpdateRequest request = insertStepData();
            if (request != null) {
                // await blocks this worker thread for up to one minute and returns the result
                // Status; an unsuccessful status is logged and the task ends.
                com.google.android.gms.common.api.Status insertStatus =
                        (com.google.android.gms.common.api.Status) Fitness.HistoryApi.updateData(mClient, request).await(1,
                                TimeUnit.MINUTES);
                if (!insertStatus.isSuccess()) {
                    KLog.e("There was a problem inserting the dataset.");
                    return null;
                }
                KLog.e("step success");
            }
            return null;
        }
    }

    /**
     * Same flow as the step task, but for the calorie total built by insertCariesData.
     */
    private class InsertCariesDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            DataUpdateRequest request = insertCariesData();
            if (request != null) {
                com.google.android.gms.common.api.Status insertStatus =
                        (com.google.android.gms.common.api.Status) Fitness.HistoryApi.updateData(mClient, request).await(1,
                                TimeUnit.MINUTES);
                if (!insertStatus.isSuccess()) {
                    KLog.e("There was a problem inserting the dataset.");
                    return null;
                }
                KLog.e("Caries success");
            }
            return null;
        }
    }

    /**
     * Stops auto-management of any earlier client first, because enableAutoManage with the same id
     * 0 on this activity would otherwise fail while the old client is still managed. The
     * preference is checked again here, so callers cannot force a client into existence.
     */
    private void buildFitnessClient() {

        stopAutoManage();
        if (PrefUtil.getBoolean(this, "isOpenFit")) {

            // The client asks for the history and config APIs with activity and location write
            // scopes. enableAutoManage ties its connect and disconnect to this activity's start
            // and stop and sends unresolved connection failures to the listener below.
            mClient = new GoogleApiClient.Builder(this)
                    .addApi(Fitness.HISTORY_API)
                    .addApi(Fitness.CONFIG_API)
                    .addScope(new Scope(Scopes.FITNESS_ACTIVITY_WRITE))
                    .addScope(new Scope(Scopes.FITNESS_LOCATION_WRITE))
                    .addConnectionCallbacks(
                            new GoogleApiClient.ConnectionCallbacks() {
                                @Override
                                public void onConnected(Bundle bundle) {
                                    KLog.e("Connection is success");
                                    // A successful connection immediately pushes today's data
                                    // through reshGoogleFit.
                                    MainCopyActivity.this.reshGoogleFit(false);
                                }

                                @Override
                                public void onConnectionSuspended(int i) {
                                    KLog.e("Connection lost: " + i);
                                    if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST) {
                                        KLog.e("Connection lost.  Cause: Network Lost.");
                                    } else if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED) {
                                        KLog.e("Connection lost.  Reason: Service Disconnected");
                                    }
                                }
                            }
                    )
                    .enableAutoManage(this, 0, new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult result) {
                            KLog.e("Connection onConnectionFailed: " + result.toString());
                        }
                    })
                    .build();
        }
    }

    /**
     * Builds a single-point request covering local midnight up to now with the stored daily step
     * total. Example: at 14:35 with daily step "3520", one point of 3520 steps spans 00:00 to
     * 14:35.
     */
    private DataUpdateRequest insertStepData() {

        Calendar cal = Calendar.getInstance();
        Date now = new Date();
        cal.setTime(now);
        long endTime = cal.getTimeInMillis();
        // Moves the calendar back to local midnight, so the interval covers today so far.
        // Example: at 14:35:20 the start is 00:00:00.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        long startTime = cal.getTimeInMillis();

        DataSource dataSource = new DataSource.Builder()
                .setAppPackageName(MelsaviaApplication.context())
                .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .setType(DataSource.TYPE_RAW)
                .build();

        DataUpdateRequest request = null;
        try {
            com.melsavia.blemidautumn.library.KLog.i("============================" + UserConfig.getInstance().getDailyStep());
            Log.d("googlefit", "step is : " + UserConfig.getInstance().getDailyStep());
            // A non-numeric daily step string throws NumberFormatException, which the catch below
            // absorbs, so this returns null and the caller skips the upload.
            int stepCountDelta = Integer.parseInt(UserConfig.getInstance().getDailyStep());
            DataSet dataSet = DataSet.create(dataSource);
            DataPoint datePoint = dataSet.createDataPoint().setTimeInterval(startTime, endTime,
                    TimeUnit.MILLISECONDS);
            datePoint.getValue(Field.FIELD_STEPS).setInt(stepCountDelta);
            dataSet.add(datePoint);
            request = new DataUpdateRequest.Builder()
                    .setDataSet(dataSet)
                    .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Same construction as insertStepData for the calorie total; a stored "125.5" becomes a single
     * 125.5 kcal point from midnight to now.
     */
    private DataUpdateRequest insertCariesData() {

        Calendar cal = Calendar.getInstance();
        Date now = new Date();
        cal.setTime(now);
        long endTime = cal.getTimeInMillis();
        // Same start rule as the step request. At 09:10:05 the calorie interval runs from 00:00:00
        // to 09:10:05.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        long startTime = cal.getTimeInMillis();

        DataSource dataSource = new DataSource.Builder()
                .setAppPackageName(MelsaviaApplication.context())
                .setDataType(DataType.AGGREGATE_CALORIES_EXPENDED)
                .setType(DataSource.TYPE_RAW)
                .build();

        DataUpdateRequest request = null;
        try {
            // Float.parseFloat throws on a null or non-numeric value; the catch then returns a
            // null request, which the task skips.
            float caries = Float.parseFloat(UserConfig.getInstance().getDailycalory());
            LogUtil.d("google fit", "caries: " + caries);
            DataSet dataSet = DataSet.create(dataSource);
            DataPoint datePoint = dataSet.createDataPoint().setTimeInterval(startTime, endTime,
                    TimeUnit.MILLISECONDS);
            datePoint.getValue(Field.FIELD_CALORIES).setFloat(caries);
            dataSet.add(datePoint);
            request = new DataUpdateRequest.Builder()
                    .setDataSet(dataSet)
                    .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Connects an existing client on every start; onStop disconnects it again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mClient != null) {
            mClient.connect();
        }
    }

    void uploadUserqqPhoto(String strBitMap) {
    }

    /**
     * Back handling: a broadcast is always sent first. While the search-and-connect page is
     * visible, back returns to the home tab. Otherwise two presses within 2000 ms move the task to
     * the background instead of finishing. Example: a press at 10,000 ms shows the toast, one at
     * 11,500 (gap 1,500) backgrounds the app, and one at 12,500 (gap 2,500) only shows the toast
     * again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = true;
        // Only the key-down back event is consumed here; every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent("com.kunket.ACTION_UNREGISTER_SPORTFRAGMENT");
            sendBroadcast(intent);
            if (mSearchAndConnectFragment != null && !mSearchAndConnectFragment.isHidden()) {
                Log.e("MainActivity", "---onKeyDown---");
                setTabSelection(0);
            } else {
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(this, getResources().getString(R.string.into_the_background), android.widget.Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    moveTaskToBack(true);
                }
            }
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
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

    /**
     * Retries, on every resume, each log upload whose "uploaded today" flag is still false; the
     * upload listeners set the flags when the server confirms.
     */
    @Override
    public void onResume() {
        LogUtil.d("cxp", "onResume");
        Toast.makeText(this, getResources().getString(R.string.into_the_background), android.widget.Toast.LENGTH_SHORT).cancel();
        DateUtil dateUtil = new DateUtil();
        String time = UserConfig.getInstance().getDailyTime();
        if (time == UserConfig.getInstance().getDailyTime()) {
            if (!UserConfig.getInstance().isHaveUpLogToday()) {
                postLastDayBleFile("/Melsavia/melsavia_3/blelog/", "bleup");
            }
            if (!UserConfig.getInstance().isHaveUpNotifyLog()) {
                postLastDayBleFile("/Melsavia/melsavia_3/", "notify");
            }
            if (!UserConfig.getInstance().isHaveUpWriteLog()) {
                postLastDayBleFile("/Melsavia/melsavia_3/", "write");
            }
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a connected client is disconnected; onStart reconnects it.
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
        // The static reference is cleared only when it still points at this object, so a newer
        // instance created before this one is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
        // 解除注册
        if (mMenuReceiver != null) {
            // mMenuReceiver was registered on mContext in message 1 handling, so it is
            // unregistered on the same context.
            mContext.unregisterReceiver(mMenuReceiver);
        }
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        EventBus.getDefault().unregister(this);
        if (bleConnectReciever != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(bleConnectReciever);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ViewRefresh event) {
        // Only type 41 triggers a fitness push; other refresh types are ignored here.
        if (event.getType() == 41) {
            reshGoogleFit(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDeviceInformation event) {
        // Marks that device information arrived; a disconnect in bleConnectReciever resets it.
        hasGet0X00 = true;
    }

    /**
     * Lets hosted fragments show or remove the bottom bar; GONE gives its space to the content
     * area.
     */
    public void setBottomBarVisible(boolean isVisible) {
        bottomBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CurrData_0x29 event) {
        try {
            NotificationCompat.Builder mBuilder;
            Calendar calendar = Calendar.getInstance();
            // The walk row is keyed by today at 08:00:00 as a Unix timestamp. Calendar.MONTH is
            // zero-based, hence the +1.
            DateUtil dateUtil = new DateUtil(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH),
                    8, 0, 0);
            long record_date = dateUtil.getUnixTimestamp();
            List<TB_v3_walk> v3_walks = DataSupport.where("uid=? and data_from=? and record_date=?", "" + UserConfig.getInstance().getNewUID(),
                    "" + UserConfig.getInstance().getSleepDevice(), "" + record_date).find(TB_v3_walk.class);
            int steps = 0;
            float cal = 0;
            // With no matching row the notification shows 0 steps and 0.0 kcal; with several rows
            // only the first is used.
            if (v3_walks != null && v3_walks.size() > 0) {
                steps = v3_walks.get(0).getStep();
                cal = Utils.doubleToFloat(1, v3_walks.get(0).getCalorie());
            }
            mBuilder = new NotificationCompat.Builder(this);
            // Tapping the notification opens LoadingActivity.
            PendingIntent pendingintent = PendingIntent.getActivity(this, 0, new Intent(this, LoadingActivity.class), 0);
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);

            mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(steps + " steps")
                    .setContentText(cal+" kcal")
                    .setContentIntent(pendingintent)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setLargeIcon(bitmap)
                    .setOngoing(true);
            notification = mBuilder.build();
            // The fixed id replaces the previous card instead of stacking a new one, and
            // setOngoing keeps it from being swiped away.
            nm.notify(273, notification);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(H5bottomBar event) {
        // A false flag uses INVISIBLE, which keeps the bar's space, unlike the GONE used by
        // setTabSelection and setBottomBarVisible.
        if (event.isBarFlag()) {
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setVisibility(View.INVISIBLE);
        }
    }

    // 处理HandleMessage、
    @SuppressLint("HandlerLeak")
    private class MyHandler extends Handler { // handler
        /**
         * Only message 1 is handled; it is sent once from onCreate.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Loads the saved device name and address; whether both are null decides the
                // branch below.
                deviceName = UserConfig.getInstance().getDerviceName();
                deviceAddress = UserConfig.getInstance().getDerviceAddress();
                UserConfig.getInstance().setReflush(true);
                UserConfig.getInstance().save();
                // 创建IntentFilter 注册感兴趣的action
                IntentFilter filter = new IntentFilter("com.kunket.ACTION_SHOW_MENU");
                filter.addAction("com.kunket.ACTION_MAINACTIVITY_FINISH");
                UserConfig.getInstance().setAppVision(Util.getClientVersionCode(mContext));
                UserConfig.getInstance().save();
                // mMenuReceiver is registered here, not in onCreate, so it exists only after
                // message 1 has run; onDestroy checks it for null before unregistering.
                registerReceiver(mMenuReceiver, filter);
                if (UserConfig.getInstance().isSpalish()) {
                    // 设置是否闪屏标记
                    UserConfig.getInstance().setSpalish(false);
                    UserConfig.getInstance().save();
                }
                Intent service2 = new Intent(MainCopyActivity.this, TimeService.class);
                // On API 26 and later a background service start must go through
                // startForegroundService, and the service then has to call startForeground within
                // a short time.
                if (Build.VERSION.SDK_INT >= 26) {
                    MainCopyActivity.this.startForegroundService(service2);
                } else {
                    startService(service2);
                }

                // The ringer mode in effect at startup is saved to UserConfig.
                mApp = new WeakReference<Context>(mContext);
                aManager = (AudioManager) mApp.get().getSystemService(
                        Context.AUDIO_SERVICE);
                // 记录用户铃声模式
                UserConfig.getInstance().setRingModel(
                        aManager.getRingerMode());
                UserConfig.getInstance().save();
                // No saved device gives an empty connect flag and "YY" otherwise. In both
                // branches, if one login-type flag is 1 the other is set to 2, and if neither is 1
                // both become 2. Without a device this only happens when a user name is stored.
                if (deviceAddress == null && deviceName == null) {
                    UserConfig.getInstance().setConnectOk("");
                    UserConfig.getInstance().save();
                    if (!TextUtils.isEmpty(UserConfig.getInstance().getUserName())) {
                        if (UserConfig.getInstance().getQqOtherlogin() == 1) {
                            // 判断QQ登录
                            UserConfig.getInstance().setWechatLogin(2);
                        } else if (UserConfig.getInstance().getWechatLogin() == 1) {
                            // 判断微信登录
                            UserConfig.getInstance().setQqOtherlogin(2);
                        } else {
                            UserConfig.getInstance().setWechatLogin(2);
                            UserConfig.getInstance().setQqOtherlogin(2);
                        }
                    }
                    UserConfig.getInstance().save();
                } else {
                    UserConfig.getInstance().setConnectOk("YY");
                    UserConfig.getInstance().save();
                    if (UserConfig.getInstance().getQqOtherlogin() == 1) {
                        // 判断QQ登录
                        UserConfig.getInstance().setWechatLogin(2);
                    } else if (UserConfig.getInstance().getWechatLogin() == 1) {
                        // 判断微信登录
                        UserConfig.getInstance().setQqOtherlogin(2);
                    } else {
                        UserConfig.getInstance().setWechatLogin(2);
                        UserConfig.getInstance().setQqOtherlogin(2);
                    }

                    UserConfig.getInstance().save();
                }
                // The global debug switch mirrors the BLE flag stored in V3_userConfig.
                if (V3_userConfig.getInstance(mContext).isBleFlag()) {
                    Constants.Debug.DEBUG = true;
                } else {
                    Constants.Debug.DEBUG = false;
                }
            }
        }
    }

    public GoogleApiClient getmClient() {
        return mClient;
    }

    /**
     * Must run before a new client is built with enableAutoManage on the same id, as
     * buildFitnessClient does.
     */
    public void stopAutoManage() {
        if (mClient != null) {
            mClient.stopAutoManage(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private class ContentMenuBrodcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }

    /**
     * Registered for the show-menu and finish actions in message 1 handling and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver mMenuReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (action.equals("com.kunket.ACTION_SHOW_MENU")) {

            } else if (action.equals("com.kunket.ACTION_MAINACTIVITY_FINISH")) {

            }
        }

    };

    /**
     * Handshake flags: hasGet0X00 is set by device information and cleared on disconnect, and
     * hasGet0X19 is set by 0x19 data and cleared on disconnect. hasGetSupportSports starts true,
     * turns false when a device change is reported and true again on 0x1A data.
     */
    public boolean hasGet0X00=false,hasGet0X19=false,hasGetSupportSports=true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChangeDeviceEvent event) {
        KLog.e(TAG, "设备更换了");
        // A changed device means its supported sport list has to arrive again before the flag is
        // true.
        if (event.isHasChangeDev()) {
            hasGetSupportSports=false;
        } else {
            hasGetSupportSports=true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventbusFinish event) {
        // Action 14 re-runs the device-tab decision in setTabSelection(2).
        if (event.getAction() == 14) {
            KLog.i("=========================setTabSelection(2);");
            setTabSelection(2);
        }
    }

    /**
     * Builds date strings for today and the nine days before it. It then deletes every entry in
     * the directory whose name contains none of them. After that it uploads the first file whose
     * name holds both the newest matching date and the key. At most one file is sent per call: if
     * today's file is missing but yesterday's exists, yesterday's is sent.
     */
    private void postLastDayBleFile(String filePath, String fileKeyStr) {
        final ThreadLocal<SimpleDateFormat> dFyyyyMMdd = new ThreadLocal<SimpleDateFormat>() {
            @Override
            protected SimpleDateFormat initialValue() {
                return new SimpleDateFormat("yyyy-MM-dd");
            }
        };
        Date dateToday = Calendar.getInstance().getTime();
        // dates[0] is today and dates[9] is nine days ago, in yyyy-MM-dd form, which is the
        // substring matched against file names.
        String[] dates = new String[10];
        for (int i = 0; i < dates.length; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateToday);
            calendar.add(Calendar.DAY_OF_MONTH, -i);
            final String dayStr = dFyyyyMMdd.get().format(new Date(calendar.getTimeInMillis()));
            dates[i] = dayStr;
        }
        // The path is relative to the external storage root; a missing directory means nothing is
        // sent or deleted.
        String bleLogPath = Environment.getExternalStorageDirectory().getAbsolutePath() + filePath;
        File file = new File(bleLogPath);
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files == null || files.length <= 0) {
                return;
            }
            // Pruning runs before the search, so files outside the ten-day window are removed
            // rather than uploaded. It covers every entry in the directory, including files for
            // other keys that share it.
            deleteFileOutLimitDays(dates, files);
            if (file.exists()) {
                // The directory is listed again because the earlier array still holds the entries
                // that were just deleted.
                File[] filesNew = new File(bleLogPath).listFiles();
                if (filesNew.length == 0) {
                    return;
                }
                for (int i = 0; i < dates.length; i++) {
                    boolean haveFoundFile = false;
                    for (File file1 : filesNew) {
                        // Matching is by substring, so a name must contain both the date and the
                        // key anywhere in it.
                        if (!TextUtils.isEmpty(file1.getName()) && file1.getName().contains(dates[i]) && file1.getName().contains(fileKeyStr)) {
                            HashMap<String, Object> requestParams = new HashMap<String, Object>();
                            SDFileSend sdFileSend = new SDFileSend();
                            sdFileSend.setUid(UserConfig.getInstance().getNewUID());
                            sdFileSend.setDate(dates[i]);
                            int type = -1;
                            RetrofitUserUtil userUtil = new RetrofitUserUtil(mContext, false);
                            // Each key picks its own file type code and its own listener, so each
                            // kind sets only its own "uploaded today" flag.
                            if (fileKeyStr.equalsIgnoreCase("bleup")) {
                                type = Integer.parseInt("2006");
                                userUtil.setNetWorkRspListener(upLoadBleLogEndListener);
                            } else if (fileKeyStr.equalsIgnoreCase("notify")) {
                                type = Integer.parseInt("2206");
                                userUtil.setNetWorkRspListener(upLoadNotifyLogEndListener);
                            } else if (fileKeyStr.equalsIgnoreCase("write")) {
                                type = Integer.parseInt("2306");
                                userUtil.setNetWorkRspListener(upLoadWriteLogEndListener);
                            }
                            sdFileSend.setFileType(type);
                            sdFileSend.setFilePath(file1.getAbsolutePath());
                            requestParams.put("body", sdFileSend);
                            // Each upload uses a new RetrofitUserUtil with the file path inside an
                            // SDFileSend under "body"; the result comes back through the listener
                            // set above.
                            userUtil.postNetWork(33, requestParams);
                            Log.e(TAG, "找到离今天最近的日志文件:" + file1.getName());
                            haveFoundFile = true;
                            break;
                        }
                    }
                    // Stops after the first upload, so older matching files are never sent in the
                    // same call.
                    if (haveFoundFile) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Collects indexes first and deletes afterwards, so a file is removed only when its name
     * contains none of the ten date strings.
     */
    private void deleteFileOutLimitDays(String[] dates, File[] files) {
        final ThreadLocal<SimpleDateFormat> dFyyyyMMdd = new ThreadLocal<SimpleDateFormat>() {
            @Override
            protected SimpleDateFormat initialValue() {
                return new SimpleDateFormat("yyyy-MM-dd");
            }
        };
        List<Integer> deleteIndex = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            boolean isInDaysLimit = false;
            for (int i1 = 0; i1 < dates.length; i1++) {
                if (files[i].getName().contains(dates[i1])) {
                    isInDaysLimit = true;
                    break;
                }
            }
            if (!isInDaysLimit) {
                deleteIndex.add(i);
            }
        }
        for (Integer integer : deleteIndex) {
            Log.e(TAG, "删除了10天外的文件:" + files[integer].getName());
            files[integer].delete();
        }
    }

    /**
     * A null body only logs. Result 0 with an UpSDFileCode body marks today's BLE log as uploaded,
     * and any other result clears the flag so onResume tries again.
     */
    private RetrofitUserUtil.netWorkRspListener upLoadBleLogEndListener = new RetrofitUserUtil.netWorkRspListener() {
        @Override
        public void onNetResponse(int result, Object rspBody) {
            if (rspBody == null) {
                LogUtil.e("上传日志文件失败", TAG);
            } else {
                if (result == 0) {
                    try {
                        if (rspBody instanceof UpSDFileCode) {
                            UserConfig.getInstance().setHaveUpLogToday(true);
                            UserConfig.getInstance().save();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    UserConfig.getInstance().setHaveUpLogToday(false);
                    LogUtil.e("上传日志文件失败", TAG);
                    UserConfig.getInstance().save();
                }
            }
        }
    };
    /**
     * Same rule for notify logs: only result 0 with an UpSDFileCode body sets the flag; a failure
     * clears it and is also written to the BLE log.
     */
    private RetrofitUserUtil.netWorkRspListener upLoadNotifyLogEndListener = new RetrofitUserUtil.netWorkRspListener() {
        @Override
        public void onNetResponse(int result, Object rspBody) {
            if (rspBody == null) {
                LogUtil.e("上传notify文件失败", TAG);
            } else {
                if (result == 0) {
                    try {
                        if (rspBody instanceof UpSDFileCode) {
                            UserConfig.getInstance().setHaveUpNotifyLog(true);
                            UserConfig.getInstance().save();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    UserConfig.getInstance().setHaveUpNotifyLog(false);
                    LogUtil.e("上传notify文件失败", TAG);
                    LogUtil.writeBleUpData2SD("自动上传蓝牙日志文件失败");
                    UserConfig.getInstance().save();
                }
            }
        }
    };

    /**
     * Same rule for write logs: only result 0 with an UpSDFileCode body sets the flag, and a
     * failure clears it so the next resume retries.
     */
    private RetrofitUserUtil.netWorkRspListener upLoadWriteLogEndListener = new RetrofitUserUtil.netWorkRspListener() {
        @Override
        public void onNetResponse(int result, Object rspBody) {
            if (rspBody == null) {
                LogUtil.e("上传write文件失败", TAG);
            } else {
                if (result == 0) {
                    try {
                        if (rspBody instanceof UpSDFileCode) {
                            UserConfig.getInstance().setHaveUpWriteLog(true);
                            UserConfig.getInstance().save();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    UserConfig.getInstance().setHaveUpWriteLog(false);
                    UserConfig.getInstance().save();
                    LogUtil.writeBleUpData2SD("自动上传write文件失败");
                    LogUtil.e("上传write文件失败", TAG);
                }
            }
        }
    };

    /**
     * Receives BLE callbacks over local broadcast. Each override calls the superclass first, then
     * updates this activity's connection and handshake state.
     */
    private BroadcastReceiver bleConnectReciever = new BluetoothCallbackReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
        }

        @Override
        public void onBluetoothInit() {
            super.onBluetoothInit();
            KLog.e(TAG, "onCharacteristicWriteData--主界面收到手环连接成功回调");
            isDeviceConnet=true;
            // Leaves a search/connect or list page automatically once a device initialises: an S2
            // BLE scale goes to page 7, any other device to page 2. Other pages are left alone.
            if (fgIndex==1){
                if (SuperBleSDK.isS2Ble(MainCopyActivity.this)){
                    setTabSelection(7);
                }else {
                    setTabSelection(2);
                }
            }
        }

        @Override
        public void connectStatue(boolean isConnect) {
            super.connectStatue(isConnect);
            // A disconnect resets the connection mark and both handshake flags, so they must be
            // received again after reconnecting.
            if (!isConnect) {
                Log.e(TAG, "主界面收到手环断开回调");
                isDeviceConnet = false;
                hasGet0X00 = false;
                hasGet0X19 = false;
            }
        }

        @Override
        public void onDataArrived(Context context, int ble_sdk_type, int dataType, String data) {
            super.onDataArrived(context, ble_sdk_type, dataType, data);
            // 0x1A: supported sport types, 0x19: current function settings
            if (dataType == 26) {
                KLog.d(TAG, "收到手环支持运动类型回调--0x1A");
                hasGetSupportSports = true;
            } else if (dataType == 25) {
                KLog.d(TAG, "收到手环现在的功能设置--0x19");
                hasGet0X19 = true;
            }
        }
    };

    /**
     * Queues the ad image download on the shared background task manager.
     */
    private void showAdDialog() {
        DownAdImgTask adImgTask = new DownAdImgTask();
        BackgroundThreadManager_upOrdown.getInstance().addTask(adImgTask);
    }

    private void initLocation() {
        // Launches with enterType 0 skip the location request entirely.
        if (enterType == 0) return;
        XPermissionUtils.requestPermissions(this, 1,//需要请求地理位置权限
                new String[]{"android.permission.ACCESS_COARSE_LOCATION"},
                new XPermissionUtils.OnPermissionListener() {//监听器
                    @Override
                    public void onPermissionGranted() {//地理位置权限通过，则设置地理位置
                        // With permission granted, a non-empty location is queued for upload, and
                        // the home page reloads weather using the current time in seconds, for
                        // example 5,000,123 ms becoming 5,000 s.
                        String location = NewUtil.getLocation(MainCopyActivity.this);
                        if (!TextUtils.isEmpty(location)) {
                            UploadUserPhoneTask phoneTask = new UploadUserPhoneTask(location);
                            BackgroundThreadManager_upOrdown.getInstance().addTask(phoneTask);
                        }
                        if (dataFragment != null) {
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to XPermissionUtils so the listener passed to requestPermissions
        // in initLocation gets its granted or denied call.
        XPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
