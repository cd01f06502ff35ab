/*
 * Static wrappers around the Bluetooth LE SDK instance from SuperBleSDK.createInstance. Most
 * operations first call isIBleNotNull and quietly do nothing, or return false or null, while the
 * application has no IBle. The bound device's identity is read from UserConfig as a name and an
 * address. Connection calls set the SDK's reconnect flag, and disconnect and unbind paths empty
 * the BackgroundThreadManager write queue. The static sLastTime is the one shared value, and it
 * throttles heartbeat writes in postHeartData.
 */
package com.galnelor.melsavia_pro.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.moldel.SyncData;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.version_3.userconfig.V3_userConfig;
import com.galnelor.melsavia_pro.zg.ZGBaseUtils;
import com.library.KLog;
import com.melsavia.blemidautumn.bean.WristBand;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.bluetooth.impl.AbsBle;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;

import coms.mediatek.wearable.WearableManager;

/**
 * 蓝牙工具类
 */
public class BluetoothUtil {
    public static final int REQUEST_BLUETOOTH = 532;
    static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Time in ms of the last throttled heartbeat write. At 0 the first such write passes the 60 s
     * check.
     */
    private static long sLastTime = 0;

    public static long getLastTime() {
        return sLastTime;
    }

    public static void setLastTime(long lastTime) {
        sLastTime = lastTime;
    }

    public static boolean isEnabledBluetooth() {
        return isEnabledBluetooth(MelsaviaApplication.getInstance());
    }

