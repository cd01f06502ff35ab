/*
 * Tests the fatigue history screen against the local server and the LitePal tables. The first test
 * seeds a day three days back on the server and a local reading for today. It then checks the
 * shown range, the upload of today's reading, and that scrolling back pulls the older day into the
 * chart. The second test fills the tables through the example MTK band's sync and checks the shown
 * days and their upload.
 */
package com.galnelor.melsavia_pro.history;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_fatigue_history;
import com.galnelor.melsavia_pro.history.fatiguedetails.FatigueHistoryActivity;
import com.galnelor.melsavia_pro.history.fatiguedetails.data.FatigueData;
import com.galnelor.melsavia_pro.history.fatiguedetails.data.FatigueNet;
import com.galnelor.melsavia_pro.history.fatiguedetails.data.FatigueSend;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.network.LocalServer;
import com.galnelor.melsavia_pro.network.retrofit.APIFactory;
import com.galnelor.melsavia_pro.receiver.MtkBandTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FatigueHistoryTest {
    /**
     * A per-run user id in the 400000 range, so this run's rows and server records do not mix with
     * other runs'.
     */
    private final long uid = 400000 + System.nanoTime() % 100000;

    @BeforeClass
    public static void startServer() {
        // Called once before any test, ahead of the first API call made through APIFactory.
        LocalServer.url();
    }

    /** Today's new reading is shown and uploaded; scrolling back to it brings the older day the server holds. */
    @Test
    public void showsServerDaysAndUploadsNewValue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // LitePal needs the application before any table row is saved or queried.
        LitePal.initialize(app);
        UserConfig.getInstance(app).setNewUID(uid);
        UserConfig.getInstance().setSleepDevice("F1");
        DateUtil earlier = new DateUtil();
        // Three days back is outside what the screen shows at first; the chart must scroll back to
        // load it.
        earlier.addDay(-3);
        FatigueNet day = new FatigueNet();
        day.setData_from("F1");
        // The record date is the yyyyMMdd string parsed as an int.
        day.setRecordDate(Integer.parseInt(earlier.getSyyyyMMddDate()));
        // Readings of 40 and 60 make that day's minimum 40 and maximum 60, asserted after the
        // scroll.
        day.setFatigues(Arrays.asList(new FatigueData("08:00", 40), new FatigueData("20:00", 60)));
        FatigueSend send = new FatigueSend();
        send.setUid(uid);
        send.setDailyData(Collections.singletonList(day));
        // A return code of 0 is the server's success.
        assertEquals(0, APIFactory.getInstance().sendFatigue(send).execute().body().getRetCode());
        DateUtil today = new DateUtil();
        TB_fatigue_history reading = new TB_fatigue_history();
        reading.setUid(uid);
        reading.setData_from("F1");
        reading.setYear(today.getYear());
        reading.setMonth(today.getMonth());
        reading.setDay(today.getDay());
        // The row's time is the timestamp of today's midnight, built from the date parts alone.
        reading.setTime(new DateUtil(today.getYear(), today.getMonth(), today.getDay()).getTimestamp());
        reading.setDate(today.getSyyyyMMddDate());
        // One reading of 55 at 09:30, so today's range is shown as 55-55.
        reading.setDetail(new Gson().toJson(Collections.singletonList(new FatigueData("09:30", 55))));
        reading.save();

        final FatigueHistoryActivity history = Robolectric.buildActivity(FatigueHistoryActivity.class).setup().get();
        // 600 ms of looper time lets the screen start its load and upload.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        // Today's row is marked upload=1 once the screen has sent it.
        LocalServer.await(() -> DataSupport.where("uid=? and upload=1", uid + "").count(TB_fatigue_history.class) == 1);
        assertEquals("55-55", ((TextView) history.findViewById(R.id.fatigue_range)).getText().toString());
        // The server then holds two days: the one sent above and today's reading. The far-future
        // date string keeps both before the query's end date.
        assertEquals(2, APIFactory.getInstance().getFatigueData(uid, 7, "29991231").execute().body().getData().size());

        final RecyclerView chart = (RecyclerView) history.findViewById(R.id.fatigue_recycler);
        // A negative x scroll moves the chart back in time, so the screen loads older days.
        chart.smoothScrollBy(-200, 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The adapter grows to eight entries once the older data arrives.
        LocalServer.await(() -> chart.getAdapter().getItemCount() == 8);
        // Entry 3 carries the day seeded three days back, with its 40 to 60 range.
        assertEquals(60, history.dataEntities.get(3).max);
        assertEquals(40, history.dataEntities.get(3).min);
    }

    /** The MTK band's readings of its three days, filed by its sync: the history shows them and sends them to the server. */
    @Test
    public void mtkBandsDaysShowAndReachTheServer() throws Exception {
        UserConfig.getInstance(RuntimeEnvironment.getApplication()).setNewUID(uid);
        // Fills the tables with the band's synced readings for this uid.
        MtkBandTest.connectExampleBand();
        FatigueHistoryActivity history = Robolectric.buildActivity(FatigueHistoryActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        // All three of the band's days must be marked uploaded.
        LocalServer.await(() -> DataSupport.where("uid=? and upload=1", uid + "").count(TB_fatigue_history.class) == 3);
        // The screen holds nine entries for the band's three days.
        assertEquals(9, history.dataEntities.size());
        assertEquals("61-58", ((TextView) history.findViewById(R.id.fatigue_range)).getText().toString());
        assertEquals(3, APIFactory.getInstance().getFatigueData(uid, 7, "29991231").execute().body().getData().size());
    }
}
