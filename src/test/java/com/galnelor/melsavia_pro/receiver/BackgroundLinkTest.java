/*
 * Checks background timeout handling on the example band. After a normal connect, the
 * connect-timeout broadcast is sent while the app is flagged as in the background. The looper
 * clock is then advanced to show that the unbind command reaches the band only between 59 and 61
 * minutes later, and that the link is back 10 seconds after that.
 */
package com.galnelor.melsavia_pro.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.network.LocalServer;
import com.galnelor.melsavia_pro.util.BluetoothUtil;
import com.melsavia.blemidautumn.bluetooth.cmdimpl.SendBluetoothCmdImpl;
import com.melsavia.blemidautumn.bluetooth.impl.StandInDevice;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackgroundLinkTest {
    private static final String NAME = "AG-LLHR01-2B1A", ADDRESS = "C4:7C:8D:6A:2B:1A";

    @BeforeClass
    public static void startServer() {
        LocalServer.url();
    }

    @After
    public void tearDown() {
        // The flag is static, so resetting it keeps later tests in the foreground.
        MelsaviaApplication.isBackground = false;
    }

    /** In the background a band is unbound after an hour without traffic, then connected again. */
    @Test
    public void quietBandIsUnboundAndReconnectedInTheBackground() {
        System.setProperty(StandInDevice.DATA_FILE_PROPERTY, "stubs/ble/devices-example.json");
        Context context = MelsaviaApplication.getContext();
        UserConfig.getInstance().setDerviceName(NAME);
        UserConfig.getInstance().setDerviceAddress(ADDRESS);
        UserConfig.getInstance().save();
        // Type 1 matches the sdkType of the band in the example devices file.
        MelsaviaApplication.getInstance().getmService().setSDKType(context, 1);
        BluetoothUtil.connect();
        // Advancing the main looper's clock runs the queued and delayed tasks of connecting and
        // syncing.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        StandInDevice band = StandInDevice.get(ADDRESS);
        assertNull(band.getWritten(SendBluetoothCmdImpl.TYPE_UNBIND));

        MelsaviaApplication.isBackground = true;
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(BluetoothCallbackReceiver.ACTION_CONNECT_TIMEOUT));
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(59));
        // At 59 minutes into the quiet period, it is still too early for the unbind.
        assertNull(band.getWritten(SendBluetoothCmdImpl.TYPE_UNBIND));
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(2));
        // At 61 minutes in total the hour has passed, and the unbind has been written.
        assertNotNull(band.getWritten(SendBluetoothCmdImpl.TYPE_UNBIND));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(BluetoothUtil.isConnected());
    }
}