    /**
     * The device needs the LE feature and not only classic Bluetooth, and a null adapter means
     * there is no radio. The manager is fetched before the feature check, so a null
     * BluetoothManager throws rather than returning false.
     */
    public static boolean isEnabledBluetooth(final Context context) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        final BluetoothAdapter adapter = bluetoothManager.getAdapter();
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }
        if (adapter == null) {
            return false;
        }
        return adapter.isEnabled();
    }

    /**
     * 检查蓝牙是否已打开,如果没有打开，提示去打开
     *
     * @param activity
     * @param requestCode
     * @return true 蓝牙处于打开状态
     */
    public static boolean checkBluetooth(Activity activity, int requestCode) {
        boolean bluetoothOpen = true;
        // 检查蓝牙是否打开
        BluetoothManager bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled()) {
                bluetoothOpen = false;
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                activity.startActivityForResult(intent, requestCode);
            }
        } else {
            bluetoothOpen = false;
        }
        return bluetoothOpen;
    }

    public static boolean isConnected() {

        // With no IBle this reports not connected instead of asking the SDK.
        if (!isIBleNotNull()) {
            return false;
        }

        return SuperBleSDK.createInstance(MelsaviaApplication.getContext()).isConnected();
    }

    /**
     * A saved name alone makes this true. isUnbind needs both name and address empty, so a stored
     * address without a name makes both methods false.
     */
    public static boolean isBand(){
        return !TextUtils.isEmpty(UserConfig.getInstance().getDerviceName());
    }

    public static boolean isUnbind() {
        return TextUtils.isEmpty(UserConfig.getInstance().getDerviceAddress()) && TextUtils.isEmpty(UserConfig.getInstance().getDerviceName());
    }

    public static boolean isConnecting() {
        if (!isIBleNotNull()) {
            return false;
        }
        return SuperBleSDK.createInstance(MelsaviaApplication.getContext()).isConnecting();
    }

    public static boolean isScanning() {
        if (!isIBleNotNull()) {
            return false;
        }
        return SuperBleSDK.createInstance(MelsaviaApplication.getContext()).isScanning();
    }

    /**
     * 连接手环
     */
    public static void connect() {
        // Both the name and the address must be saved before connecting.
        if (isHaveAddress() && isIBleNotNull()) {

            // Seeds the IBle's own wrist band only when it is null. The cast throws
            // ClassCastException if getIBle is not an AbsBle.
            if (((AbsBle) MelsaviaApplication.getInstance().getIBle()).getWristBand() == null) {
                LogUtil.file("蓝牙进行重连 : 设置设备");
                ((AbsBle) MelsaviaApplication.getInstance().getIBle()).setWristBand(new WristBand(UserConfig.getInstance().getDerviceName(), UserConfig.getInstance().getDerviceAddress()));
            }

            // The SDK instance's wrist band is always rebuilt from UserConfig before connect, and
            // the reconnect flag is turned on afterward.
            SuperBleSDK.createInstance(MelsaviaApplication.getContext()).setWristBand(new WristBand(UserConfig.getInstance().getDerviceName(), UserConfig.getInstance().getDerviceAddress()));
            SuperBleSDK.createInstance(MelsaviaApplication.getContext()).connect();
            setNeedReconnect(true);
        } else {
            // Logs which of the two preconditions failed.
            LogUtil.file("isHaveAddress : " + isHaveAddress() + "   isIBleNotNull : " + isIBleNotNull());
        }
    }

    /**
     * 解除绑定后 连接
     */
    public static void connectNoAddress() {
        // Sets no wrist band, so it connects with whatever device the SDK already holds, and
        // reconnect is turned off.
        if (isIBleNotNull()) {
            LogUtil.file("解除绑定后连接");
            SuperBleSDK.createInstance(MelsaviaApplication.getContext()).connect();
            setNeedReconnect(false);
        }
    }

    private static boolean isHaveAddress() {
        return !TextUtils.isEmpty(UserConfig.getInstance().getDerviceName())
                && !TextUtils.isEmpty(UserConfig.getInstance().getDerviceAddress());
    }

    public static boolean isIBleNotNull() {
        return MelsaviaApplication.getInstance().getIBle() != null;
    }

    /**
     * 断开手环
     */
    public static void disconnect() {
        if (isIBleNotNull()) {
            SuperBleSDK.createInstance(MelsaviaApplication.getContext()).disconnect(UserConfig.getInstance().getDerviceAddress(),true);
        }
    }

    /**
     * The flag is set before the disconnect, so the SDK already holds the new value when the link
     * drops. After that the wrist band is cleared and pending writes are discarded.
     */
    public static void disconnect(boolean isNeedReconnect) {
        if (isIBleNotNull()) {
            setNeedReconnect(isNeedReconnect);
            disconnect();
            setWristBand(null);
            BackgroundThreadManager.getInstance().clearQueue();
        }
    }

    /**
     * 设置当前连接设备
     */
    public static void setWristBand(WristBand dev) {
        if (isIBleNotNull()) {
            SuperBleSDK.createInstance(MelsaviaApplication.getContext()).setWristBand(dev);
        }
    }

    public static void startScan() {
        if (isIBleNotNull()) {
            SuperBleSDK.createInstance(MelsaviaApplication.getContext()).startScan(false);
        }
    }

    public static void stopScan() {
        if (isIBleNotNull()) {
            SuperBleSDK.createInstance(MelsaviaApplication.getContext()).stopScan();
        }
    }

    public static WristBand getWristBand() {
        if (isIBleNotNull()) {
            return SuperBleSDK.createInstance(MelsaviaApplication.getContext()).getWristBand();
        }
        return null;
    }

    public static String getDeviceAddress() {
        // getWristBand is called twice, and a null band or a missing IBle yields null.
        return getWristBand() != null ? getWristBand().getAddress() : null;
    }

    /**
     * 解除绑定
     */
    public static void unbindDevice() {
        if (isIBleNotNull()) {
            SuperBleSDK.createInstance(MelsaviaApplication.getContext()).unbindDevice();
        }
    }

    /**
     * 解除绑定
     */
    public static void unbindDevice(boolean isNeedReconnect) {
        // When connected, this sets the flag, drops queued writes and stops all sync. ZG devices
        // are then only disconnected. Other devices queue an unbind command. Before that command,
        // new-protocol devices that are not reconnecting get a heartbeat value of 1 queued. MTK
        // devices also go through disconnect(false), which sets reconnect to false, clears the
        // wrist band and empties the queue, including any heartbeat just added. When not
        // connected, only disconnect(false) runs.
        KLog.i("===================================unbindDevice========================="+isConnected());
            if (isConnected()) {
                 setNeedReconnect(isNeedReconnect);
                BackgroundThreadManager.getInstance().clearQueue();
                SyncData.getInstance().stopSyncDataAll();
                if (ZGBaseUtils.isZG()) {
                    disconnect();
                } else {
                    if (V3_userConfig.getInstance().isNewProtocol() && !isNeedReconnect) {
                        BackgroundThreadManager.getInstance().addWriteData(MelsaviaApplication.getInstance(),
                                SuperBleSDK.getSDKSendBluetoothCmdImpl(MelsaviaApplication.getContext()).setHeartBeat(1));
                    }
                if (SuperBleSDK.isMtk(MelsaviaApplication.getContext())) {
                    BluetoothUtil.disconnect(false);
                }
                byte[] bytes = SuperBleSDK.getSDKSendBluetoothCmdImpl(MelsaviaApplication.getContext()).setUnbind();
                BackgroundThreadManager.getInstance().addWriteData(MelsaviaApplication.getContext(), bytes);
                }
        } else {
            disconnect(false);
        }

    }


    /**
     * 设置是否需要重连
     */
    public static void setNeedReconnect(boolean isNeedReconnect) {
        if (isIBleNotNull()) {
            SuperBleSDK.createInstance(MelsaviaApplication.getContext()).setNeedReconnect(isNeedReconnect);
        }
    }

    public static void postHeartData(final int value) {
        // A value of 1 is queued every time and leaves sLastTime unchanged. Any other value needs
        // the new protocol and more than 60,000 ms since the last throttled write. For example,
        // with sLastTime = t a call at t+30,000 is skipped without updating, and a call at
        // t+61,000 is sent and sets sLastTime to t+61,000.
        if(value == 1) {
            BackgroundThreadManager.getInstance().addWriteData(MelsaviaApplication.getInstance(),
                    SuperBleSDK.getSDKSendBluetoothCmdImpl(MelsaviaApplication.getContext()).setHeartBeat(value));
        }else{
            long nowTime = System.currentTimeMillis();
            if(V3_userConfig.getInstance().isNewProtocol() && nowTime-sLastTime>60*1000) {
                sLastTime = nowTime;
                BackgroundThreadManager.getInstance().addWriteData(MelsaviaApplication.getInstance(),
                        SuperBleSDK.getSDKSendBluetoothCmdImpl(MelsaviaApplication.getContext()).setHeartBeat(value));
            }
        }
    }
    /**
     * 判断手机是否支持蓝牙
     */
    public static boolean isSupportBT(Context context) {
        // Only checks that an adapter exists. Unlike isEnabledBluetooth, neither this nor
        // isBLTOpen checks the LE feature.
        BluetoothAdapter mBluetoothAdapter = null;
        BluetoothManager mBluetoothManager = (BluetoothManager) context.getSystemService(context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = mBluetoothManager.getAdapter();

        if (mBluetoothAdapter == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断蓝牙是否开.
     * BLT open:true
     * BLT not open:false
     */
    public static boolean isBLTOpen(Context context) {
        BluetoothAdapter mBluetoothAdapter = null;
        BluetoothManager mBluetoothManager = (BluetoothManager) context.getSystemService(context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

   /**
    * Same steps as disconnect(boolean), plus clearing WearableManager's remote device. The
    * reconnect flag is set last here, after the disconnect call, and is skipped, like the other
    * SDK calls, when there is no IBle.
    */
   public static void disconnectWhenUnbindTimeOut(boolean isNeedReconnect){
       BluetoothUtil.disconnect();
       BluetoothUtil.setWristBand(null);
       WearableManager.getInstance().setRemoteDevice(null);
       BackgroundThreadManager.getInstance().clearQueue();
       BluetoothUtil.setNeedReconnect(isNeedReconnect);
    }
}
