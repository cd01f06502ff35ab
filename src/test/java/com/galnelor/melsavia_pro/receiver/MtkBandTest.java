/*
 * Tests a band on the MTK path (SDK type 2). Before each test, a temporary devices file dated
 * today is written, so the band reports two hours of steps and heart rate for today. The user and
 * device are saved in UserConfig, and the instance subscribes to EventBus to count CurrData_0x29
 * events. One test checks the day's totals, the daily step string, the event count, the per-record
 * rows and the hourly heart detail. The other sets a known GPS fix and checks the location written
 * to the band and that EPO progress reaches 1.
 */
package com.galnelor.melsavia_pro.receiver;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.galnelor.melsavia_pro.SQLiteTable.TB_61_data;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_heartRate_data_hours;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_walk;
import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.version_3.CurrData_0x29;
import com.galnelor.melsavia_pro.moldel.version_3.userconfig.V3_userConfig;
import com.galnelor.melsavia_pro.network.LocalServer;
import com.galnelor.melsavia_pro.util.BluetoothUtil;
import com.melsavia.blemidautumn.bluetooth.impl.StandInDevice;
import com.melsavia.blemidautumn.utils.ByteUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import coms.mediatek.ctrl.epo.EpoDownloadChangeListener;
import coms.mediatek.ctrl.epo.EpoDownloadController;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An MTK band (SDK type 2) holding today's steps and heart rate. */
@RunWith(RobolectricTestRunner.class)
public class MtkBandTest {
    /**
     * Public so that other tests can reach this band's name and address through
     * connectExampleBand.
     */
    public static final String NAME = "F1-7A2C", ADDRESS = "E2:11:8C:4D:7A:2C";
    private final DateUtil today = new DateUtil();
    /**
     * Clock-based and per instance, so each test gets its own user and rows of other runs stay out
     * of the queries.
     */
    private final long uid = 810000 + System.nanoTime() % 100000;
    /**
     * Incremented by onEvent; only events posted while this instance is registered are counted.
     */
    private int currDataEvents;

    @BeforeClass
    public static void startServer() {
        LocalServer.url();
    }

    @Subscribe
    public void onEvent(CurrData_0x29 event) {
        currDataEvents++;
    }

