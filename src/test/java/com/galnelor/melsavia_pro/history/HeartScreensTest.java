/*
 * Checks the heart-rate day screen and history screen against one hour of minute readings and one
 * sport record that carries zone minutes. The day screen reads them synchronously once built. The
 * history screen loads asynchronously, so its first tab and its zones tab are awaited.
 */
package com.galnelor.melsavia_pro.history;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_heartrate_data;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_heartRate_data_hours;
import com.galnelor.melsavia_pro.history.heartdetails.activity.HeartDetailsActivity;
import com.galnelor.melsavia_pro.history.heartdetails.activity.HeartHistoryActivity;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.HeartDownData2;
import com.galnelor.melsavia_pro.network.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HeartScreensTest {
    /**
     * A per-run user id in the 500000 range, so each run's rows stay separate in the shared
     * tables.
     */
    private final long uid = 500000 + System.nanoTime() % 100000;
    private final DateUtil today = new DateUtil();

    /** Today at 8: half an hour at 70, half at 90; a sport record with 5, 12 and 3 minutes in the first three zones. */
    @Before
    public void setUp() {
        LocalServer.logIn(uid);
        UserConfig.getInstance().setSleepDevice("F1");
        List<Integer> minutes = new ArrayList<>();
        // Sixty minute values: minutes 0 to 29 at 70 and 30 to 59 at 90. The hour's average is 80,
        // its low 70 and its high 90.
        for (int i = 0; i < 60; i++) minutes.add(i < 30 ? 70 : 90);
        TB_v3_heartRate_data_hours hour = new TB_v3_heartRate_data_hours();
        hour.setUid(uid);
        hour.setData_from("F1");
        hour.setYear(today.getYear());
        hour.setMonth(today.getMonth());
        hour.setDay(today.getDay());
        hour.setHours(8);
        hour.setDetail_data(new Gson().toJson(minutes));
        hour.save();
        // The zone minutes 5, 12 and 3 add up to 20, matching the sport record's 1200 s span set
        // below.
        HeartDownData2 zones = new Gson().fromJson("{\"r1Time\":5,\"r2Time\":12,\"r3Time\":3}", HeartDownData2.class);
        TB_heartrate_data sport = new TB_heartrate_data();
        sport.setUid(uid);
        sport.setData_from("F1");
        // The sport record starts at 09:00 today, as a Unix timestamp in seconds.
        sport.setStart_time(new DateUtil(today.getYear(), today.getMonth(), today.getDay(), 9, 0, 0).getUnixTimestamp());
        sport.setEnd_time(sport.getStart_time() + 1200);
        sport.setDetail_data(new Gson().toJson(zones));
        sport.save();
    }

    @Test
    public void dayShowsValuesAndZones() {
        HeartDetailsActivity day = Robolectric.buildActivity(HeartDetailsActivity.class).setup().get();
        // Average, lowest and highest of the hour at 8: 80, 70, 90.
        assertEquals("80", text(day.findViewById(R.id.details_midden_txt1)));
        assertEquals("70", text(day.findViewById(R.id.details_midden_txt2)));
        assertEquals("90", text(day.findViewById(R.id.details_midden_txt3)));
        View zones = day.findViewById(R.id.heart_51layout);
        assertEquals("5", text(zones.findViewById(R.id.heart_area1)));
        assertEquals("12", text(zones.findViewById(R.id.heart_area2)));
    }

    /** The history's first page shows today's highest and lowest; the second, today's zones. */
    @Test
    public void historyShowsDayValuesAndZones() throws Exception {
        final HeartHistoryActivity history = Robolectric.buildActivity(HeartHistoryActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // 90 appears once the history's first page has loaded today.
        LocalServer.await(() -> "90".equals(text(history.findViewById(R.id.heart_highest))));
        assertEquals("70", text(history.findViewById(R.id.heart_lowest)));

        history.findViewById(R.id.heart_tab2).performClick();
        shadowOf(getMainLooper()).idle();
        // Fragment 1 is the page shown after clicking the second tab.
        final View page = history.getSupportFragmentManager().getFragments().get(1).getView();
        LocalServer.await(() -> "12".equals(text(page.findViewById(R.id.heart_area2))));
        assertEquals("3", text(page.findViewById(R.id.heart_area3)));
    }

    /**
     * Casts the view to TextView and returns its text.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
