/*
 * Process startup: onCreate sets the instance and then initializes LitePal, UserConfig, the font
 * and lifecycle tracking before creating the BLE SDK and giving it BleCallbackRelay. The relay
 * turns each SDK callback into a local broadcast. The data-parse receiver registered here takes
 * the actions listed by getIntentFilter. All static fields are set in onCreate and read as null
 * before it runs.
 */
package com.galnelor.melsavia_pro.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.support.v4.content.LocalBroadcastManager;

import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.receiver.BluetoothCallbackReceiver;
import com.galnelor.melsavia_pro.receiver.BluetoothDataParseReceiver;
import com.galnelor.melsavia_pro.util.MyLifecycleHandler;
import com.melsavia.blemidautumn.bean.WristBand;
import com.melsavia.blemidautumn.bluetooth.IDataReceiveHandler;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.bluetooth.impl.AbsBle;
import com.melsavia.blemidautumn.bluetooth.impl.BleService;
import com.tencent.bugly.crashreport.inner.InnerAPI;

import org.litepal.LitePal;

/**
 * The application: sets up what the screens read statically (context, typeface, background flag)
 * and the BLE SDK, whose callbacks it re-sends as local broadcasts to the BluetoothCallbackReceivers.
 */
public class MelsaviaApplication extends Application {
    /**
     * Set in onCreate; getContext, getInstance and context all return it.
     */
    private static MelsaviaApplication instance;
    /**
     * Loaded once from assets in onCreate; screens read it statically.
     */
    public static Typeface dincond_bold_font;
    /** No activity of the app is started (kept by MyLifecycleHandler). */
    public static boolean isBackground;
    public static int showScreen;
    private static BluetoothDataParseReceiver dataParseReceiver;

    private AbsBle mIBle;
    private BleService mService;
    private MyLifecycleHandler myLifecycleHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the other steps, so getContext already returns the application while they
        // run.
        instance = this;
        InnerAPI.context = this;
        // LitePal must be initialized before any DataSupport call, such as those in
        // TB_62_data_biz.
        LitePal.initialize(this);
        UserConfig.getInstance(this);
        dincond_bold_font = Typeface.createFromAsset(getAssets(), "fonts/dincond_bold.ttf");
        myLifecycleHandler = new MyLifecycleHandler();
        // From here on MyLifecycleHandler sees every activity start and stop; isBackground depends
        // on it.
        registerActivityLifecycleCallbacks(myLifecycleHandler);
        mService = new BleService();
        mIBle = SuperBleSDK.createInstance(this);
        // From here on every SDK callback leaves the SDK as a local broadcast sent through the
        // application context.
        SuperBleSDK.setDataReceiveHandler(this, new BleCallbackRelay());
        // Like the SDK's handler, the receiver that stores what the band sends is one for the process.
        if (dataParseReceiver == null) {
            dataParseReceiver = new BluetoothDataParseReceiver();
            // Registered with the same filter a BluetoothCallbackReceiver uses, so it receives the
            // relay's broadcasts; this class does not unregister it.
            LocalBroadcastManager.getInstance(this).registerReceiver(dataParseReceiver, getIntentFilter());
        }
    }

    public static Context getContext() {
        return instance;
    }

    public static MelsaviaApplication getInstance() {
        return instance;
    }

    public static Context context() {
        return instance;
    }

    /**
     * The SDK instance created in onCreate.
     */
    public AbsBle getIBle() {
        return mIBle;
    }

    public BleService getmService() {
        return mService;
    }

    public MyLifecycleHandler getMyLifecycleHandler() {
        return myLifecycleHandler;
    }

    /** The broadcasts a BluetoothCallbackReceiver takes. */
    public static IntentFilter getIntentFilter() {
        // These actions are all matched by one receiver, which tells them apart by getAction.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothCallbackReceiver.ACTION_SCAN_RESULT);
        filter.addAction(BluetoothCallbackReceiver.ACTION_PRE_CONNECT);
        filter.addAction(BluetoothCallbackReceiver.ACTION_BLUETOOTH_INIT);
        filter.addAction(BluetoothCallbackReceiver.ACTION_CONNECT_STATUE);
        filter.addAction(BluetoothCallbackReceiver.ACTION_DATA_ARRIVED);
        filter.addAction(BluetoothCallbackReceiver.ACTION_COMMON_SEND);
        filter.addAction(BluetoothCallbackReceiver.ACTION_CHARACTERISTIC_CHANGE);
        filter.addAction(BluetoothCallbackReceiver.ACTION_BLUETOOTH_ERROR);
        filter.addAction(BluetoothCallbackReceiver.ACTION_CONNECT_TIMEOUT);
        return filter;
    }

    /**
     * Re-sends each SDK callback as the local broadcast BluetoothCallbackReceiver decodes. The SDK
     * keeps the first handler it is given for the life of the process, so this holds no state.
     */
    private static class BleCallbackRelay implements IDataReceiveHandler {

        /**
         * getContext is the application, so the process-wide LocalBroadcastManager is used and no
         * activity is held.
         */
        private void send(Intent intent) {
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }

        @Override
        public void onScanResult(WristBand dev) {
            // Only the band's name and address go into the extras; the WristBand object itself is
            // not passed on.
            send(new Intent(BluetoothCallbackReceiver.ACTION_SCAN_RESULT)
                    .putExtra(BluetoothCallbackReceiver.EXTRA_NAME, dev.getName())
                    .putExtra(BluetoothCallbackReceiver.EXTRA_ADDRESS, dev.getAddress()));
        }

        @Override
        public void onBluetoothInit() {
            send(new Intent(BluetoothCallbackReceiver.ACTION_BLUETOOTH_INIT));
        }

        @Override
        public void connectStatue(boolean connected) {
            send(new Intent(BluetoothCallbackReceiver.ACTION_CONNECT_STATUE)
                    .putExtra(BluetoothCallbackReceiver.EXTRA_CONNECTED, connected));
        }

        @Override
        public void onCommonSend(byte[] data) {
            // The sent bytes are dropped; only the fact that a send happened is broadcast.
            send(new Intent(BluetoothCallbackReceiver.ACTION_COMMON_SEND));
        }

        /**
         * Service and characteristic discovery are not re-sent as broadcasts.
         */
        @Override
        public void onDiscoverService(String uuid) {
        }

        @Override
        public void onDiscoverCharacter(String uuid) {
        }

        @Override
        public void onCharacteristicChange(String address) {
            send(new Intent(BluetoothCallbackReceiver.ACTION_CHARACTERISTIC_CHANGE));
        }

        @Override
        public void onBluetoothError() {
            send(new Intent(BluetoothCallbackReceiver.ACTION_BLUETOOTH_ERROR));
        }

        @Override
        public void noCallback() {
        }

        @Override
        public void onPreConnect() {
            send(new Intent(BluetoothCallbackReceiver.ACTION_PRE_CONNECT));
        }

        @Override
        public void onDataArrived(int bleSdkType, int dataType, String json) {
            // The SDK type, data type and JSON payload travel as extras for
            // BluetoothCallbackReceiver to decode.
            send(new Intent(BluetoothCallbackReceiver.ACTION_DATA_ARRIVED)
                    .putExtra(BluetoothCallbackReceiver.EXTRA_SDK_TYPE, bleSdkType)
                    .putExtra(BluetoothCallbackReceiver.EXTRA_DATA_TYPE, dataType)
                    .putExtra(BluetoothCallbackReceiver.EXTRA_DATA, json));
        }
    }
}
