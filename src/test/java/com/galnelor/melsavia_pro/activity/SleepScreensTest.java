package com.galnelor.melsavia_pro.activity;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_sleep_data;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.retrofit_send.SleepUpNewSend;
import com.galnelor.melsavia_pro.network.DataUtil;
import com.galnelor.melsavia_pro.network.LocalServer;
import com.galnelor.melsavia_pro.network.retrofit.APIFactory;
import com.galnelor.melsavia_pro.task.DownF1SleepTask;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SleepScreensTest {
    private final long uid = 500000 + System.nanoTime() % 100000;

    @BeforeClass
    public static void startServer() {
        LocalServer.url();
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        LitePal.initialize(app);
        UserConfig.getInstance(app).setNewUID(uid);
        UserConfig.getInstance().setSleepDevice("F1");
    }

    /** The history asks the server for the month: a bar for each day so far, and today's night in the tiles. */
    @Test
    public void historyShowsTheMonth() throws Exception {
        DateUtil today = new DateUtil();
        nightOnServer(today);
        SleepHistoryActivity history = Robolectric.buildActivity(SleepHistoryActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        final View tiles = history.findViewById(R.id.detail_ry);
        LocalServer.await(() -> texts(tiles).contains("23:00"));
        assertEquals(today.getDay(), ((Gallery) history.findViewById(R.id.gallery)).getCount());
        String shown = texts(tiles);
        assertTrue(shown, shown.contains("Woke up 6:30 | Total sleep 7 h 30 min | Deep sleep 2 h 0 min | Light sleep 5 h 30 min"));
    }

    /** With no night stored for today, the F1 task fetches it from the server into the downloaded nights. */
    @Test
    public void f1SleepTaskDownloadsTodaysNight() throws Exception {
        final DateUtil today = new DateUtil();
        nightOnServer(today);
        new DownF1SleepTask(false).task();
        LocalServer.await(() -> DataUtil.getDataFromSqlite(today).size() == 1);
        assertEquals(120, DataUtil.getDataFromSqlite(today).get(0).getDeepSleepTime(), 0);
    }

    /** The night 23:00-06:30 (light 2 h, deep 2 h, light 3.5 h) that ended on the day, in TB_v3_sleep_data. */
    private void night(DateUtil d) {
        segment(d, 23 * 60, 60, DataUtil.SLEEP_LIGHT);
        segment(d, 60, 180, DataUtil.SLEEP_DEEP);
        segment(d, 180, 390, DataUtil.SLEEP_LIGHT);
    }

    /** The night on the server stand-in only. */
    private void nightOnServer(DateUtil d) throws Exception {
        night(d);
        SleepUpNewSend up = new SleepUpNewSend();
        up.setUid(uid);
        up.setContent(Collections.singletonList(DataUtil.getSleepUp(uid, "F1", d, false)));
        assertEquals(0, APIFactory.getInstance().UpSleepData(up).execute().body().getRetCode());
        DataSupport.deleteAll(TB_v3_sleep_data.class);
    }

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
        data.save();
    }

    /** The visible texts of a list, its rows split by '|'. */
    private static String texts(View v) {
        if (v instanceof TextView) return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText() + " " : "";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
            if (v.getParent() instanceof android.support.v7.widget.RecyclerView) sb.append("| ");
        }
        return sb.toString();
    }
}
