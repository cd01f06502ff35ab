/*
 * Checks the sleep round trip against the server that LocalServer starts. Three band segments for
 * one night are stored, uploaded with request code 11, then fetched with code 12 into
 * TB_SLEEP_DOWNLOAD_DATA, whose totals and span must match the segments' sums. Each post waits on
 * the main looper until RetrofitSportUtil's callback hands back a result, and 0 is the value
 * expected.
 */
package com.galnelor.melsavia_pro.network;


import com.galnelor.melsavia_pro.SQLiteTable.TB_SLEEP_DOWNLOAD_DATA;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_sleep_data;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.retrofit_send.SleepUpNewSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.SportDownSend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RetrofitSportUtilTest {
    /**
     * Varies with the clock, so this run's user is unlikely to meet rows that earlier runs left
     * locally or on the server.
     */
    private final long uid = 700000 + System.nanoTime() % 100000;

    @Before
    public void setUp() {
        LocalServer.logIn(uid);
    }

    /** A night synced from the band is uploaded (11), then comes back from the server (12) with its totals. */
    @Test
    public void sleepUploadedThenDownloaded() throws Exception {
        segment(23 * 60, 60, DataUtil.SLEEP_LIGHT, 120);
        segment(60, 180, DataUtil.SLEEP_DEEP, 120);
        // Light is 120 + 210 = 330 minutes and deep is 120. The night runs from 23:00 (1380
        // minutes) to 06:30 (390), which the download's span checks as 7.5 hours.
        segment(180, 390, DataUtil.SLEEP_LIGHT, 210);
        SleepUpNewSend up = new SleepUpNewSend();
        up.setUid(uid);
        up.setContent(Collections.singletonList(DataUtil.getSleepUp(uid, "F1", new DateUtil(2024, 3, 5), false)));
        assertEquals(0, post(11, up));
        // The upload must leave no segment still flagged as not uploaded.
        assertEquals(0, DataSupport.where("_uploaded=?", "0").count(TB_v3_sleep_data.class));

        assertEquals(0, post(12, new SportDownSend(uid, 31, "20240301")));
        List<TB_SLEEP_DOWNLOAD_DATA> nights = DataSupport.where("uid=? and date=?", uid + "", "20240305").find(TB_SLEEP_DOWNLOAD_DATA.class);
        assertEquals(1, nights.size());
        assertEquals(120, nights.get(0).getDeepSleepTime(), 0);
        assertEquals(330, nights.get(0).getLightSleepTime(), 0);
        // Start and end come back in seconds: 7.5 × 3600 = 27000.
        assertEquals(7.5 * 3600, nights.get(0).getEnd_time() - nights.get(0).getStart_time(), 0);
    }

    private void segment(int start, int end, int type, int minutes) {
        TB_v3_sleep_data data = new TB_v3_sleep_data();
        data.setUid(uid);
        data.setData_from("F1");
        data.setYear(2024);
        data.setMonth(3);
        data.setDay(5);
        data.setStart_time(start);
        data.setEnd_time(end);
        data.setActivity(minutes);
        data.setSleep_type(type);
        data.save();
    }

    private static int post(int code, Object body) throws InterruptedException {
        // MIN_VALUE marks that no reply has come yet. A one-element array lets the callback lambda
        // write the result.
        final int[] result = {Integer.MIN_VALUE};
        Map<String, Object> map = new HashMap<>();
        map.put("body", body);
        new RetrofitSportUtil(r -> result[0] = r).postNetWork(code, map);
        LocalServer.await(() -> result[0] != Integer.MIN_VALUE);
        return result[0];
    }
}