    @Before
    public void setUp() throws Exception {
        File file = File.createTempFile("mtk-band", ".json");
        file.deleteOnExit();
        try (FileWriter out = new FileWriter(file)) {
            // Hours 7 and 9 give 900 + 1300 = 2200 steps and 36 + 52 = 88 calories. The heart
            // rates 80, 82 and 84 average to 82.
            out.write("{\"devices\": [{\"name\": \"" + NAME + "\", \"address\": \"" + ADDRESS + "\", \"sdkType\": 2,"
                    + " \"model\": \"F1\", \"firmware\": \"1.0.31\", \"battery\": 64, \"days\": [{\"date\": \"" + today.getY_M_D() + "\","
                    + " \"walk\": [{\"hour\": 7, \"steps\": 900, \"distance\": 650, \"calorie\": 36.0},"
                    + " {\"hour\": 9, \"steps\": 1300, \"distance\": 940, \"calorie\": 52.0}],"
                    + " \"heart\": [{\"hour\": 7, \"rates\": [70, 72, 74]}, {\"hour\": 9, \"rates\": [80, 82, 84]}]}]}]}");
        }
        System.setProperty(StandInDevice.DATA_FILE_PROPERTY, file.getPath());
        UserConfig config = UserConfig.getInstance();
        config.setNewUID(uid);
        config.setDerviceName(NAME);
        config.setDerviceAddress(ADDRESS);
        config.setSleepDevice(NAME);
        config.save();
        // Registration is undone in tearDown, so the instance of a finished test stops receiving
        // events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Idles the main looper through 10 seconds of simulated time, which these tests expect to be
     * enough for connect and sync to finish.
     */
    private static void connect() {
        Context context = MelsaviaApplication.getContext();
        MelsaviaApplication.getInstance().getmService().setSDKType(context, 2);
        BluetoothUtil.connect();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    /** The MTK band of the example devices file, bound and connected as after pairing, its sync run. */
    public static void connectExampleBand() {
        // No uid is set here; rows go to whatever user UserConfig already holds.
        System.setProperty(StandInDevice.DATA_FILE_PROPERTY, "stubs/ble/devices-example.json");
        UserConfig config = UserConfig.getInstance();
        config.setDerviceName(NAME);
        config.setDerviceAddress(ADDRESS);
        config.setSleepDevice(NAME);
        config.save();
        connect();
    }

    /** Today's totals reach the step notification and Google Fit; the minute records hold the heart rate. */
    @Test
    public void syncStoresTodaysTotalsAndMinuteRecords() {
        connect();

        // The day's walk row is looked up by today's 08:00 as a Unix timestamp and must hold both
        // hours' sums.
        long eightOClock = new DateUtil(today.getYear(), today.getMonth(), today.getDay(), 8, 0, 0).getUnixTimestamp();
        List<TB_v3_walk> walks = DataSupport.where("uid=? and data_from=? and record_date=?", uid + "", NAME,
                eightOClock + "").find(TB_v3_walk.class);
        assertEquals(2200, walks.get(0).getStep());
        assertEquals(88f, walks.get(0).getCalorie(), 0.01f);
        assertEquals("2200", UserConfig.getInstance().getDailyStep());
        assertTrue(currDataEvents > 0);
        // Ordered by time, with one row per hour of data. The second row is hour 9, with 1300
        // steps and 82 bpm, the mean of 80, 82 and 84.
        List<TB_61_data> minutes = DataSupport.where("uid=?", uid + "").order("time").find(TB_61_data.class);
        assertEquals(2, minutes.size());
        assertEquals(1300, minutes.get(1).getStep());
        assertEquals(82, minutes.get(1).getAvg_bpm());
        TB_v3_heartRate_data_hours nine = DataSupport.where("uid=? and hours=9", uid + "").findFirst(TB_v3_heartRate_data_hours.class);
        // The detail is a JSON int array, and its first value for hour 9 is 82.
        assertEquals(82, (int) new com.google.gson.Gson().fromJson(nine.getDetail_data(), int[].class)[0]);
    }

    /** On connecting the band is told where it is and its time zone, and after the sync it gets EPO data. */
    @Test
    public void connectingSendsLocationAndEpo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(41.157944);
        here.setLongitude(-8.629105);
        here.setAltitude(104);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Holds the last EPO progress reported; the wait at the end expects 1f.
        final float[] sent = {0};
        EpoDownloadController.addListener(new EpoDownloadChangeListener() {
            public void notifyProgressChanged(float progress) {
                sent[0] = progress;
            }

            public void notifyDownloadResult(int result) {
            }

            public void notifyConnectionChanged(int isConnected) {
            }
        });
        V3_userConfig.getInstance().setLast_epo_time(0); // out of date, whichever test synced the band before

        connect();

        byte[] gnss = StandInDevice.get(ADDRESS).getWritten(56);
        // The first byte is the time zone offset in whole hours. Integer division drops half
        // hours, so +5:30 gives 19800000 / 3600000 = 5.
        assertEquals(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000, gnss[0]);
        // Bytes 1 to 4 hold the latitude scaled by 10^6, so 41.157944 becomes 41157944.
        assertEquals(41157944, (int) ByteUtil.bytesToInt(Arrays.copyOfRange(gnss, 1, 5)));
        // Bytes 9 and 10 hold the altitude, 104.
        assertEquals(104, ByteUtil.bytesToInt(Arrays.copyOfRange(gnss, 9, 11)));
        LocalServer.await(() -> sent[0] == 1f);
    }
}
