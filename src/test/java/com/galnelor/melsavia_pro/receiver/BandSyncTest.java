/*
 * Runs a full connect of the example band with SDK type 1 for a fresh user. The weather is
 * downloaded first; connecting then writes the time, profile and weather to the band and pulls its
 * records into the LitePal tables. A second wait lasts until the walk, sleep and hourly heart rows
 * are all marked uploaded, and the server is then queried directly to prove the data arrived. The
 * other test calls the private weather handler by reflection with a Celsius reply and checks the
 * temperatures stored in UserConfig.
 */
package com.galnelor.melsavia_pro.receiver;

import android.content.Context;

import com.galnelor.melsavia_pro.SQLiteTable.TB_UserProfile;
import com.galnelor.melsavia_pro.SQLiteTable.TB_heartrate_data;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_heartRate_data_hours;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_sleep_data;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_sport_data;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_walk;
import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.Weather24h0verseasRsp;
import com.galnelor.melsavia_pro.moldel.Weather24hBean;
import com.galnelor.melsavia_pro.moldel.retrofit_send.SportDownSend;
import com.galnelor.melsavia_pro.network.DataUtil;
import com.galnelor.melsavia_pro.network.LocalServer;
import com.galnelor.melsavia_pro.network.retrofit.APIFactory;
import com.galnelor.melsavia_pro.task.v3_task.BackgroundThreadManager_upOrdown;
import com.galnelor.melsavia_pro.task.v3_task.DownloadWeatherDataTask;
import com.galnelor.melsavia_pro.util.BluetoothUtil;
import com.galnelor.melsavia_pro.util.JsonUtil;
import com.melsavia.blemidautumn.utils.JsonTool;
import com.melsavia.blemidautumn.bluetooth.impl.StandInDevice;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BandSyncTest {
    private static final String NAME = "AG-LLHR01-2B1A", ADDRESS = "C4:7C:8D:6A:2B:1A";

    @BeforeClass
    public static void startServer() {
        LocalServer.url();
    }

    /**
     * Connecting to a bound band sends it the time, the profile and the weather, syncs its day of
     * steps, sport, sleep and heart rate into the tables, and uploads them to the server.
     */
    @Test
    public void connectingSyncsTheBandAndUploads() throws Exception {
        System.setProperty(StandInDevice.DATA_FILE_PROPERTY, "stubs/ble/devices-example.json");
        Context context = MelsaviaApplication.getContext();
        // Differs per run, so rows from earlier runs do not add to the counts below.
        final long uid = 800000 + System.nanoTime() % 100000;
        UserConfig config = UserConfig.getInstance();
        config.setNewUID(uid);
        config.setDerviceName(NAME);
        config.setDerviceAddress(ADDRESS);
        config.setSleepDevice(NAME);
        config.setLocality("Porto");
        config.setLatitude("41.15");
        config.setLongitude("-8.61");
        config.save();
        // These values return in the profile written to the band: height, weight, gender, the age
        // derived from the 1990 birth year, and the 9000 step target.
        TB_UserProfile profile = new TB_UserProfile();
        profile.setUid(uid);
        profile.setHeight(172);
        profile.setWeight(68);
        profile.setGender(1);
        profile.setBirthday("1990-04-02");
        profile.setTarget_step(9000);
        profile.save();

        // The weather must be in UserConfig before connecting, because the weather written to the
        // band is compared with it.
        BackgroundThreadManager_upOrdown.getInstance().addTask(new DownloadWeatherDataTask(context));
        LocalServer.await(() -> UserConfig.getInstance().getTemperature() != null);
        MelsaviaApplication.getInstance().getmService().setSDKType(context, 1);
        BluetoothUtil.connect();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals(11500, DataUtil.queryWalks(uid, "20240520", NAME).getStep());
        List<TB_v3_sport_data> sports = DataSupport.where("uid=?", uid + "").find(TB_v3_sport_data.class);
        assertEquals(1, sports.size());
        // The workout starts at 18:00, held as minutes since midnight: 18 × 60 = 1080.
        assertEquals(18 * 60, sports.get(0).getStart_time());
        assertEquals(1, DataSupport.where("uid=?", uid + "").count(TB_heartrate_data.class));
        assertEquals(3, DataSupport.where("uid=? and day=20", uid + "").count(TB_v3_heartRate_data_hours.class));
        // The night that began at 23:10 on the 20th is the 21st's: 150 minutes deep, 250 light.
        int[] minutes = new int[7];
        // Sums each segment's minutes under its sleep type, which indexes the array, so every type
        // seen must be below 7.
        for (TB_v3_sleep_data s : DataSupport.where("uid=? and day=21", uid + "").find(TB_v3_sleep_data.class)) {
            minutes[s.getSleep_type()] += s.getActivity();
        }
        assertEquals(150, minutes[DataUtil.SLEEP_DEEP]);
        assertEquals(250, minutes[DataUtil.SLEEP_LIGHT]);
        assertEquals(410, minutes[DataUtil.SLEEP_END]);

        // Polls until none of the three tables holds a row of this user not yet uploaded, so the
        // server queries that follow can see the data.
        LocalServer.await(() -> DataSupport.where("uid=? and _uploaded=0", uid + "").count(TB_v3_walk.class)
                + DataSupport.where("uid=? and _uploaded=0", uid + "").count(TB_v3_sleep_data.class)
                + DataSupport.where("uid=? and _uploaded=0", uid + "").count(TB_v3_heartRate_data_hours.class) == 0);
        // Synchronous Retrofit calls read the server's copy of the walk on the 20th and the night
        // of the 21st.
        assertEquals(11500, APIFactory.getInstance().downWalkData(new SportDownSend(uid, 1, "20240520"))
                .execute().body().getContent().get(0).getStep());
        assertEquals(1, APIFactory.getInstance().downSleepData(new SportDownSend(uid, 1, "20240521"))
                .execute().body().getContent().size());

        StandInDevice band = StandInDevice.get(ADDRESS);
        // The band's time starts as yyyy-MM-dd; dropping the dashes gives today's date in yyyyMMdd
        // form.
        assertEquals(new DateUtil().getSyyyyMMddDate(), band.getTime().substring(0, 10).replace("-", ""));
        // Age is the current year minus 1990, with no allowance for whether the birthday has
        // passed yet.
        int age = Calendar.getInstance().get(Calendar.YEAR) - 1990;
        assertArrayEquals(new int[]{172, 68, 1, age, 9000}, band.getProfile());
        // The weather written holds 0, then the stored temperature as a number, then the weather
        // type.
        assertArrayEquals(new int[]{0, Integer.parseInt(UserConfig.getInstance().getTemperature()),
                UserConfig.getInstance().getWeatherType()}, band.getWeather());
    }

    /** A weather answer in Celsius keeps the hour's temperature as given, as it keeps the current one. */
    @Test
    public void celsiusWeatherKeepsItsHourlyTemperatures() throws Exception {
        // The handler is private, so it is made accessible and invoked directly, with no network
        // involved.
        Method handle = DownloadWeatherDataTask.class.getDeclaredMethod("handleOverseasWeather24hRsp", Weather24h0verseasRsp.class);
        handle.setAccessible(true);
        // One hourly entry whose temperature is 18.0 in unit C.
        handle.invoke(new DownloadWeatherDataTask(MelsaviaApplication.getContext()), JsonUtil.fromJson(
                "{\"data\": [{\"EpochDateTime\": 1, \"Temperature\": {\"Unit\": \"C\", \"Value\": 18.0}, \"WeatherIcon\": 1}]}",
                Weather24h0verseasRsp.class));
        assertEquals("18", UserConfig.getInstance().getTemperature());
        assertEquals(18, JsonTool.getListJson(UserConfig.getInstance().getWeather24h(), Weather24hBean.class).get(0).temperature, 0);
    }
}
