/*
 * Robolectric tests that drive MainActivity through its three bottom tabs, the first-start guide
 * dialogs, pull-to-refresh, the step notification and the fitness history log. Each test first
 * seeds the same user through the UserConfig singleton and saved table rows keyed by uid 5151. It
 * then builds the activity and waits with LocalServer.await for work that finishes asynchronously.
 * Finally it asserts on views, started intents, dialogs, the notification or log output. Events
 * posted on the default EventBus stand in for band and download callbacks, and the static pull
 * helper is also reused by other tests in the package.
 */
package com.galnelor.melsavia_pro.activity;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_61_data;
import com.galnelor.melsavia_pro.gps.data.TB_location_all;
import com.galnelor.melsavia_pro.moldel.eventbus.AdEvent;
import com.galnelor.melsavia_pro.SQLiteTable.TB_UserProfile;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_heartRate_data_hours;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_sleep_data;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_walk;
import com.galnelor.melsavia_pro.activity.my.ResetPassword_Activity;
import com.galnelor.melsavia_pro.fragment.DeviceListFragment;
import com.galnelor.melsavia_pro.history.fatiguedetails.FatigueHistoryActivity;
import com.galnelor.melsavia_pro.history.heartdetails.activity.HeartDetailsActivity;
import com.galnelor.melsavia_pro.history.sportdetails.activity.SportDetailsActivity;
import com.galnelor.melsavia_pro.homedata.eventdata.ViewRefresh;
import com.galnelor.melsavia_pro.homedata.fragment.HomeDataFragment;
import com.galnelor.melsavia_pro.homedata.view.HomeGuide2Dialog;
import com.galnelor.melsavia_pro.homedata.view.HomeGuideDialog;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.version_3.CurrData_0x29;
import com.galnelor.melsavia_pro.network.LocalServer;
import com.galnelor.melsavia_pro.network.retrofit.APIFactory;
import com.galnelor.melsavia_pro.network.wifis1.T_Weight;
import com.galnelor.melsavia_pro.profile.ProfileFragment;
import com.galnelor.melsavia_pro.s2wifi.datapage.WeightPageActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs once, before any test of the class, ahead of the direct APIFactory call and of the
     * network work the activity starts.
     */
    @BeforeClass
    public static void startServer() {
        LocalServer.url();
    }

    /** A logged-in user with today's walk and a profile, no band bound. */
    private static void user() {
        // Every row saved in this class uses uid 5151, and the band rows use source "B1", the same
        // value set as the sleep device here.
        UserConfig config = UserConfig.getInstance(RuntimeEnvironment.getApplication());
        config.setNewUID(5151);
        config.setUserName("ann@example.com");
        config.setSleepDevice("B1");
        // A target of 10000 is below the 12345 steps saved further down, so the home tab is
        // expected to show the reached-goal drawable goal_steps_on.
        config.setTaget_step("10000");
        // Guide type 2 is the value the guide test reaches after both of its steps, so it is set
        // here for a user who has already passed the guide.
        config.setGuideType(2);
        DateUtil today = new DateUtil();
        TB_v3_walk walk = new TB_v3_walk();
        walk.setUid(5151);
        walk.setData_from("B1");
        walk.setYear(today.getYear());
        walk.setMonth(today.getMonth());
        walk.setDay(today.getDay());
        // The walk is stamped at 08:00 today, as a Unix timestamp.
        walk.setRecord_date(new DateUtil(today.getYear(), today.getMonth(), today.getDay(), 8, 0, 0).getUnixTimestamp());
        // The steps and calories reappear as "12345 steps" and "456.0 kcal" in the step
        // notification test.
        walk.setStep(12345);
        walk.setCalorie(456);
        walk.save();
        TB_UserProfile profile = new TB_UserProfile();
        profile.setUid(5151);
        profile.setNickname("Ann");
        profile.setGender(2);
        profile.setHeight(165);
        profile.setWeight(58);
        // The height of 165 is what the me tab is expected to show as "165 cm".
        profile.setBirthday("1990-5-1");
        profile.save();
    }

    /**
     * The home tab shows today's steps, night, heart rate, weight and (once the band's heart data
     * arrives) fatigue from the tables; the me tab the profile and its three screens; the device
     * tab the band list.
     */
    @Test
    public void homeTabThenMeTabThenDeviceTab() throws Exception {
        user();
        DateUtil today = new DateUtil();
        // Start and end are minutes of the day. 1380 is 23:00 and 420 is 07:00, so the span wraps
        // past midnight. The night lasts (1440 - 1380) + 420 = 480 minutes.
        sleep(today, 2, 1380, 420);   // the night, 23:00 to 07:00
        sleep(today, 3, 1380, 60);    // deep, 2 h
        sleep(today, 4, 60, 420);     // light, 6 h
        TB_v3_heartRate_data_hours hour = new TB_v3_heartRate_data_hours();
        hour.setUid(5151);
        hour.setData_from("B1");
        hour.setYear(today.getYear());
        hour.setMonth(today.getMonth());
        hour.setDay(today.getDay());
        hour.setHours(9);
        // Sixty copies of 72, one for each minute of hour 9, stored as a bracketed string such as
        // "[72, 72, ...]". The heart card is expected to show 72.
        hour.setDetail_data(Arrays.toString(Collections.nCopies(60, 72).toArray()));
        hour.save();
        // Today's weighing is on the server only: a phone with none stored takes the last 30 days.
        T_Weight weight = new T_Weight();
        weight.setUid(5151);
        weight.setWeight(58.5f);
        weight.setData_from("S2");
        // Seconds since the epoch, so the weighing falls on today.
        weight.setRecord_date(System.currentTimeMillis() / 1000);
        // Retrofit's execute() is synchronous, so the weighing is on the server before the
        // activity is built.
        APIFactory.getInstance().upScaleData(5151, Collections.singletonList(weight)).execute();
        TB_61_data record = new TB_61_data();
        record.setUid(5151);
        record.setYear(today.getYear());
        record.setMonth(today.getMonth());
        record.setDay(today.getDay());
        // The fatigue record is at 10:05 with 55 bpm. The card is later expected to show "55" and
        // the zero-padded time "10:05".
        record.setHour(10);
        record.setMin(5);
        record.setBpm_hr(55);
        record.save();
        TB_location_all gps = new TB_location_all();
        gps.setUid(5151);
        // A run distance of 2500 is expected on the GPS card as "2.5", which is the value divided
        // by 1000.
        gps.setRun_distance(2500);
        gps.save();

        // setup() takes the activity through create, start, post-create, resume and visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        final ImageView reachStep = (ImageView) main.findViewById(R.id.reach_step);
        final TextView heart = (TextView) main.findViewById(R.id.home_heart_num);
        // The step and heart cards are filled asynchronously, so the test waits until the goal
        // drawable and the heart text have both arrived.
        LocalServer.await(() -> shadowOf(reachStep.getDrawable()).getCreatedFromResId() == R.mipmap.goal_steps_on
                && "72".equals(heart.getText().toString()));
        EventBus.getDefault().post(new AdEvent(1));   // as the GPS history posts after its download
        LocalServer.await(() -> "2.5".equals(text(main, R.id.gps_item_dis)));
        // The night row spans 480 minutes, so the card shows 8 hours and 0 minutes. Deep (60 + 60
        // = 120 minutes) plus light (420 - 60 = 360 minutes) gives the same total.
        assertEquals("8", text(main, R.id.home_sleep_hour));
        assertEquals("0", text(main, R.id.home_sleep_min));
        LocalServer.await(() -> main.getString(R.string.weight_use_last_weight, "58.5").equals(text(main, R.id.use_last_weight)));
        // The fatigue card is only checked after this event, and it reads the stored record. The
        // event's 83 is not used in the assertions.
        EventBus.getDefault().post(new ViewRefresh(true, 83));
        assertEquals("55", text(main, R.id.fatigue_txt));
        assertEquals("10:05", text(main, R.id.home_fatigue_time));
        ViewGroup cards = (ViewGroup) main.findViewById(R.id.home_add_layout);
        // The order must match the children of home_add_layout: clicking child i is expected to
        // start opens[i].
        Class<?>[] opens = {SportDetailsActivity.class, HeartDetailsActivity.class, SleepDetailActivity.class,
                WeightPageActivity.class, FatigueHistoryActivity.class};
        for (int i = 0; i < opens.length; i++) {
            cards.getChildAt(i).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start caused by its own click.
            assertEquals(opens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        main.findViewById(R.id.buttom_my).performClick();
        // Idling the main looper runs the fragment transaction posted by the tab click before the
        // fragments are inspected.
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(main, HomeDataFragment.class) == null);
        assertEquals("Ann", text(main, R.id.profile_name));
        assertTrue(text(main, R.id.profile_info).contains("165 cm"));
        main.findViewById(R.id.profile_person_center).performClick();
        assertEquals(PersonCenter_activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.profile_goal_set).performClick();
        // The goal screen saves and goes back to the me tab beneath it.
        final GoalSettingActivity goal = Robolectric.buildActivity(GoalSettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Marking the goal screen as not the task root means it finishes onto the screen beneath
        // it. Clearing the started activities means the null check below only covers starts made
        // by the OK click.
        shadowOf(goal).setIsTaskRoot(false);
        shadowOf(goal).clearNextStartedActivities();
        goal.findViewById(R.id.ok_btn).performClick();
        LocalServer.await(goal::isFinishing);
        // No screen is started on save: the goal screen only finishes.
        assertTrue(shadowOf(goal).getNextStartedActivity() == null);
        main.findViewById(R.id.profile_change_password).performClick();
        assertEquals(ResetPassword_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.buttom_chat).performClick();
        shadowOf(getMainLooper()).idle();
        // Tabs are switched by hiding fragments, so "shown" looks for a fragment of that type that
        // is not hidden.
        assertTrue(shown(main, HomeDataFragment.class) != null);
        assertTrue(shown(main, ProfileFragment.class) == null);

        main.findViewById(R.id.buttom_device).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(main, DeviceListFragment.class) != null);
        // While the device tab is shown, the bottom bar group is expected to be gone.
        assertEquals(View.GONE, main.findViewById(R.id.buttom_bar_group).getVisibility());
        controller.destroy();
    }

    /** Pulling the home tab down with no band connected says so and lets the tab be pulled again. */
    @Test
    public void pullToSyncWithoutBandSaysNoDevice() {
        user();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // No band address is stored for this user, so the pull is expected to end with the
        // no-device toast.
        View refresh = pull(controller.get());
        assertEquals(controller.get().getString(R.string.no_device_client), ShadowToast.getTextOfLatestToast());
        // The refresh view being enabled again means the pull gesture was released for another
        // try.
        assertTrue(refresh.isEnabled());
        controller.destroy();
    }

    /** A first start shows the guide; its two steps lead to the day's sport and are not shown again. */
    @Test
    public void guideDialogsLeadToSportDetails() {
        user();
        // Guide type 0 is set before the activity is built, so the first guide dialog appears on
        // start. Each step then raises the type by one.
        UserConfig.getInstance().setGuideType(0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first instanceof HomeGuideDialog);
        first.findViewById(R.id.home_guide_layout).performClick();
        // The second dialog is shown through posted work, so the looper is idled before it is
        // looked up.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, UserConfig.getInstance().getGuideType());
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second instanceof HomeGuide2Dialog);
        second.findViewById(R.id.home_guide_layout).performClick();
        assertEquals(2, UserConfig.getInstance().getGuideType());
        // The second dialog closes on its click, and the sport details screen is started.
        assertFalse(second.isShowing());
        assertEquals(SportDetailsActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();
    }

    /** The band's day totals event puts today's steps and calories in the notification, which opens the launcher. */
    @Test
    public void stepNotificationShowsTodaysWalk() {
        user();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The event is built with no values set, so the title and text come from today's stored
        // walk: 12345 steps and 456 kcal.
        EventBus.getDefault().post(new CurrData_0x29());
        NotificationManager nm = (NotificationManager) controller.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is read back by the id it is posted under, 273.
        Notification n = shadowOf(nm).getNotification(273);
        assertEquals("12345 steps", n.extras.getString(Notification.EXTRA_TITLE));
        // The integer calorie value 456 appears in float form, "456.0".
        assertEquals("456.0 kcal", n.extras.getString(Notification.EXTRA_TEXT));
        // The notification's channel must be registered with the manager, not just named on the
        // notification.
        assertTrue(nm.getNotificationChannel(n.getChannelId()) != null);
        assertEquals(LoadingActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        controller.destroy();
    }

    /** With Google Fit switched on, today's steps and calories are written to its history. */
    @Test
    public void googleFitGetsTodaysStepsAndCalories() throws Exception {
        user();
        UserConfig config = UserConfig.getInstance();
        // The daily values are dated today, so 1234 steps and 56.5 kcal count as today's totals.
        config.setDailyTime(new DateUtil().getSyyyyMMddDate());
        config.setDailyStep("1234");
        config.setDailycalory("56.5");
        // Today's full upload is marked done, so no 20 s upload task is left on the shared upload thread.
        RuntimeEnvironment.getApplication().getSharedPreferences("melsavia_pref", 0).edit().putBoolean("isOpenFit", true)
                .putString("ALL_UPLOAD_DAY", new DateUtil().getSyyyyMMddDate()).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Running main-looper tasks posted up to one second ahead starts the fitness write.
        shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        LocalServer.await(() -> ShadowLog.getLogsForTag("Fitness").size() >= 2);
        // The first two "Fitness" log messages are joined, so the check passes whichever of steps
        // or calories is logged first.
        String kept = ShadowLog.getLogsForTag("Fitness").get(0).msg + ShadowLog.getLogsForTag("Fitness").get(1).msg;
        assertTrue(kept, kept.contains("steps=1234") && kept.contains("calories=56.5"));
        controller.destroy();
    }

    /** Pulls the home tab down as far as a finger would. */
    static View pull(MainActivity main) {
        View refresh = main.findViewById(R.id.home_refresh);
        // Every event uses the same down time and event time, t.
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y=50, moves from y=100 to y=700 in seven steps of 100, and lifts
        // at 700. That is a 650-pixel drag along a fixed x of 100.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 100; y <= 700; y += 100) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
        // Idling runs the refresh callbacks the release posted, so callers can check the toast and
        // the enabled state at once.
        shadowOf(getMainLooper()).idle();
        return refresh;
    }

    /**
     * The row is saved for uid 5151 and source "B1" on the given day. start and end are minutes of
     * the day, and end may be smaller than start when the span crosses midnight.
     */
    private static void sleep(DateUtil day, int type, int start, int end) {
        TB_v3_sleep_data row = new TB_v3_sleep_data();
        row.setUid(5151);
        row.setData_from("B1");
        row.setYear(day.getYear());
        row.setMonth(day.getMonth());
        row.setDay(day.getDay());
        row.setSleep_type(type);
        row.setStart_time(start);
        row.setEnd_time(end);
        row.save();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first fragment of the given type that is not hidden, or null when none is
     * attached or all are hidden.
     */
    private static Fragment shown(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && !f.isHidden()) return f;
        }
        return null;
    }
}
