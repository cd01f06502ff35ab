/*
 * Tests the sport day, run and history screens with records seeded into the LitePal tables or
 * uploaded to the local server. The helpers walk, run and minutes build rows for today for this
 * test's uid. openRun and tab open RunActivity for a 30 minute span and switch its tabs, whose
 * fragments are found by tag. The tests check totals, rows, paces, heart-rate zones, splits and
 * month history, plus the example MTK band's synced run. They also check that a history closed at
 * once starts nothing.
 */
package com.galnelor.melsavia_pro.history;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_61_data;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_sport_data;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_walk;
import com.galnelor.melsavia_pro.activity.RunActivity;
import com.galnelor.melsavia_pro.history.sportdetails.activity.SportDetailsActivity;
import com.galnelor.melsavia_pro.history.sportdetails.activity.SportHistoryActivity;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.retrofit_send.WalkData;
import com.galnelor.melsavia_pro.moldel.retrofit_send.WalkUpSend;
import com.galnelor.melsavia_pro.moldel.version_3.Detail_data;
import com.galnelor.melsavia_pro.network.LocalServer;
import com.galnelor.melsavia_pro.network.retrofit.APIFactory;
import com.galnelor.melsavia_pro.receiver.MtkBandTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SportScreensTest {
    /**
     * A per-run user id in the 600000 range keeps each run's rows and server records apart.
     */
    private final long uid = 600000 + System.nanoTime() % 100000;
    private final DateUtil today = new DateUtil();
    /**
     * Start of today as a Unix timestamp in seconds. Run spans given in minutes of the day are
     * offset from it.
     */
    private final long dayStart = new DateUtil(today.getYear(), today.getMonth(), today.getDay()).getUnixTimestamp();

    @Before
    public void setUp() {
        LocalServer.logIn(uid);
        UserConfig.getInstance().setSleepDevice("F1");
        // Sets the model type to 1 for every test in this class.
        UserConfig.getInstance().setModelType(1);
    }

    /** The day's walking and its run: the day's totals, a row each, and the run's row opens RunActivity for its span. */
    @Test
    public void dayListsRecordsAndOpensRun() {
        walk(3000, 2100, 120);
        // A run from minute 480 to 510, that is 08:00 to 08:30.
        run(480, 510);
        SportDetailsActivity day = Robolectric.buildActivity(SportDetailsActivity.class).setup().get();
        RecyclerView list = (RecyclerView) day.findViewById(R.id.sport_recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        // The asserted totals are the run record's 4000 steps, 4200 m shown as 4.20 and 250 kcal,
        // not the walk's 3000 steps.
        assertEquals("4000", text(day, R.id.sport_step_txt));
        assertEquals("4.20", text(day, R.id.sport_distance_txt));
        assertEquals("250", text(day, R.id.sport_calories_txt));

        // Row 1 is the run; row 0 is the walk.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.details_item_enter).performClick();
        Intent intent = shadowOf(day).getNextStartedActivity();
        assertEquals(RunActivity.class.getName(), intent.getComponent().getClassName());
        // 480 × 60 s after the day's start is 08:00.
        assertEquals(dayStart + 480 * 60, intent.getLongExtra("start_time", 0));
        assertEquals(dayStart + 510 * 60, intent.getLongExtra("end_time", 0));
    }

    /** A run's minute records, from the day's file on the server: its distance, heart rate and zones, its splits by kilometre and its fastest pace. */
    @Test
    public void runShowsRecordWithCharts() throws Exception {
        // The run starts at 08:00 today.
        long start = dayStart + 8 * 3600;
        // Thirty minutes of 140 m each add up to 4200 m. The heart rate goes from 100 to 129.
        List<TB_61_data> minutes = minutes(start, 140, 100);
        File file = File.createTempFile("day61", ".txt");
        Files.write(file.toPath(), new Gson().toJson(minutes).getBytes("UTF-8"));
        // Uploads the day's minute records as a JSON file, so the run screen has to download them.
        assertEquals(0, APIFactory.getInstance().upSd_61_File(uid, today.getSyyyyMMddDate(), "F1", file).execute().body().getRetCode());

        RunActivity run = openRun(start);
        // All 30 downloaded minutes are stored locally.
        LocalServer.await(() -> DataSupport.where("uid=?", uid + "").count(TB_61_data.class) == 30);
        // 4200 m is shown as 4.2 km in the first child of the distance group.
        assertEquals("4.2", ((TextView) ((ViewGroup) run.findViewById(R.id.distance_tv)).getChildAt(0)).getText().toString());

        View heart = tab(run, R.id.heart_btn, "heart");
        // Heart rates 100 to 129 average 114.5, shown as 114; the lowest is 100 and the highest
        // 129.
        assertEquals("114", text(heart, R.id.details_midden_txt1));
        assertEquals("100", text(heart, R.id.details_midden_txt2));
        assertEquals("129", text(heart, R.id.details_midden_txt3));
        //最大心率220：<=110 的11分钟，<=132 的19分钟
        assertEquals("11", text(heart, R.id.f151_area1));
        // Rates 100 to 110 are 11 minutes and 111 to 129 are 19 minutes, which covers all 30.
        assertEquals("19", text(heart, R.id.f151_area2));

        View data = tab(run, R.id.interval_data_btn, "data");
        // 4.2 km gives five split rows: four whole kilometres and the last 0.2 km.
        assertEquals(5, ((RecyclerView) data.findViewById(R.id.rlv_datas)).getAdapter().getItemCount());
        View chart = tab(run, R.id.chart_btn, "chart");
        // 140 m a minute is 1000/140 ≈ 7.14 min per km, which is 7 min 8 s.
        assertEquals("7'8''", text(chart, R.id.tv_fastest_value));
        // The maximum shown is the 150 steps every minute carries.
        assertEquals("150", text(chart, R.id.tv_max_value));
    }

    /** A hard run, every minute's heart rate above 180: the lowest shown is the lowest read. */
    @Test
    public void runAbove180ShowsItsLowestHeartRate() {
        long start = dayStart + 8 * 3600;
        // Minutes saved straight to the table, with the heart rate running 185 to 214.
        for (TB_61_data minute : minutes(start, 140, 185)) minute.save();
        assertEquals("185", text(tab(openRun(start), R.id.heart_btn, "heart"), R.id.details_midden_txt2));
    }

    /** A run whose minutes carry no distance shows no average pace. */
    @Test
    public void runWithoutDistanceShowsNoAveragePace() {
        long start = dayStart + 8 * 3600;
        // Every minute has 0 m, so no pace can be computed and the screen shows "--".
        for (TB_61_data minute : minutes(start, 0, 120)) minute.save();
        assertEquals("--", text(tab(openRun(start), R.id.chart_btn, "chart"), R.id.tv_pace_avg_value));
    }

    /**
     * The MTK band's run this morning (06:15 to 06:45, 4.5 km), from the minutes of its sync: the
     * day lists it, and its screen shows the distance, pace, speed and heart rate they add up to.
     */
    @Test
    public void mtkBandsRunOpensFromTheDay() throws Exception {
        MtkBandTest.connectExampleBand();
        SportDetailsActivity day = Robolectric.buildActivity(SportDetailsActivity.class).setup().get();
        RecyclerView list = (RecyclerView) day.findViewById(R.id.sport_recycler);
        // The band's sync gives the day two rows, with the run in row 1.
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("06:15-06:45", text(row, R.id.details_item_time));
        assertEquals("312", text(row, R.id.details_item_calories));
        row.findViewById(R.id.details_item_enter).performClick();

        RunActivity run = Robolectric.buildActivity(RunActivity.class, shadowOf(day).getNextStartedActivity()).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("4.5", number(run, R.id.distance_tv));
        // 30 minutes over 4.5 km is 6.67 min per km, which is 6'40''. The speed is 4.5 km in half
        // an hour, or 9.0 km/h.
        assertEquals("6'40''", number(run, R.id.pace_tv));
        assertEquals("9.0", number(run, R.id.speed_tv));
        assertEquals("142", number(run, R.id.heart_rate_tv));
        View chart = tab(run, R.id.chart_btn, "chart");
        assertEquals("6'40''", text(chart, R.id.tv_fastest_value));
    }

    /**
     * Reads the first child of the view group with that id as a TextView; the run screen shows
     * each figure in such a group.
     */
    private static String number(Activity activity, int id) {
        return ((TextView) ((ViewGroup) activity.findViewById(id)).getChildAt(0)).getText().toString();
    }

    /** The history downloads last month from the server and shows each day's totals, today's from the tables. */
    @Test
    public void historyShowsMonthTotals() throws Exception {
        DateUtil tenth = new DateUtil(today.getYear(), today.getMonth(), 10);
        // The tenth of the previous month; the server walk is dated 01:00 that day.
        tenth.addMonth(-1);
        WalkData walk = new WalkData();
        walk.setUid(uid);
        walk.setData_from("F1");
        walk.setRecord_date(tenth.getUnixTimestamp() + 3600);
        walk.setStep(5432);
        walk.setDistance(3800);
        walk.setCalorie(210);
        WalkUpSend send = new WalkUpSend();
        send.setUid(uid);
        send.setContent(Collections.singletonList(walk));
        assertEquals(0, APIFactory.getInstance().UpWalkData(send).execute().body().getRetCode());
        run(480, 510);

        ActivityController<SportHistoryActivity> controller = Robolectric.buildActivity(SportHistoryActivity.class).setup();
        // Gives the screen window focus along with setup, before the month is loaded.
        controller.windowFocusChanged(true);
        SportHistoryActivity history = controller.get();
        final Gallery gallery = (Gallery) history.findViewById(R.id.gallery);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // The gallery fills once the month has been downloaded.
        LocalServer.await(() -> gallery.getCount() > 0);
        // The expected number of days is the tenth's getDayOfMonth() plus today's day number.
        assertEquals(tenth.getDayOfMonth() + today.getDay(), gallery.getCount());
        shadowOf(getMainLooper()).idle();
        // With no selection change, the totals are today's, taken from the run record seeded
        // above.
        assertEquals("4000", text(history, R.id.sport_history_step));
        assertEquals("250", text(history, R.id.sport_history_calories));

        // Position 9 is the entry whose totals must be the uploaded walk's 5432 steps and 3800 m,
        // shown as 3.80.
        gallery.setSelection(9);
        shadowOf(getMainLooper()).idle();
        assertEquals("5432", text(history, R.id.sport_history_step));
        assertEquals("3.80", text(history, R.id.sport_history_distance));
    }

    /** The history closed before its first month loads starts no download and shows no dialog on the closed screen. */
    @Test
    public void historyClosedAtOnceLoadsNothing() {
        ActivityController<SportHistoryActivity> controller = Robolectric.buildActivity(SportHistoryActivity.class).setup();
        controller.windowFocusChanged(true);
        // Destroyed before the looper runs, so any load scheduled from setup or focus would find
        // the screen closed.
        controller.destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(ShadowDialog.getLatestDialog() == null);
    }

    private void walk(int steps, float meters, float calorie) {
        TB_v3_walk walk = new TB_v3_walk();
        walk.setUid(uid);
        walk.setData_from("F1");
        walk.setYear(today.getYear());
        walk.setMonth(today.getMonth());
        walk.setDay(today.getDay());
        walk.setStep(steps);
        walk.setDistance(meters);
        walk.setCalorie(calorie);
        walk.save();
    }

    /**
     * start and end are minutes of the day. The record carries 4000 steps, 4200 m, end minus start
     * active minutes and 250 kcal, which the day and history totals assert.
     */
    private void run(int start, int end) {
        Detail_data detail = new Detail_data();
        detail.setStep(4000);
        detail.setDistance(4200);
        detail.setActivity(end - start);
        TB_v3_sport_data sport = new TB_v3_sport_data();
        sport.setUid(uid);
        sport.setData_from("F1");
        sport.setYear(today.getYear());
        sport.setMonth(today.getMonth());
        sport.setDay(today.getDay());
        sport.setSport_type(2);
        sport.setStart_time(start);
        sport.setEnd_time(end);
        sport.setCalorie(250);
        sport.setDetail_data(new Gson().toJson(detail));
        sport.save();
    }

    /** Thirty minutes of a run from start, each of that distance, the heart rate rising from bpm. */
    private List<TB_61_data> minutes(long start, float distance, int bpm) {
        List<TB_61_data> minutes = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            TB_61_data minute = new TB_61_data();
            minute.setUid(uid);
            minute.setData_from("F1");
            minute.setSport_type(2);
            minute.setYear(today.getYear());
            minute.setMonth(today.getMonth());
            minute.setDay(today.getDay());
            minute.setTime(start + i * 60);
            minute.setStep(150);
            minute.setDistance(distance);
            minute.setAvg_bpm(bpm + i);
            minutes.add(minute);
        }
        return minutes;
    }

    /**
     * Opens the run screen for sport type 2 over the 30 minutes from start, the span the minutes
     * helper covers.
     */
    private static RunActivity openRun(long start) {
        return Robolectric.buildActivity(RunActivity.class, new Intent().putExtra("sport_type", 2)
                .putExtra("start_time", start).putExtra("end_time", start + 30 * 60)).setup().get();
    }

    /**
     * Idles the looper before the click so the screen's pending work is done. After the click it
     * idles one second so the tab's fragment is attached, then returns that fragment's view by
     * tag.
     */
    private static View tab(RunActivity run, int button, String tag) {
        shadowOf(getMainLooper()).idle();
        run.findViewById(button).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return run.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
