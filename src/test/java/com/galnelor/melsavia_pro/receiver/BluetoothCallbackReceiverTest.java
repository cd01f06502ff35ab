package com.galnelor.melsavia_pro.receiver;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.network.LocalServer;
import com.melsavia.blemidautumn.bean.WristBand;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.bluetooth.impl.AbsBle;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class BluetoothCallbackReceiverTest {
    private final List<String> events = new ArrayList<>();
    private final BluetoothCallbackReceiver receiver = new BluetoothCallbackReceiver() {
        @Override
        public void onScanResult(WristBand device) {
            events.add("scan " + device.getName() + " " + device.getAddress());
        }

        @Override
        public void onPreConnect() {
            events.add("preConnect");
        }

        @Override
        public void connectStatue(boolean isConnect) {
            events.add("connected " + isConnect);
        }

        @Override
        public void onBluetoothInit() {
            events.add("init");
        }

        @Override
        public void onDataArrived(Context context, int sdkType, int dataType, String data) {
            events.add("data " + sdkType + " " + dataType + " " + data);
        }
    };

    @BeforeClass
    public static void startServer() {
        // A connection ends in a sync, whose rows go to the server.
        LocalServer.url();
    }

    @Before
    public void setUp() {
        System.setProperty("melsavia.ble.devices", "stubs/ble/devices-example.json");
        LocalBroadcastManager.getInstance(MelsaviaApplication.getContext())
                .registerReceiver(receiver, MelsaviaApplication.getIntentFilter());
    }

    @After
    public void tearDown() {
        LocalBroadcastManager.getInstance(MelsaviaApplication.getContext()).unregisterReceiver(receiver);
    }

    private static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void scanConnectAndAnswerReachTheCallbacks() {
        Context context = MelsaviaApplication.getContext();
        AbsBle ble = MelsaviaApplication.getInstance().getIBle();
        ble.startScan(false);
        idle();
        ble.stopScan();
        assertTrue(events.toString(), events.contains("scan AG-LLHR01-2B1A C4:7C:8D:6A:2B:1A"));
        assertTrue(events.toString(), events.contains("scan S02-5F6E D8:0B:CB:11:5F:6E"));

        events.clear();
        MelsaviaApplication.getInstance().getmService().setSDKType(context, 1);
        ble.setWristBand(new WristBand("AG-LLHR01-2B1A", "C4:7C:8D:6A:2B:1A"));
        ble.connect();
        idle();
        // The app's own receiver then sends the band its first commands, whose answers follow.
        assertEquals("[preConnect, connected true, init]", events.subList(0, 3).toString());

        events.clear();
        BackgroundThreadManager.getInstance().addWriteData(context,
                SuperBleSDK.getSDKSendBluetoothCmdImpl(context).getBattery());
        idle();
        assertEquals("[data 1 1 {\"power\":86}]", events.toString());
    }
}
