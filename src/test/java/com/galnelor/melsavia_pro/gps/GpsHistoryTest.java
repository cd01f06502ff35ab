/*
 * Puts runs on LocalServer through the GPS APIFactory, or saves downloaded runs (TB_location_down)
 * and track points (TB_location) locally. The tests then open GpsDetailActivity for the history or
 * GpsRunActivity for one record and read the views. A per-instance uid is logged in before each
 * test. The tests cover history totals, paging, surviving recreation, distance and time, splits,
 * pace and cadence charts, imperial units and stride from height. chartOfA222MetresAMinuteRun,
 * run, downloaded and texts build the data and read the views.
 */
package com.galnelor.melsavia_pro.gps;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_UserProfile;
import com.galnelor.melsavia_pro.gps.activity.GpsRunActivity;
import com.galnelor.melsavia_pro.gps.data.TB_location;
import com.galnelor.melsavia_pro.gps.data.TB_location_down;
import com.galnelor.melsavia_pro.gps.model.GpsUpTotal;
import com.galnelor.melsavia_pro.gps.network.APIFactory;
import com.galnelor.melsavia_pro.moldel.UserConfig;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GpsHistoryTest {
    /**
     * Differs between instances, so rows and server records from other tests never match.
     */
    private final long uid = 900000 + System.nanoTime() % 100000;
    //2024-03-05 08:00 与 2024-03-09 18:00 (UTC)
    private static final long RUN1 = 1709625600L, RUN2 = 1710007200L;

    @Before
    public void setUp() {
        LocalServer.logIn(uid);
    }

    /** Two runs on the server: the history shows their count, time and total distance, and a row opens the record. */
    @Test
    public void historyShowsRunsWithTotals() throws Exception {
        // The two runs take 1800 + 1200 = 3000 s, which is 00:50:00, and cover 3000 + 2200 = 5200
        // m, which is 5.2 km.
        List<GpsUpTotal> runs = new ArrayList<>();
        runs.add(run(RUN1, 1800, 3000));
        runs.add(run(RUN2, 1200, 2200));
        assertEquals(0, APIFactory.getInstance().upGpsDetailData(uid, runs).execute().body().getRetCode());

        GpsDetailActivity history = Robolectric.buildActivity(GpsDetailActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) history.findViewById(R.id.swipe_target);
        // The adapter reports four items for the two runs; the wait ends once the server reply has
        // filled it.
        LocalServer.await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("2", ((TextView) history.findViewById(R.id.gps_detail_dis)).getText().toString());
        assertEquals("00:50:00", ((TextView) history.findViewById(R.id.gps_detail_time)).getText().toString());
        List<String> totals = texts(history.findViewById(R.id.sport_data_vp), R.id.num_text);
        assertTrue(totals.toString(), totals.contains("5.2"));

        shadowOf(getMainLooper()).idle();
        // The third laid-out row opens RUN1's record, passing its start as start_time.
        list.getChildAt(2).performClick();
        Intent intent = shadowOf(history).getNextStartedActivity();
        assertEquals(GpsRunActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(RUN1, intent.getLongExtra("start_time", 0));
    }

    /** Twenty-five rides on the server: the rides' list loads its second page from its footer. */
    @Test
    public void ridesLoadSecondPage() throws Exception {
        List<GpsUpTotal> rides = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            // The rides start one hour apart and all have sport type 1, which the intent extra
            // below selects.
            GpsUpTotal ride = run(RUN1 + i * 3600, 1200, 5000);
            ride.setSports_type(1);
            rides.add(ride);
        }
        assertEquals(0, APIFactory.getInstance().upGpsDetailData(uid, rides).execute().body().getRetCode());

        GpsDetailActivity history = Robolectric.buildActivity(GpsDetailActivity.class,
                new Intent().putExtra("sport_type", 1)).setup().get();
        final RecyclerView list = (RecyclerView) history.findViewById(R.id.swipe_target);
        // 22 items after the first load.
        LocalServer.await(() -> list.getAdapter().getItemCount() == 22);
        // Scrolling to position 21 lays out the end of the list, so the last child is the footer
        // that loads more.
        list.scrollToPosition(21);
        shadowOf(getMainLooper()).idle();
        list.getChildAt(list.getChildCount() - 1).performClick();
        // The footer click adds five items.
        LocalServer.await(() -> list.getAdapter().getItemCount() == 27);
    }

    /** A record turned sideways keeps one map page, not a second one over the first. */
    @Test
    public void recordRecreatedKeepsOneMap() {
        GpsRunActivity record = Robolectric.buildActivity(GpsRunActivity.class,
                new Intent().putExtra("start_time", RUN2).putExtra("sport_type", 0)).setup().recreate().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, record.getSupportFragmentManager().getFragments().size());
    }

    /** A downloaded run with its track: the record screen shows its distance and time, its splits per kilometre and its pace chart. */
    @Test
    public void recordShowsRunAndSplits() {
        TB_location_down down = new TB_location_down();
        down.setUid(uid);
        down.setTime_id(RUN1);
        down.setEnd_time(RUN1 + 600);
        down.setTime(600);
        // 2224 m is shown as "2.2" and 600 s as 00:10:00.
        down.setDistance(2224);
        down.setSport_type(0);
        down.save();
        //向北每20秒约111米，共20段; the last 20 s only 28 m, so the closing 40 s run at 4.8 min/km
        for (int i = 0; i <= 20; i++) {
            TB_location point = new TB_location();
            point.setUid(uid);
            point.setTime_id(RUN1);
            point.setTime(RUN1 + i * 20);
            // Points 0 to 19 step 0.001° north, about 111 m each. Point 20 uses 19.25, so the last
            // step is 0.00025°, about 28 m.
            point.setLat(31.0 + Math.min(i, 19.25) * 0.001);
            point.setLon(121.0);
            point.save();
        }

        GpsRunActivity record = Robolectric.buildActivity(GpsRunActivity.class,
                new Intent().putExtra("start_time", RUN1).putExtra("sport_type", 0)).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("2.2", ((TextView) ((ViewGroup) record.findViewById(R.id.distance_tv)).getChildAt(0)).getText().toString());
        assertEquals("00:10:00", ((TextView) record.findViewById(R.id.time)).getText().toString());

        record.findViewById(R.id.interval_data_btn).performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView splits = (RecyclerView) record.findViewById(R.id.rlv_datas);
        // The 2224 m run gives three splits: two full kilometres and the remainder.
        assertEquals(3, splits.getAdapter().getItemCount());

        // The chart tab shows the fastest minute's pace.
        record.findViewById(R.id.chart_btn).performClick();
        shadowOf(getMainLooper()).idle();
        // Three 111 m steps make 333 m in the fastest minute, and 1000 / 333 gives 3.0 min/km.
        assertEquals("3'0''", ((TextView) record.findViewById(R.id.tv_fastest_value)).getText().toString());
        // The pace axis reaches past the slowest minute and the slow closing part-minute, so the line lies inside the chart.
        final List<String> axis = new ArrayList<>();
        // Only the pace chart's axis labels are recorded, and the expected values are its two
        // ends.
        record.findViewById(R.id.dlcv_pace).draw(new Canvas(Bitmap.createBitmap(320, 160, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                axis.add(text);
            }
        });
        assertEquals("[0'0'', 6'0'']", axis.toString());
    }

    /** A run at 222 m a minute: the chart's average cadence is, as its maximum, metres over the 0.8 m stride. */
    @Test
    public void chartAverageCadenceInSteps() {
        GpsRunActivity record = chartOfA222MetresAMinuteRun();
        // 0.002° a minute is about 222 m; 222 / 0.8 = 277.5, shown as 277.
        assertEquals("277", ((TextView) record.findViewById(R.id.tv_max_value)).getText().toString());
        assertEquals("277", ((TextView) record.findViewById(R.id.tv_rate_avg_value)).getText().toString());
    }

    /** The same run for a user of imperial units: the chart's paces are per mile, as its labels say. */
    @Test
    public void chartPacesPerMileInImperialUnits() {
        int unit = UserConfig.getInstance().getProfileUnit();
        // Unit 2 is the imperial setting. It is restored in finally because UserConfig is a
        // singleton shared with the other tests.
        UserConfig.getInstance().setProfileUnit(2);
        try {
            GpsRunActivity record = chartOfA222MetresAMinuteRun();
            assertEquals("(min/mi)", ((TextView) record.findViewById(R.id.tv_pace_unit)).getText().toString());
            // 1609 m / 222 m a minute is about 7.25 min, that is 7 min 15 s per mile.
            assertEquals("7'15''", ((TextView) record.findViewById(R.id.tv_fastest_value)).getText().toString());
            assertEquals("7'15''", ((TextView) record.findViewById(R.id.tv_pace_avg_value)).getText().toString());
        } finally {
            UserConfig.getInstance().setProfileUnit(unit);
        }
    }

    /** A three-minute run north at about 222 m a minute, opened on its record's chart tab. */
    private GpsRunActivity chartOfA222MetresAMinuteRun() {
        // A 180 s, 600 m run: three minutes at about 200 m a minute.
        downloaded(RUN2, 180, 600);
        for (int i = 0; i <= 3; i++) {
            TB_location point = new TB_location();
            point.setUid(uid);
            point.setTime_id(RUN2);
            point.setTime(RUN2 + i * 60);
            // Four points, one minute apart, each 0.002° further north.
            point.setLat(31.0 + i * 0.002);
            point.setLon(121.0);
            point.save();
        }

        GpsRunActivity record = Robolectric.buildActivity(GpsRunActivity.class,
                new Intent().putExtra("start_time", RUN2).putExtra("sport_type", 0)).setup().get();
        // Gives the record time to load its track before the chart tab is opened.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        record.findViewById(R.id.chart_btn).performClick();
        shadowOf(getMainLooper()).idle();
        return record;
    }

    /** A runner 180 cm tall: the record takes the stride from the height, 0.45 of it plus 13 cm for a run. */
    @Test
    public void recordStrideFollowsHeight() {
        TB_UserProfile profile = new TB_UserProfile();
        profile.setUid(uid);
        profile.setHeight(180);
        profile.save();
        downloaded(RUN2, 600, 2000);

        GpsRunActivity record = Robolectric.buildActivity(GpsRunActivity.class,
                new Intent().putExtra("start_time", RUN2).putExtra("sport_type", 0)).setup().get();
        shadowOf(getMainLooper()).idle();
        // 180 × 0.45 + 13 = 81 + 13 = 94 cm.
        assertEquals("94", ((TextView) ((ViewGroup) record.findViewById(R.id.stride_tv)).getChildAt(0)).getText().toString());
    }

    private GpsUpTotal run(long start, int seconds, float meters) {
        GpsUpTotal total = new GpsUpTotal();
        total.setUid(uid);
        total.setTimeStart(start);
        total.setTimeEnd(start + seconds);
        total.setSports_type(0);
        total.setDistance(meters);
        // Calories are set to the distance divided by 20.
        total.setCalorie(meters / 20);
        total.setData_from("0");
        return total;
    }

    /**
     * Only the summary row is saved; any track points have to be saved by the caller.
     */
    private void downloaded(long start, int seconds, float meters) {
        TB_location_down down = new TB_location_down();
        down.setUid(uid);
        down.setTime_id(start);
        down.setEnd_time(start + seconds);
        down.setTime(seconds);
        down.setDistance(meters);
        down.setSport_type(0);
        down.save();
    }

    private static List<String> texts(View view, int id) {
        List<String> found = new ArrayList<>();
        // Any view with the id is cast to TextView, so the id must name TextViews only.
        if (view.getId() == id) {
            found.add(((TextView) view).getText().toString());
        }
        // Searches depth-first and collects matches from every page of the pager, in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }
}
