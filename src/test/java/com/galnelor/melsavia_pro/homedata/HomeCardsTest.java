package com.galnelor.melsavia_pro.homedata;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_61_data;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_heartRate_data_hours;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_sleep_data;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_walk;
import com.galnelor.melsavia_pro.homedata.contract.HomeDataContract;
import com.galnelor.melsavia_pro.homedata.data.HomeSleepData;
import com.galnelor.melsavia_pro.homedata.presenter.MyHomePresenter;
import com.galnelor.melsavia_pro.homedata.view.HomeActivityLayout;
import com.galnelor.melsavia_pro.homedata.view.HomeFatigueLayout;
import com.galnelor.melsavia_pro.homedata.view.HomeHeartLayout;
import com.galnelor.melsavia_pro.homedata.view.HomeSleepLayout;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.UserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeCardsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DateUtil today = new DateUtil();

    /** Today's steps, night, heart rate and fatigue from the tables reach the home cards, as HomeDataFragment joins them. */
    @Test
    public void cardsShowTodaysValuesFromTheTables() {
        LitePal.initialize(app);
        UserConfig config = UserConfig.getInstance(app);
        config.setNewUID(4242);
        config.setSleepDevice("B1");
        config.setTaget_step("10000");

        TB_v3_walk walk = new TB_v3_walk();
        walk.setUid(4242);
        walk.setData_from("B1");
        walk.setYear(today.getYear());
        walk.setMonth(today.getMonth());
        walk.setDay(today.getDay());
        walk.setStep(12345);
        walk.setCalorie(456);
        walk.save();
        sleep(2, 1380, 420);   // the night, 23:00 to 07:00
        sleep(3, 1380, 60);    // deep, 2 h
        sleep(4, 60, 420);     // light, 6 h
        TB_v3_heartRate_data_hours hour = new TB_v3_heartRate_data_hours();
        hour.setUid(4242);
        hour.setData_from("B1");
        hour.setYear(today.getYear());
        hour.setMonth(today.getMonth());
        hour.setDay(today.getDay());
        hour.setHours(9);
        hour.setDetail_data(Arrays.toString(Collections.nCopies(60, 72).toArray()));
        hour.save();
        TB_61_data record = new TB_61_data();
        record.setUid(4242);
        record.setYear(today.getYear());
        record.setMonth(today.getMonth());
        record.setDay(today.getDay());
        record.setHour(10);
        record.setMin(5);
        record.setBpm_hr(55);
        record.save();

        final HomeActivityLayout activity = new HomeActivityLayout(app);
        final HomeSleepLayout sleep = new HomeSleepLayout(app);
        final HomeHeartLayout heart = new HomeHeartLayout(app);
        final HomeFatigueLayout fatigue = new HomeFatigueLayout(app);
        MyHomePresenter presenter = new MyHomePresenter(app, new HomeDataContract.HomeDataView() {
            public void refreshActivity(int step, int cal, int target) {
                activity.refreshStep(String.valueOf(step), String.valueOf(cal), target);
            }

            public void refreshHeart(int[] hearts, int lastHeart, boolean b) {
                heart.refreshChat(hearts, lastHeart, b);
            }

            public void refreshSleep(HomeSleepData sleepData) {
                sleep.refreshSleep(sleepData);
            }

            public void refreshWeather() {
            }

            public void refreshFatigue(int bpm, String time) {
                fatigue.refreshView(bpm, time);
            }
        });
        presenter.getActivityData(today);
        presenter.getSleepData(today);
        presenter.getHeartData(today.getYear(), today.getMonth(), today.getDay());
        presenter.getFatigue(today.getYear(), today.getMonth(), today.getDay());

        assertEquals(R.mipmap.goal_steps_on, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.reach_step)).getDrawable()).getCreatedFromResId());
        assertEquals("8", text(sleep, R.id.home_sleep_hour));
        assertEquals("0", text(sleep, R.id.home_sleep_min));
        assertEquals(View.GONE, sleep.findViewById(R.id.home_sleep_null).getVisibility());
        assertEquals("72", text(heart, R.id.home_heart_num));
        assertEquals("55", text(fatigue, R.id.fatigue_txt));
        assertEquals("10:05", text(fatigue, R.id.home_fatigue_time));
    }

    private void sleep(int type, int start, int end) {
        TB_v3_sleep_data row = new TB_v3_sleep_data();
        row.setUid(4242);
        row.setData_from("B1");
        row.setYear(today.getYear());
        row.setMonth(today.getMonth());
        row.setDay(today.getDay());
        row.setSleep_type(type);
        row.setStart_time(start);
        row.setEnd_time(end);
        row.save();
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }
}
