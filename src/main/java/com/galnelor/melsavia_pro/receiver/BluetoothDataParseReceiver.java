/*
 * Handles Bluetooth events for the app's wristbands: action broadcasts, connection-state changes,
 * incoming data and the setup that follows a new connection. Incoming data is routed by SDK type
 * to one of four parser presenters. After a connection, commands are queued on the
 * BackgroundThreadManager, and a full data sync starts only in the foreground or on first pairing.
 * While the app is in the background, a main-looper Handler counts down mConnectTimeout. Each send
 * or receive restarts the countdown; when it expires, the band is disconnected or unbound and a
 * reconnect is scheduled.
 */
package com.galnelor.melsavia_pro.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galnelor.melsavia_pro.biz.UserInfoBiz;
import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.moldel.SyncData;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.eventbus.BleConnectStatue;
import com.galnelor.melsavia_pro.moldel.eventbus.ChangeDeviceEvent;
import com.galnelor.melsavia_pro.moldel.version_3.userconfig.V3_userConfig;
import com.galnelor.melsavia_pro.receiver.parse_data_handle.IwownDataParsePresenter;
import com.galnelor.melsavia_pro.receiver.parse_data_handle.MtkDataParsePresenter;
import com.galnelor.melsavia_pro.receiver.parse_data_handle.S2DataParsePresenter;
import com.galnelor.melsavia_pro.receiver.parse_data_handle.ZGDataParsePresenter;
import com.galnelor.melsavia_pro.receiver.send_data_handle.MTK_Order_Handler;
import com.galnelor.melsavia_pro.util.BluetoothUtil;
import com.galnelor.melsavia_pro.util.LogUtil;
import com.galnelor.melsavia_pro.util.MyLifecycleHandler;
import com.galnelor.melsavia_pro.util.Util;
import com.galnelor.melsavia_pro.util.WriteDataUtils;
import com.galnelor.melsavia_pro.zg.ZGBaseUtils;
import com.library.KLog;
import com.tencent.bugly.crashreport.inner.InnerAPI;
import com.melsavia.blemidautumn.bean.WristBand;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;
import com.melsavia.blemidautumn.task.BleWriteDataTask;
import com.melsavia.blemidautumn.task.ITask;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * Every override below calls super first, so the base receiver's handling runs before this class's
 * own handling.
 */
public class BluetoothDataParseReceiver extends BluetoothCallbackReceiver {
    private static final String TAG = "BluetoothDataParseReceiver";
    private static final String TAG_HeartRate = "心率数据";
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, or one hour; getTimeout reports it as 60 minutes in log text.
     */
    private static final int CONNECT_TIME_OUT = 60 * 60 * 1000;
    //5plus设置的连接超时
    private static final int I5PLUS_CONNECT_TIME_OUT = 60 * 60 * 1000;

    private int[] suportTypes = {0x80, 0x81, 0x82, 0x83, 0x84, 0x85, 0x86, 0x87, 0x88, 0x89, 0x8a, 0x8b, 0x8c, 0x8e, 0x8f, 0x90, 0x91};
    /**
     * Static, so every instance shares it. It starts at CONNECT_TIME_OUT, is rewritten by
     * setConnectTimeout on each connect, and is read whenever the disconnect countdown is posted.
     */
    private static int mConnectTimeout = CONNECT_TIME_OUT;
    private int[] indexTypes = {0x01, 0x02, 0x03, 0x04, 0x05, 0x06};
    private static ArrayList<Integer> indexs = new ArrayList<Integer>();

    /**
     * Bound to the main looper, so both runnables run on the main thread whatever thread schedules
     * them. removeCallbacks only cancels posts made through this same instance.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Posted 5 s after a background disconnect or unbind. It sets the reconnect flag back to true
     * first, which undoes the false set for ZG and type-2 bands, and then starts a connection.
     */
    private Runnable mReconnectRunnable = new Runnable() {
        @Override
        public void run() {
            BluetoothUtil.setNeedReconnect(true);
            BluetoothUtil.connect();
        }
    };

