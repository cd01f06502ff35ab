/*
 * Saves LitePal rows directly and then checks the results of the sleep, downloaded-sleep,
 * sport-goal and HTTP-request biz classes. The four tests cover the upload flag, how a stored
 * night is replaced, goal sums with their default and a unique goal_id, and per-server request
 * times. Every row is keyed by user 7, with user 8 as the other user, so the filters are tested
 * against each other.
 */
package com.galnelor.melsavia_pro.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galnelor.melsavia_pro.SQLiteTable.TB_SLEEP_DOWNLOAD_DATA;
import com.galnelor.melsavia_pro.SQLiteTable.TB_httprequest;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v2_sleep_data;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_goal_sport_group;
import com.galnelor.melsavia_pro.biz.V3SportDataBiz.V2_sleepData_biz;
import com.galnelor.melsavia_pro.biz.V3SportDataBiz.V3_downSleepData_biz;
import com.galnelor.melsavia_pro.biz.V3SportDataBiz.V3_sport_goalSportGroup_biz;
import com.galnelor.melsavia_pro.biz.httprequest.HttpRequestBiz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

/** The LitePal rules the sleep, goal and request bookkeeping rely on, through their biz classes. */
@RunWith(RobolectricTestRunner.class)
public class LitePalQueriesTest {

    /**
     * Only the day and the minutes vary; the upload flag keeps its default, which the first test
     * counts as not uploaded.
     */
    private static TB_v2_sleep_data night(long uid, int day, int deep, int light) {
        TB_v2_sleep_data d = new TB_v2_sleep_data();
        d.setUid(uid);
        d.setData_from("band");
        d.setYear(2024);
        d.setMonth(3);
        d.setDay(day);
        d.setDeepSleepTime(deep);
        d.setLightSleepTime(light);
        d.save();
        return d;
    }

    @Test
    public void uploadFlagTouchesOnlyTheFlagOfThatUser() {
        V2_sleepData_biz biz = new V2_sleepData_biz();
        night(7, 1, 100, 200);
        night(7, 2, 50, 60);
        night(8, 1, 10, 20);
        // Both of user 7's freshly saved nights count as not uploaded.
        assertEquals(2, biz.query_UPLOAD(7));
        // Day 2's time is 50 deep plus 60 light, which is 110.
        assertEquals(110f, biz.query_week_time(7, "2024", "3", "2"), 0f);

        biz.updateExportFlag(7);

        // After the flag update none of user 7's nights is pending, while user 8's single night
        // still is.
        assertEquals(0, biz.query_UPLOAD(7));
        assertEquals(1, biz.query_UPLOAD(8));
        // updateAll wrote only _uploaded: the stored minutes stay
        assertEquals(300f, biz.query_TotalSleep(7, "2024", "3", "1", "band"), 0f);
    }

    @Test
    public void storedNightIsReplacedOnlyByALongerOne() {
        TB_SLEEP_DOWNLOAD_DATA stored = new TB_SLEEP_DOWNLOAD_DATA();
        stored.setUid(7);
        stored.setData_from("band");
        stored.setDate("20240301");
        stored.setDeepSleepTime(120);
        stored.setLightSleepTime(300);
        stored.save();
        V3_downSleepData_biz biz = new V3_downSleepData_biz();

        // The stored night totals 120 + 300 = 420 minutes; an equal total returns true and leaves
        // the row in place.
        assertTrue(biz.queryDatabyDate("20240301", 7, 420, "band"));
        // A date with no stored night returns false.
        assertFalse(biz.queryDatabyDate("20240302", 7, 500, "band"));
        // The 120 stored deep minutes come back as 2.0 hours.
        assertEquals(2.0f, biz.queryDeepsleeptimeData(7, "20240301"), 0f);
        // A longer total (430) returns false, and the count below shows the stored row has been
        // removed.
        assertFalse(biz.queryDatabyDate("20240301", 7, 430, "band"));
        assertEquals(0, DataSupport.count(TB_SLEEP_DOWNLOAD_DATA.class));
    }

    @Test
    public void sportGoalsSumPerTypeWithTenThousandWhenNone() {
        // With no goal row for the type, the query returns 10000.
        assertEquals(10000, V3_sport_goalSportGroup_biz.query_goal("7", 2, "goal_calorie"));
        TB_v3_goal_sport_group goal = new TB_v3_goal_sport_group();
        goal.setUid(7);
        goal.setSport_type(2);
        goal.setGoal_id(11);
        goal.setGoal_calorie(300);
        goal.setMon_goal_cal(300);
        assertTrue(goal.save());
        TB_v3_goal_sport_group twin = new TB_v3_goal_sport_group();
        twin.setUid(7);
        twin.setGoal_id(11);
        // The twin repeats goal_id 11, and LitePal refuses to save it.
        assertFalse("goal_id is unique", twin.save());

        assertEquals(300, V3_sport_goalSportGroup_biz.query_goal("7", 2, "goal_calorie"));
        // The refused twin was never stored, so only one row exists.
        assertEquals(1, new V3_sport_goalSportGroup_biz().query_count("7", 1));
        // Deleting by goal_id 11 removes exactly one row.
        assertEquals(1, new V3_sport_goalSportGroup_biz().deleteDatabyId(11));
    }

    @Test
    public void requestTimeUpdateResetsUploadOfThatServerOnly() {
        // Both servers start with the same user, upload flag 1 and time 100.
        for (String server : new String[]{"ads", "weather"}) {
            TB_httprequest r = new TB_httprequest();
            r.setUid(7);
            r.setServerName(server);
            r.setUpload(1);
            r.setTime(100);
            r.save();
        }
        HttpRequestBiz biz = HttpRequestBiz.getInstance();
        TB_httprequest ads = biz.queryServerByDate(7, "ads");
        ads.setTime(200);
        // One row, ads, is updated.
        assertEquals(1, biz.uploadServerTime(7, ads));

        assertEquals(200, biz.queryServerByDate(7, "ads").getTime());
        // The ads row now has upload 0, while the weather row keeps 1.
        assertTrue(biz.queryServerExists(7, "ads", 0));
        assertTrue(biz.queryServerExists(7, "weather", 1));
        // One row, user 7's ads row, is removed.
        assertEquals(1, biz.deleteAdUrl(7));
    }
}
