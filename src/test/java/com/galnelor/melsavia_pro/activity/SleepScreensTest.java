/*
 * Seeds TB_v3_sleep_data rows for a per-instance uid through segment and night. nightOnServer also
 * uploads the night to LocalServer and then empties the local table. The tests open
 * SleepDetailActivity or SleepHistoryActivity and read what they show through texts, or run
 * DownF1SleepTask directly. setUp logs the uid in and selects the "F1" sleep device before every
 * test. The tests cover today's night, a picked feeling and its upload, the calendar, the MTK band
 * path and the month history.
 */
package com.galnelor.melsavia_pro.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_sleep_data;
import com.galnelor.melsavia_pro.history.view.HistoryCalendar;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.retrofit_send.SleepUpNewSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.SportDownSend;
import com.galnelor.melsavia_pro.network.DataUtil;
import com.galnelor.melsavia_pro.network.LocalServer;
import com.galnelor.melsavia_pro.network.retrofit.APIFactory;
import com.galnelor.melsavia_pro.receiver.MtkBandTest;
import com.galnelor.melsavia_pro.task.DownF1SleepTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SleepScreensTest {
    /**
     * Differs between test instances, so the uid-filtered counts below see only this test's rows.
     */
    private final long uid = 500000 + System.nanoTime() % 100000;

    @Before
    public void setUp() {
        LocalServer.logIn(uid);
        UserConfig.getInstance().setSleepDevice("F1");
    }

    /**
     * Today's night from the band's tables: totals, shares, and the bar with its stages, start and
     * end. A feeling picked for the uploaded night is uploaded when the screen closes.
     */
    @Test
    public void detailShowsTheNightInTheTables() throws Exception {
        final DateUtil today = new DateUtil();
        night(today);
        ActivityController<SleepDetailActivity> screen = Robolectric.buildActivity(SleepDetailActivity.class).setup();
        SleepDetailActivity detail = screen.get();
        String shown = texts(detail.findViewById(R.id.detail_ry));
        // The seeded night is light 120 min (23:00 to 01:00), deep 120 min and light 210 min. That
        // gives 450 min in total, that is 7 h 30 min, with 2 h deep and 5 h 30 min light.
        assertTrue(shown, shown.startsWith("Total sleep 7 h 30 min | Deep sleep 2 h 0 min | Light sleep 5 h 30 min |"));
        // The deep share is 120 / 450 = 26.7%, shown rounded to 27%.
        assertEquals("27%", ((TextView) detail.findViewById(R.id.deep_sleep_percent)).getText().toString());
        final List<String> drawn = new ArrayList<>();
        // The Canvas subclass records, in drawing order, each text drawn and the hex colour of
        // each rectangle. The expected list is one bar per stage (light, deep, light, the two
        // light ones sharing a colour) followed by the start and end labels.
        detail.findViewById(R.id.sleep_bar_chat).draw(new Canvas(Bitmap.createBitmap(320, 160, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }

            @Override
            public void drawRect(Rect r, Paint paint) {
                drawn.add(Integer.toHexString(paint.getColor()));
            }
        });
        assertEquals("[ffbe98f4, ff4e2f7b, ffbe98f4, 23:00, 06:30]", drawn.toString());

        // Picking the good feeling sets feel_type 3 on all three rows and marks them as not
        // uploaded.
        detail.findViewById(R.id.iv_sleep_good).performClick();
        assertEquals(3, DataSupport.where("uid=? and _uploaded=0", uid + "").count(TB_v3_sleep_data.class));
        // Destroying the screen triggers the upload. The wait ends once no row of this uid is
        // still pending, and the server then reports feel type 3 for the day.
        screen.destroy();
        LocalServer.await(() -> DataSupport.where("uid=? and _uploaded=0", uid + "").count(TB_v3_sleep_data.class) == 0);
        assertEquals(3, APIFactory.getInstance().downSleepData(new SportDownSend(uid, 1, today.getSyyyyMMddDate()))
                .execute().body().getContent().get(0).getFeel_type());
    }

    /** A feeling picked after the calendar was browsed to last month and closed is the shown night's. */
    @Test
    public void feelingAfterBrowsingTheCalendarIsTheShownNights() {
        DateUtil today = new DateUtil();
        DateUtil monthAgo = new DateUtil();
        // The same night is stored one month earlier, so only the month shown can tell the two
        // apart.
        monthAgo.addMonth(-1);
        night(today);
        night(monthAgo);
        SleepDetailActivity detail = Robolectric.buildActivity(SleepDetailActivity.class).setup().get();
        detail.findViewById(R.id.month_layout).performClick();
        // Gives the month picker time to open before the debounced clicks below.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // Clicks are debounced until the main thread runs again.
        for (int id : new int[]{R.id.calendar_left, R.id.month_layout, R.id.iv_sleep_good}) {
            // In order: go back one month, close the picker, then pick the good feeling.
            detail.findViewById(id).performClick();
            shadowOf(getMainLooper()).idle();
        }
        // All three of today's rows carry the feeling.
        assertEquals(3, DataSupport.where("uid=? and month=? and feel_type=3", uid + "", today.getMonth() + "").count(TB_v3_sleep_data.class));
        // The rows from one month earlier are neither changed nor marked for upload, which shows
        // the feeling went to the right night.
        assertEquals(0, DataSupport.where("uid=? and month=? and (feel_type=3 or _uploaded=0)", uid + "", monthAgo.getMonth() + "").count(TB_v3_sleep_data.class));
    }

    /** The MTK band's night (23:10-06:00), worked out from the still minutes of its sync. */
    @Test
    public void detailWorksOutTheMtkBandsNight() {
        // Model type 1 with the example band switches the detail screen to the MTK path.
        UserConfig.getInstance().setModelType(1);
        MtkBandTest.connectExampleBand();
        SleepDetailActivity detail = Robolectric.buildActivity(SleepDetailActivity.class).setup().get();
        String shown = texts(detail.findViewById(R.id.detail_ry));
        // 23:10 to 06:00 is 410 min, or 6 h 50 min, split into 2 h 30 min deep and 4 h 20 min
        // light.
        assertTrue(shown, shown.startsWith("Total sleep 6 h 50 min | Deep sleep 2 h 30 min | Light sleep 4 h 20 min |"));
    }

    /** A day of last month, picked in the calendar, is not in the tables: its month comes from the server. */
    @Test
    public void detailTakesAnotherDayFromTheServer() throws Exception {
        DateUtil day = new DateUtil();
        // The day is set before the month is moved back, so this is the 10th of the previous
        // month.
        day.setDay(10);
        day.addMonth(-1);
        nightOnServer(day);
        SleepDetailActivity detail = Robolectric.buildActivity(SleepDetailActivity.class).setup().get();
        final View rows = detail.findViewById(R.id.detail_ry);
        // nightOnServer has emptied the local table, so the screen first shows zero sleep.
        assertTrue(texts(rows).startsWith("Total sleep 0 h 0 min |"));
        detail.findViewById(R.id.month_layout).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // Moves the open calendar back one month; the day is then picked by touch.
        detail.findViewById(R.id.calendar_left).performClick();
        HistoryCalendar calendar = (HistoryCalendar) detail.findViewById(R.id.calendar_view);
        Calendar first = Calendar.getInstance();
        // Calendar months count from 0, while DateUtil months here are passed with 1 subtracted.
        first.set(day.getYear(), day.getMonth() - 1, 1);
        // The grid starts its week on Sunday: DAY_OF_WEEK of the 1st, minus 1, is the column of
        // day 1. For example, if the 1st is a Wednesday (4), the 10th is cell 3 + 9 = 12.
        int cell = first.get(Calendar.DAY_OF_WEEK) - 1 + day.getDay() - 1;
        // The grid is taken as seven rows, with the first row above the days. Cell 12 is touched
        // at 5.5/7 of the width and 2.5/7 of the height.
        float x = (cell % 7 + 0.5f) * calendar.getWidth() / 7, y = (cell / 7 + 1.5f) * calendar.getHeight() / 7;
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // The rows change only once the server's month has arrived, hence the wait instead of an
        // idle.
        LocalServer.await(() -> texts(rows).startsWith("Total sleep 7 h 30 min | Deep sleep 2 h 0 min | Light sleep 5 h 30 min |"));
        assertTrue(((TextView) detail.findViewById(R.id.sleep_details_month)).getText().toString().endsWith(" 10th"));
    }

    /** The history asks the server for the month: a bar for each day so far, and today's night in the tiles. */
    @Test
    public void historyShowsTheMonth() throws Exception {
        DateUtil today = new DateUtil();
        nightOnServer(today);
        SleepHistoryActivity history = Robolectric.buildActivity(SleepHistoryActivity.class).setup().get();
        // Lets the screen post its request before the wait begins.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        final View tiles = history.findViewById(R.id.detail_ry);
        LocalServer.await(() -> texts(tiles).contains("23:00"));
        // The gallery holds one bar for each day of the month up to today.
        assertEquals(today.getDay(), ((Gallery) history.findViewById(R.id.gallery)).getCount());
        String shown = texts(tiles);
        assertTrue(shown, shown.contains("Woke up 6:30 | Total sleep 7 h 30 min | Deep sleep 2 h 0 min | Light sleep 5 h 30 min"));
    }

    /** With no night stored for today, the F1 task fetches it from the server into the downloaded nights. */
    @Test
    public void f1SleepTaskDownloadsTodaysNight() throws Exception {
        final DateUtil today = new DateUtil();
        nightOnServer(today);
        // With no local row for today, the task must fetch the night from the server.
        new DownF1SleepTask(false).task();
        LocalServer.await(() -> DataUtil.getDataFromSqlite(today).size() == 1);
        // The downloaded night's deep sleep is the seeded 120 minutes.
        assertEquals(120, DataUtil.getDataFromSqlite(today).get(0).getDeepSleepTime(), 0);
    }

    /** The night 23:00-06:30 (light 2 h, deep 2 h, light 3.5 h) that ended on the day, in TB_v3_sleep_data, uploaded. */
    private void night(DateUtil d) {
        // Times are minutes after midnight; the first segment runs from 1380 past midnight to 60.
        // All rows are stored under the day the night ended.
        segment(d, 23 * 60, 60, DataUtil.SLEEP_LIGHT);
        segment(d, 60, 180, DataUtil.SLEEP_DEEP);
        segment(d, 180, 390, DataUtil.SLEEP_LIGHT);
    }

    /** The night on the server stand-in only. */
    private void nightOnServer(DateUtil d) throws Exception {
        // The rows are saved first because getSleepUp builds the upload from the stored night.
        night(d);
        SleepUpNewSend up = new SleepUpNewSend();
        up.setUid(uid);
        up.setContent(Collections.singletonList(DataUtil.getSleepUp(uid, "F1", d, false)));
        assertEquals(0, APIFactory.getInstance().UpSleepData(up).execute().body().getRetCode());
        // Deletes every row of the table, for all users, so that only the server holds the night.
        DataSupport.deleteAll(TB_v3_sleep_data.class);
    }

    /**
     * Each row is saved with _uploaded set to 1, so only a later change, such as a picked feeling,
     * makes it pending again.
     */
    private void segment(DateUtil d, int start, int end, int type) {
        TB_v3_sleep_data data = new TB_v3_sleep_data();
        data.setUid(uid);
        data.setData_from("F1");
        data.setYear(d.getYear());
        data.setMonth(d.getMonth());
        data.setDay(d.getDay());
        data.setStart_time(start);
        data.setEnd_time(end);
        data.setSleep_type(type);
        data.set_uploaded(1);
        data.save();
    }

    /** The visible texts of a list, its rows split by '|'. */
    private static String texts(View v) {
        // A visible TextView yields its text and a space; a hidden one yields nothing.
        if (v instanceof TextView) return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText() + " " : "";
        StringBuilder sb = new StringBuilder();
        // Children of a hidden group are skipped along with it.
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
            // A group whose parent is a RecyclerView is a row, so "| " closes each row's texts. A
            // TextView used directly as a row would get no separator.
            if (v.getParent() instanceof android.support.v7.widget.RecyclerView) sb.append("| ");
        }
        return sb.toString();
    }
}