    private int getTimeout() {
        // Integer division from milliseconds to minutes, used only for logging, e.g. 3,600,000 /
        // 60,000 = 60.
        return mConnectTimeout / (60 * 1000);
    }

    /**
     * Does nothing in the foreground. Removing the pending run before posting keeps at most one
     * countdown alive, so each call restarts it rather than stacking. For example, traffic 10
     * minutes into a one-hour countdown moves the deadline to minute 70.
     */
    private void judgeDisconnect() {
        if (MelsaviaApplication.isBackground) {
            mHandler.removeCallbacks(mDisconnectRunnable);
            mHandler.postDelayed(mDisconnectRunnable, mConnectTimeout);
        }
    }

    /**
     * Fires when the background countdown runs out. It handles a connected band and a disconnected
     * band differently, then re-arms itself through judgeDisconnect.
     */
    private Runnable mDisconnectRunnable = new Runnable() {
        @Override
        public void run() {
            //以后台并且已经连接，就然手环进入unbind状态
            if (MelsaviaApplication.isBackground && BluetoothUtil.isConnected()) {
                LogUtil.file("后台" + getTimeout() + "分钟断开连接");
                // ZG bands, and bands whose type is 2 by name or by model, are disconnected
                // directly with reconnect disabled and the stored wristband cleared. All other
                // bands get an unbind command through the task queue instead.
                if (ZGBaseUtils.isZG() || (Util.bracelet_type(UserConfig.getInstance().getDerviceName()) == 2 || Util.bracelet_type_bymodel(UserConfig.getInstance().getDeviceModel()) == 2)) {
                    BluetoothUtil.setNeedReconnect(false);
                    BluetoothUtil.disconnect();
                    BluetoothUtil.setWristBand(null);
                } else {
                    byte[] data = SuperBleSDK.getSDKSendBluetoothCmdImpl(MelsaviaApplication.getContext()).setUnbind();
                    BleWriteDataTask task = new BleWriteDataTask(MelsaviaApplication.getInstance(), data, true);
                    // If the last queued task is already an unbind write, the method returns here.
                    // That early return also skips the reconnect post and the re-arm at the end of
                    // this run.
                    if (BackgroundThreadManager.getInstance().getQueueSize() > 0) {
                        ITask mITask = BackgroundThreadManager.getInstance().getLastTask();
                        if (mITask instanceof BleWriteDataTask) {
                            if (((BleWriteDataTask) mITask).isUnbind()) return;
                        }
                    }
                    BackgroundThreadManager.getInstance().addTask(task);
                }
                // Reconnects 5 s later, without blocking the main thread, so the disconnect or
                // unbind can take effect first.
                // 如果是s2 就不需要进行连接
                if (!SuperBleSDK.isS2Ble(MelsaviaApplication.getContext())) {
                    mHandler.postDelayed(mReconnectRunnable, 5000);
                }
            } else if (MelsaviaApplication.isBackground && !BluetoothUtil.isConnected()) {
                if (!SuperBleSDK.isS2Ble(MelsaviaApplication.getContext())) {
                    mHandler.postDelayed(mReconnectRunnable, 5000);
                }
            }
            // Re-arms the countdown, so in the background this check repeats once every timeout
            // period. Once the app is in the foreground, judgeDisconnect posts nothing, which ends
            // the cycle.
            judgeDisconnect();
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Both outgoing sends and incoming characteristic changes restart the background
        // countdown, so any traffic postpones the disconnect.
        if ("com.iwown.app.BLE_COMMON_SEND".equals(intent.getAction())) {// 发送数据获得回掉
            if (MelsaviaApplication.isBackground) {
                judgeDisconnect();
            }
        } else if ("com.iwown.app.ON_CHARACTERISTIC_CHANGE".equals(intent.getAction())) {//收到硬件过来的数据后，获得回掉。。。
            if (MelsaviaApplication.isBackground) {
                judgeDisconnect();
            }

        } else if ("com.kunekt.healthy.ACTION_CONNECT_TIMEOUT".equals(intent.getAction())) {
            //后台超时后断开连接
            if (MelsaviaApplication.isBackground) {
                // In the background, the countdown starts only if a band is connected; otherwise
                // any pending disconnect is cancelled. In the foreground it is always cancelled.
                LogUtil.d_no("进入后台 : " + getTimeout() + "分钟后断开连接");
                if (BluetoothUtil.isConnected()) {
                    judgeDisconnect();
                } else {
                    removeDisconnectRunnable();
                }
            } else {
                LogUtil.d_no("进入前台 : 移除" + getTimeout() + "分钟后断开连接");
                removeDisconnectRunnable();
            }
        } else if ("com.iwown.app.ON_BLUETOOTH_ERROR".equals(intent.getAction())) {
            if (!MelsaviaApplication.isBackground) {
                // Only logs, and only in the foreground; background errors are ignored here.
                LogUtil.file("出现257错误提示用户 isBackground : " + MelsaviaApplication.isBackground);
            }
        } else if ("com.iwown.app.BLE_CONNECT_STAUE".equals(intent.getAction())) {//蓝牙状态回调，连接或者断开
            // Posts the event built from the int 0, unlike connectStatue, which uses the boolean
            // constructor.
            EventBus.getDefault().post(new BleConnectStatue(0));
        }
    }

    /**
     * Cancels only the disconnect countdown; a reconnect already posted still runs.
     */
    private void removeDisconnectRunnable() {
        mHandler.removeCallbacks(mDisconnectRunnable);
    }

    @Override
    public void connectStatue(boolean isConnect) {
        super.connectStatue(isConnect);
        EventBus.getDefault().post(new BleConnectStatue(isConnect));
        // The event is posted for both states before the branch runs. On disconnect, all syncing
        // stops and the last time is reset to 0.
        if (!isConnect) {//断开连接时停止同步数据并将上次时间设为0
            SyncData.getInstance().stopSyncDataAll();
            BluetoothUtil.setLastTime(0);
        } else {
            MyLifecycleHandler handler = MelsaviaApplication.getInstance().getMyLifecycleHandler();
            if (handler != null) {
                LogUtil.file("background : " + handler.isBackground());
            }
            // Recomputed on every connect, so later countdowns use the timeout for the band that
            // is now connected.
            setConnectTimeout();
        }
    }

    @Override
    public void onDataArrived(Context context, int ble_sdk_type, int dataType, String data) {
        super.onDataArrived(context, ble_sdk_type, dataType, data);
        // There is no default case, so SDK types other than 1 to 4 are dropped after the base
        // class has seen them. Type 4 goes to the S2 parser.
        switch (ble_sdk_type) {
            //处理收到的是Iwown厂商的数据
            case 1:
                IwownDataParsePresenter.parseProtoclData(context, dataType, data);
                break;
            //处理收到的是mtk厂商的数据
            case 2:
                MtkDataParsePresenter.parseProtoclData(context, dataType, data);
                break;
            //处理收到的是ZG厂商的数据
            case 3:
                ZGDataParsePresenter.parseProtoclData(context, dataType, data);
                break;
            case 4:
                S2DataParsePresenter.parseProtoclData(context, dataType, data);
                break;
        }
    }

    /**
     * The stored model takes precedence; the device name is used only when the model is empty.
     * Type 1 gets I5PLUS_CONNECT_TIME_OUT, and every other type, including unrecognised ones, gets
     * CONNECT_TIME_OUT.
     */
    public static void setConnectTimeout() {
        int type;
        String deviceName;
        String model = UserConfig.getInstance().getDeviceModel();
        if (TextUtils.isEmpty(model)) {
            deviceName = UserConfig.getInstance().getDerviceName();
            type = Util.bracelet_type(deviceName);
        } else {
            type = Util.bracelet_type_bymodel(model);
        }
        if (type == 1) {
            mConnectTimeout = I5PLUS_CONNECT_TIME_OUT;
        } else {
            mConnectTimeout = CONNECT_TIME_OUT;
        }
    }

    public static void initAndSyncS2() {
        // Queues five commands for an S2 device in this order: firmware info, time, weight
        // statistics, the first weight-detail group and device state. It is called from
        // onBluetoothInit after the queue has been emptied.
        KLog.d("no2855--> " + "开始同步s2的数据");
        Context context = MelsaviaApplication.getInstance();
        // 固件信息
        byte[] data0 = SuperBleSDK.getSDKSendBluetoothCmdImpl(context).getFirmwareInformation();
        BackgroundThreadManager.getInstance().addWriteData(context, data0);
        //同步时间
        byte[] data1 = SuperBleSDK.getSDKSendBluetoothCmdImpl(context).setTime();
        BackgroundThreadManager.getInstance().addWriteData(context, data1);
        //获取体重统计数据
        byte[] data2 = SuperBleSDK.getSDKSendBluetoothCmdImpl(context).getWeightStatistics();
        BackgroundThreadManager.getInstance().addWriteData(context, data2);
        //获取第一组num
        byte[] data3 = SuperBleSDK.getSDKSendBluetoothCmdImpl(context).getWeightDetail(1, 0);
        BackgroundThreadManager.getInstance().addWriteData(context, data3);
        //获取设备状态数据
        byte[] data4 = SuperBleSDK.getSDKSendBluetoothCmdImpl(context).getDeviceStateDate();
        BackgroundThreadManager.getInstance().addWriteData(context, data4);
    }

    @Override
    public void onBluetoothInit() {
        super.onBluetoothInit();
        KLog.i("no2855" + "onBluetoothInit");
        if (SuperBleSDK.isIown(MelsaviaApplication.getInstance())
                || SuperBleSDK.isMtk(MelsaviaApplication.getInstance())) {
            try {
                // Drops tasks left over from an earlier connection, except message tasks, so they
                // don't run ahead of the init commands below. A failure is only logged, so init
                // continues.
                BackgroundThreadManager.getInstance().removeAllTaskExceptMsg();
            } catch (Exception e) {
                e.printStackTrace();
            }
            KLog.e("devlog", "isNewProtocol:" + V3_userConfig.getInstance(InnerAPI.context).isNewProtocol());

            int value = Util.ensureCollectorRunning();
            KLog.e("devlog", "ensureCollectorRunning:" + value);
            BluetoothUtil.postHeartData(0);
            //如果正在同步则停止同步
            if (!SyncData.getInstance().isOver() || SyncData.getInstance().isSyncDataInfo()) {
                SyncData.getInstance().stopSyncDataAll();
            }
            // MTK手环初始化指令发送
            if (SuperBleSDK.isMtk(InnerAPI.context)) {
                MTK_Order_Handler.initOrderSend(InnerAPI.context);
            }
            // 发送获取电量指令
            byte[] data_battery = SuperBleSDK.getSDKSendBluetoothCmdImpl(InnerAPI.context).getBattery();
            BackgroundThreadManager.getInstance().addWriteData(MelsaviaApplication.getInstance(), data_battery);
            //获取固件版本信息
            byte[] data = SuperBleSDK.getSDKSendBluetoothCmdImpl(InnerAPI.context).getFirmwareInformation();
            BackgroundThreadManager.getInstance().addWriteData(InnerAPI.context, data);
            //同步时间
            byte[] data_time = SuperBleSDK.getSDKSendBluetoothCmdImpl(InnerAPI.context).setTime();
            BackgroundThreadManager.getInstance().addWriteData(InnerAPI.context, data_time);
            //设置个人信息
            UserInfoBiz userInfoBiz = new UserInfoBiz();
            // Age is the current year minus the first dash-separated field, ignoring month and
            // day. For example, a stored year 30 below the current one gives 30. An empty birthday
            // uses the fixed fallback string, and a parse failure leaves age at 0 while the
            // profile is still sent.
            int age = 0;
            try {
                if (!TextUtils.isEmpty(userInfoBiz.getBirthdayStr())) {
                    String[] birthday = userInfoBiz.getBirthdayStr().split("-");
                    Calendar calendar = Calendar.getInstance();
                    age = calendar.get(Calendar.YEAR) - Integer.parseInt(birthday[0]);
                } else {
                    String[] birthday = "1995-01-01".split("-");
                    Calendar calendar = Calendar.getInstance();
                    age = calendar.get(Calendar.YEAR) - Integer.parseInt(birthday[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Height and weight are truncated to int, and only gender 1 maps to true.
            byte[] data_person = SuperBleSDK.getSDKSendBluetoothCmdImpl(InnerAPI.context).setUserProfile((int) userInfoBiz.getHeight(), (int) userInfoBiz.getWeight(), userInfoBiz.getGender() == 1, age, userInfoBiz.getTargetStep());
            BackgroundThreadManager.getInstance().addWriteData(MelsaviaApplication.getInstance(), data_person);
            // Treated as a new device when the stored address is non-empty and differs,
            // case-insensitively, from the last device address; a null last address also counts as
            // different. In that case, selected types, sports on the band and the EPO time are
            // cleared and ChangeDeviceEvent(true) is posted; otherwise ChangeDeviceEvent(false) is
            // posted.
            if (!TextUtils.isEmpty(UserConfig.getInstance().getDerviceAddress()) && !UserConfig.getInstance().getDerviceAddress().equalsIgnoreCase(V3_userConfig.getInstance(InnerAPI.context).getLastDeviceAddress())) {
                UserConfig.getInstance().setSelectedTypes("");
                UserConfig.getInstance().save();
                KLog.e("devlog", UserConfig.getInstance().getDerviceAddress() + "-" + V3_userConfig.getInstance(InnerAPI.context).getLastDeviceAddress());
                //清除所有运动
                SuperBleSDK.getSDKSendBluetoothCmdImpl(InnerAPI.context).clearAllSport(InnerAPI.context);
                //清空epo信息
                V3_userConfig.getInstance().setLast_epo_time(0);
                V3_userConfig.getInstance().save(InnerAPI.context);

                EventBus.getDefault().post(new ChangeDeviceEvent(true));
            } else {
                EventBus.getDefault().post(new ChangeDeviceEvent(false));
            }
            //同步状态
            EventBus.getDefault().post(new BleConnectStatue(true));
            LogUtil.syncDataLog("新连接成功, 发现服务", "----------Base Order Handler");
            // Fills in the name and address from the SDK's wristband when either is missing. This
            // runs after the device-change check above, so the check saw the earlier values; the
            // ZG branch saves first and checks afterwards.
            if (TextUtils.isEmpty(UserConfig.getInstance().getDerviceName()) || TextUtils.isEmpty(UserConfig.getInstance().getDerviceAddress())) {
                WristBand band = SuperBleSDK.createInstance(InnerAPI.context).getWristBand();
                if (band != null) {
                    //连接成功的时候保存到本地
                    UserConfig.getInstance().setDerviceName(band.getName());
                    UserConfig.getInstance().setDerviceAddress(band.getAddress());
                    UserConfig.getInstance().save();
                }

            }
            //蓝牙连接状态
            EventBus.getDefault().post(new BleConnectStatue(true));
            //获取手环时间
            byte[] data2 = SuperBleSDK.getSDKSendBluetoothCmdImpl(InnerAPI.context).getTime();
            // Asks the band for its own time after the time was set earlier in this sequence.
            BackgroundThreadManager.getInstance().addWriteData(MelsaviaApplication.getInstance(), data2);

            //FmInfoCanClear为空时获取Ble信息
            if (TextUtils.isEmpty(V3_userConfig.getInstance().getFmInfoCanClear())) {
                byte[] dataa = SuperBleSDK.getSDKSendBluetoothCmdImpl(InnerAPI.context).getBle();
                BackgroundThreadManager.getInstance().addWriteData(InnerAPI.context, dataa);
            }

            UserConfig.getInstance().getDeviceModel();
            Util.setWeatherToWristband(InnerAPI.context, false);
            // Full settings and data sync run only in the foreground or when no last device
            // address exists. A background reconnect to a known device therefore gets only the
            // commands queued above.
            if(!MelsaviaApplication.isBackground || TextUtils.isEmpty(V3_userConfig.getInstance(InnerAPI.context).getLastDeviceAddress())) {
                syncSetting();
                LogUtil.syncDataLog("==onCharacteristicWriteData回调后开始同步数据==", "BluetoothDataParseReceiver");
                KLog.e("devlog", "==onCharacteristicWriteData回调后开始同步数据==");
                SyncData.getInstance().syncDataInfo();
            }
        } else if (SuperBleSDK.isZG(InnerAPI.context)) {
            KLog.e("ZG 手环 ---单独设置---- ");
            UserInfoBiz userInfoBiz = new UserInfoBiz();
            try {
                int age = 0;
                if (!TextUtils.isEmpty(userInfoBiz.getBirthdayStr())) {
                    String[] birthday = userInfoBiz.getBirthdayStr().split("-");
                    Calendar calendar = Calendar.getInstance();
                    age = calendar.get(Calendar.YEAR) - Integer.parseInt(birthday[0]);
                } else {
                    String[] birthday = "1995-01-01".split("-");
                    Calendar calendar = Calendar.getInstance();
                    age = calendar.get(Calendar.YEAR) - Integer.parseInt(birthday[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The step target goes straight through the SDK call rather than through addWriteData
            // as in the Iwown/MTK branch.
            SuperBleSDK.getSDKSendBluetoothCmdImpl(InnerAPI.context).setStepsTarget(InnerAPI.context, userInfoBiz.getTargetStep());


            if (TextUtils.isEmpty(UserConfig.getInstance().getDerviceName()) || TextUtils.isEmpty(UserConfig.getInstance().getDerviceAddress())) {
                WristBand band = SuperBleSDK.createInstance(InnerAPI.context).getWristBand();
                if (band != null) {
                    //连接成功的时候保存到本地
                    UserConfig.getInstance().setDerviceName(band.getName());
                    UserConfig.getInstance().setDerviceAddress(band.getAddress());
                    UserConfig.getInstance().save();
                }

            }


            // The same device-change test as the Iwown/MTK branch, but here it only clears
            // selected types and posts the event, with no sport or EPO reset.
            if (!TextUtils.isEmpty(UserConfig.getInstance().getDerviceAddress()) && !UserConfig.getInstance().getDerviceAddress().equalsIgnoreCase(V3_userConfig.getInstance(InnerAPI.context).getLastDeviceAddress())) {
                UserConfig.getInstance().setSelectedTypes("");
                UserConfig.getInstance().save();
                KLog.e("devlog", UserConfig.getInstance().getDerviceAddress() + "-" + V3_userConfig.getInstance(InnerAPI.context).getLastDeviceAddress());
                EventBus.getDefault().post(new ChangeDeviceEvent(true));
            } else {
                EventBus.getDefault().post(new ChangeDeviceEvent(false));
            }
            Util.setWeatherToWristband(InnerAPI.context, true);
            EventBus.getDefault().post(new BleConnectStatue(true));
            // Same gate as the Iwown/MTK branch: sync in the foreground or on first pairing.
            if(!MelsaviaApplication.isBackground || TextUtils.isEmpty(V3_userConfig.getInstance().getLastDeviceAddress())) {
                syncSetting();
                SyncData.getInstance().syncDataInfo();
            }

        } else if (SuperBleSDK.isS2Ble(MelsaviaApplication.getInstance())) {
            try {
                // Unlike the Iwown/MTK branch, this clears every queued task, message tasks
                // included, before queueing the S2 init commands.
                BackgroundThreadManager.getInstance().removeAllTask();
            } catch (Exception e) {
                e.printStackTrace();
            }
            initAndSyncS2();
        }
    }

    private void syncSetting() {
        // Settings are resent only when at least 30 minutes have passed or the connected address
        // differs from the last one.
        long lastSyncSettingsTime = UserConfig.getInstance().getLastSynchronizedTime();
        long now = System.currentTimeMillis();
        LogUtil.d(BluetoothUtil.getDeviceAddress() + "===" +
                "" + V3_userConfig.getInstance().getLastDeviceAddress());
        // A stored time later than now (for example, after a clock change) is treated as 0, so the
        // elapsed time is large and settings are resent.
        if (now < lastSyncSettingsTime) {
            lastSyncSettingsTime = 0;
        }

        // True when the current and last device addresses match; the branch below is taken when it
        // is false or enough time has passed. For example, 1,000,000 ms since the last sync on the
        // same device skips; 2,000,000 ms resends.
        boolean isNotTime = TextUtils.equals(BluetoothUtil.getDeviceAddress(),
                V3_userConfig.getInstance().getLastDeviceAddress());
        // 距上次同步超过30分钟或更换了设备时重新设置
        if (((now - lastSyncSettingsTime) >= 1800000L)
                || !isNotTime) {

            if (SuperBleSDK.isZG(InnerAPI.context)) {
                // ZG path: sets stride, queues a hardware-feature request, sends the stored step
                // target and clears extra alarm schedules. A step target that isn't a number is
                // caught and only logged.
                SuperBleSDK.getSDKSendBluetoothCmdImpl(InnerAPI.context).setStride(InnerAPI.context, 0x37, 0x55);
                byte[] bytes = SuperBleSDK.getSDKSendBluetoothCmdImpl(InnerAPI.context).getHardwareFeatures();
                BackgroundThreadManager.getInstance().addWriteData(InnerAPI.context, bytes);
                try {
                    if (!TextUtils.isEmpty(UserConfig.getInstance().getTaget_step()))
                        SuperBleSDK.getSDKSendBluetoothCmdImpl(InnerAPI.context).setStepsTarget(InnerAPI.context, Integer.parseInt(UserConfig.getInstance().getTaget_step()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ZGBaseUtils.clearExtraAlarmSchedule();
            }else {
                // Non-ZG path: writes the shake mode, then queues firmware info, BLE info, sport
                // type and heart-rate parameters. Some go through BleWriteDataTask with addTask
                // and others through addWriteData.
                WriteDataUtils.writeShakeModeToWrist(InnerAPI.context);
                byte[] data = SuperBleSDK.getSDKSendBluetoothCmdImpl(InnerAPI.context).getFirmwareInformation();
                BleWriteDataTask task = new BleWriteDataTask(InnerAPI.context, data);
                BackgroundThreadManager.getInstance().addTask(task);


                //获取Ble信息
                byte[] dataa = SuperBleSDK.getSDKSendBluetoothCmdImpl(InnerAPI.context).getBle();
                BackgroundThreadManager.getInstance().addWriteData(InnerAPI.context, dataa);

                byte[] data3 = SuperBleSDK.getSDKSendBluetoothCmdImpl(InnerAPI.context).getSportType();
                BleWriteDataTask task3 = new BleWriteDataTask(InnerAPI.context, data3);
                BackgroundThreadManager.getInstance().addTask(task3);

                byte[] data4 = SuperBleSDK.getSDKSendBluetoothCmdImpl(InnerAPI.context).setHeartRateParams(0, 0, 1);
                BleWriteDataTask task4 = new BleWriteDataTask(InnerAPI.context, data4);
                BackgroundThreadManager.getInstance().addTask(task4);
            }
        }
    }

    public static void setNewConnectProtocol() {
        // Acts only when the new-protocol flag is set: it queues a setWristBandBle command with
        // all-zero arguments and then calls postHeartData(0).
        if (V3_userConfig.getInstance().isNewProtocol()) {
            LogUtil.d_no("设置新的连接协议");
            LogUtil.e("设置新的连接协议");
            byte[] data = SuperBleSDK.getSDKSendBluetoothCmdImpl(InnerAPI.context).setWristBandBle(0, 0, 0, 0, 0, 0);
            BackgroundThreadManager.getInstance().addWriteData(MelsaviaApplication.getInstance(), data);
            BluetoothUtil.postHeartData(0);
        }
    }
}
