/*
 * Runs a live S2 scale weighing end to end: the account is set up with one scale user and the
 * device's name and address, StandInDevice reads its data file, and BluetoothUtil connects. After
 * looper time passes, the weighing must be stored for the uid at a known time with upload set, its
 * BMI and body fat worked out. The test then reads the record back from the server and opens the
 * weight page to check the shown values. Each check relies on the steps before it having stored
 * the record.
 */
package com.galnelor.melsavia_pro.s2wifi.datapage;

import android.content.Context;

import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_Weight;
import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.network.LocalServer;
import com.galnelor.melsavia_pro.network.retrofit.APIFactory;
import com.galnelor.melsavia_pro.network.wifis1.ScaleBodyFat;
import com.galnelor.melsavia_pro.s2wifi.data.WeightUserUtils;
import com.galnelor.melsavia_pro.util.BluetoothUtil;
import com.melsavia.blemidautumn.bluetooth.impl.StandInDevice;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class S2WeighInTest {
    /**
     * Saved both as the device name and as the sleep device, so the weighing is matched to this
     * account.
     */
    private static final String NAME = "S02-5F6E", ADDRESS = "D8:0B:CB:11:5F:6E";

    @BeforeClass
    public static void startServer() {
        // Called once before any test in the class; its return value is not used here.
        LocalServer.url();
    }

    /**
     * The S2 scale's live weighing goes to the account's only scale user with its body values,
     * is uploaded, and shows on the weight page.
     */
    @Test
    public void weighingReachesUserServerAndWeightPage() throws Exception {
        // The data file property has to be set before the connection is made.
        System.setProperty(StandInDevice.DATA_FILE_PROPERTY, "stubs/ble/devices-example.json");
        Context context = MelsaviaApplication.getContext();
        final long uid = 810000 + System.nanoTime() % 100000;
        UserConfig config = UserConfig.getInstance();
        config.setNewUID(uid);
        config.setDerviceName(NAME);
        config.setDerviceAddress(ADDRESS);
        config.setSleepDevice(NAME);
        config.save();
        LocalServer.saveProfile(uid);
        // Creates the account's single scale user that the weighing will go to.
        new WeightUserUtils().initScaleUsers();

        MelsaviaApplication.getInstance().getmService().setSDKType(context, 4);
        BluetoothUtil.connect();
        // Ten seconds of looper time let the connection and the weighing's handling finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        final long time = new DateUtil(2024, 5, 20, 21, 5, 12).getUnixTimestamp();
        // The weight must be both stored and marked uploaded before the checks go on.
        LocalServer.await(() -> DataSupport.where("uid=? and time_stamp=? and upload=1", uid + "", time + "").count(TB_Weight.class) == 1);
        TB_Weight weight = DataSupport.where("uid=? and time_stamp=?", uid + "", time + "").findFirst(TB_Weight.class);
        assertEquals(62.9f, weight.getWeight(), 0.001);
        assertEquals(515, weight.getBodyImpedance());
        // 62.9 / (1.72 × 1.72) ≈ 21.26, so the stored BMI must match a height of 1.72 m within
        // 0.1.
        assertEquals(62.9 / (1.72 * 1.72), weight.getHtBMI(), 0.1);
        assertTrue(weight.getHtBodyfatPercentage() > 5);

        ScaleBodyFat sent = null;
        // Downloads 30 days of data from 20240501 and keeps the record whose date equals the
        // weighing's time; with duplicates the last one wins.
        for (ScaleBodyFat b : APIFactory.getInstance().downLoadScaleData(uid, 30, "20240501").execute().body().getContent()) {
            if (b.getRecord_date() == time) sent = b;
        }
        assertNotNull(sent);
        // The server must hold the same body fat that was worked out locally.
        assertEquals(weight.getHtBodyfatPercentage(), sent.getBodyfat(), 0.01);

        ActivityController<WeightPageActivity> pages = Robolectric.buildActivity(WeightPageActivity.class).setup();
        WeightPageActivity page = pages.get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("62.9", page.scaleWifiWeight.getText().toString());
        // Index 0 of the page's data list is BMI and index 1 is body fat, each shown with one
        // decimal.
        assertEquals(String.format(Locale.US, "%.1f", weight.getHtBMI()), page.dataList.get(0).getValue());
        assertEquals(String.format(Locale.US, "%.1f", weight.getHtBodyfatPercentage()), page.dataList.get(1).getValue());
        pages.destroy();
    }
}
