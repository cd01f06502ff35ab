/*
 * Drives the GPS sport screens end to end under Robolectric, with a test-only user logged in
 * through LocalServer. The first test follows a ride from the home card through the target and
 * countdown screens to the map. There it feeds four fixes, pauses, ends the ride, and checks the
 * saved history, track points, totals and server upload. It then reopens the ride with its local
 * track removed. The second test checks that a paused run's clock survives leaving and returning
 * to the map screen.
 */
package com.galnelor.melsavia_pro.gps;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.gps.activity.GpsRunActivity;
import com.galnelor.melsavia_pro.gps.activity.GpsTargetActivity;
import com.galnelor.melsavia_pro.gps.activity.MapActivity;
import com.galnelor.melsavia_pro.gps.activity.RunPrepareActivity;
import com.galnelor.melsavia_pro.gps.data.TB_location;
import com.galnelor.melsavia_pro.gps.data.TB_location_all;
import com.galnelor.melsavia_pro.gps.data.TB_location_history;
import com.galnelor.melsavia_pro.gps.model.GpsUpTotal;
import com.galnelor.melsavia_pro.gps.network.APIFactory;
import com.galnelor.melsavia_pro.gps.view.HomeGpsLayout;
import com.galnelor.melsavia_pro.network.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GpsRunTest {
    /**
     * A per-run user id, 800000 plus an offset from the clock below 100000 in size. Each run then
     * queries only its own rows in the shared local tables and on the local server.
     */
    private final long uid = 800000 + System.nanoTime() % 100000;
    private Application app;

    @Before
    public void setUp() {
        // Logs this user in before any screen is built, so that every record the screens save
        // carries this uid.
        LocalServer.logIn(uid);
        app = RuntimeEnvironment.getApplication();
        //地图需要的谷歌服务已安装
        PackageInfo gms = new PackageInfo();
        // Registers a package under the Google services name with the shadow package manager, so
        // the map screen sees those services as installed.
        gms.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(gms);
        // Granted up front so the map screen can subscribe to GPS updates without a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * A ride chosen on the home card, with a distance target, takes four points, pauses, ends, and
     * is saved and uploaded with its track; the history then opens on the rides.
     */
    @Test
    public void rideRecordedSavedAndUploaded() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        HomeGpsLayout card = new HomeGpsLayout(home);
        ((ViewPager) card.findViewById(R.id.home_gps_viewpager)).setCurrentItem(1);
        card.findViewById(R.id.gps_item_go).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(GpsTargetActivity.class.getName(), intent.getComponent().getClassName());

        GpsTargetActivity target = Robolectric.buildActivity(GpsTargetActivity.class, intent).setup().get();
        // Chooses the distance target before starting.
        target.findViewById(R.id.gps_target_dis).performClick();
        target.findViewById(R.id.gps_target_start).performClick();
        intent = shadowOf(target).getNextStartedActivity();
        RunPrepareActivity prepare = Robolectric.buildActivity(RunPrepareActivity.class, intent).setup().get();
        // Advances the main looper four seconds so the prepare screen's countdown runs out and
        // starts the map screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        intent = shadowOf(prepare).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());

        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        //向北每20秒约111米
        for (int i = 0; i < 4; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
            Location location = new Location(LocationManager.GPS_PROVIDER);
            // Latitude steps 0.001° per fix (31.000 to 31.003). The three gaps of about 111 m add
            // up to about 333 m, which the assertions expect.
            location.setLatitude(31.0 + i * 0.001);
            location.setLongitude(121.0);
            // A 5 m accuracy with current wall and elapsed times makes each fix look fresh and
            // precise to the recorder.
            location.setAccuracy(5);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(location);
            // Runs the main looper so the simulated fix is delivered to the map screen before the
            // next 20 s step.
            shadowOf(getMainLooper()).idle();
        }
        // Shows 333 m rounded to one decimal place of a kilometre.
        assertEquals("0.3", ((TextView) map.findViewById(R.id.gps_main_dis)).getText().toString());
        // Four 20 s steps give 80 s of riding, which displays as 00:01:20.
        assertTrue(((TextView) map.findViewById(R.id.gps_main_mid)).getText().toString().startsWith("00:01:"));

        map.findViewById(R.id.gps_main_stop).performClick();
        // Thirty seconds pass while paused. The saved time below stays near 80 s, not 110 s, so
        // paused time is not counted.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        map.findViewById(R.id.gps_main_end).performClick();
        // Ending the ride saves and uploads in the background, so the test waits for the screen to
        // finish before checking the next screen and the tables.
        LocalServer.await(() -> map.isFinishing());
        Intent historyIntent = shadowOf(map).getNextStartedActivity();
        assertEquals(GpsDetailActivity.class.getName(), historyIntent.getComponent().getClassName());

        TB_location_history history = DataSupport.where("uid=?", uid + "").findFirst(TB_location_history.class);
        assertEquals(1, history.getSport_type());
        // Time and distance allow a tolerance of 2 (80 s, 333 m), since the looper steps and the
        // distance computation are not exact.
        assertEquals(80, history.getTime(), 2);
        assertEquals(333, history.getDistance(), 2);
        // Every one of the four fixes is stored as a track point keyed by the ride's time_id.
        assertEquals(4, DataSupport.where("uid=? and time_id=?", uid + "", history.getTime_id() + "").count(TB_location.class));
        assertEquals(1, DataSupport.where("uid=?", uid + "").findFirst(TB_location_all.class).getCycle_times());
        // Reads back the first page of this user's uploaded rides from the local server. Its one
        // entry must match the saved history's start and distance.
        List<GpsUpTotal> up = APIFactory.getInstance().downGpsPageData(uid, 0, 1).execute().body().getContent();
        assertEquals(1, up.size());
        assertEquals(history.getTime_id(), up.get(0).getTimeStart());
        assertEquals(history.getDistance(), up.get(0).getDistance(), 0.01);

        // The history opens on the rides; as on a fresh install (no points, no file), the ride
        // downloads its track from the address uploaded with it.
        DataSupport.deleteAll(TB_location.class);
        // Removes the ride's track file from external storage, alongside the deleted points, so
        // the track can only come back from the server.
        new File(Environment.getExternalStorageDirectory(), "Melsavia/melsavia_5_0/gps/" + history.getTime_id() + "_gps.txt").delete();
        GpsDetailActivity rides = Robolectric.buildActivity(GpsDetailActivity.class, historyIntent).setup().get();
        final RecyclerView rows = (RecyclerView) rides.findViewById(R.id.swipe_target);
        // The history list fills asynchronously; it is expected to reach three rows before a row
        // is clicked.
        LocalServer.await(() -> rows.getAdapter().getItemCount() == 3);
        shadowOf(getMainLooper()).idle();
        // Row 1 is the row that opens the ride recorded above.
        rows.getChildAt(1).performClick();
        Robolectric.buildActivity(GpsRunActivity.class, shadowOf(rides).getNextStartedActivity()).setup();
        // Passes once the ride screen has downloaded the track and stored all four points again
        // under the same time_id.
        LocalServer.await(() -> DataSupport.where("uid=? and time_id=?", uid + "", history.getTime_id() + "").count(TB_location.class) == 4);
    }

    /** A paused run that is left and opened again stays paused: no crash, and its time does not run on. */
    @Test
    public void pausedRunStaysPausedAfterLeaving() {
        // An empty intent starts the map screen with no target.
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class, new Intent()).setup();
        MapActivity map = controller.get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        map.findViewById(R.id.gps_main_stop).performClick();
        shadowOf(getMainLooper()).idle();
        // The clock text captured right after pausing is the value it must keep.
        String time = ((TextView) map.findViewById(R.id.gps_main_mid)).getText().toString();
        // Takes the screen through a full leave-and-return cycle on the same instance.
        controller.pause().stop().restart().start().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(time, ((TextView) map.findViewById(R.id.gps_main_mid)).getText().toString());
    }
}
