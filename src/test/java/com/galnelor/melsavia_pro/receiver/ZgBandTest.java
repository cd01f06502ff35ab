/*
 * Runs the example band through the ZG path (SDK type 3) by copying the example devices file with
 * its sdkType changed, then connecting for a fresh user with a 12000 step target. It checks that
 * the write recorded under 0x07 carries that target and that a time was written. It also checks
 * that the records the example band yields in the other tests land in the tables: 11500 steps on
 * the 20th, one workout, three hourly heart rows and seven sleep segments on the 21st.
 */
package com.galnelor.melsavia_pro.receiver;

import android.content.Context;

import com.galnelor.melsavia_pro.SQLiteTable.TB_UserProfile;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_heartRate_data_hours;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_sleep_data;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_sport_data;
import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.network.DataUtil;
import com.galnelor.melsavia_pro.network.LocalServer;
import com.galnelor.melsavia_pro.util.BluetoothUtil;
import com.melsavia.blemidautumn.bluetooth.impl.StandInDevice;
import com.melsavia.blemidautumn.utils.ByteUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZgBandTest {
    private static final String NAME = "AG-LLHR01-2B1A", ADDRESS = "C4:7C:8D:6A:2B:1A";

    @BeforeClass
    public static void startServer() {
        LocalServer.url();
    }

    /** The example band as a ZG band (SDK type 3): its step target and time go to it, its records come in. */
    @Test
    public void zgBandIsSetAndSynced() throws Exception {
        File file = File.createTempFile("zg-band", ".json");
        file.deleteOnExit();
        String example = new String(Files.readAllBytes(new File("stubs/ble/devices-example.json").toPath()), StandardCharsets.UTF_8);
        // Only the exact text "sdkType": 1 is replaced, so the copy differs from the example in
        // the band's type alone.
        Files.write(file.toPath(), example.replace("\"sdkType\": 1", "\"sdkType\": 3").getBytes(StandardCharsets.UTF_8));
        System.setProperty(StandInDevice.DATA_FILE_PROPERTY, file.getPath());
        Context context = MelsaviaApplication.getContext();
        // Clock-based, so this run's rows are not mixed with those of earlier runs.
        long uid = 820000 + System.nanoTime() % 100000;
        UserConfig config = UserConfig.getInstance();
        config.setNewUID(uid);
        config.setDerviceName(NAME);
        config.setDerviceAddress(ADDRESS);
        config.setSleepDevice(NAME);
        config.save();
        TB_UserProfile profile = new TB_UserProfile();
        profile.setUid(uid);
        // Only the step target is set, and it is read back from the band's 0x07 write below.
        profile.setTarget_step(12000);
        profile.save();

        // Type 3 matches the sdkType written into the copied file.
        MelsaviaApplication.getInstance().getmService().setSDKType(context, 3);
        BluetoothUtil.connect();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));

        StandInDevice band = StandInDevice.get(ADDRESS);
        // The 0x07 write decodes to the 12000 target set in the profile.
        assertEquals(12000, ByteUtil.bytesToInt(band.getWritten(0x07)));
        assertNotNull(band.getTime());
        assertEquals(11500, DataUtil.queryWalks(uid, "20240520", NAME).getStep());
        assertEquals(1, DataSupport.where("uid=?", uid + "").count(TB_v3_sport_data.class));
        assertEquals(3, DataSupport.where("uid=?", uid + "").count(TB_v3_heartRate_data_hours.class));
        assertEquals(7, DataSupport.where("uid=? and day=21", uid + "").count(TB_v3_sleep_data.class));
    }
}
