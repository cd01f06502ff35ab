/*
 * Tests the start-page advert. A fake last location is set for the phone, MainActivity opened
 * after log in fetches the advert for that country, and the stored advert must have a current time
 * window. LoadingActivity then shows its image and after three seconds starts MainActivity and
 * finishes. A second test runs DownAdImgTask directly on a kept advert without a link and expects
 * it replaced, not duplicated.
 */
package com.galnelor.melsavia_pro.task;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galnelor.melsavia_pro.SQLiteTable.TB_ad_url;
import com.galnelor.melsavia_pro.activity.LoadingActivity;
import com.galnelor.melsavia_pro.activity.MainActivity;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.version_3.userconfig.V3_userConfig;
import com.galnelor.melsavia_pro.network.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownAdImgTaskTest {

    /**
     * After log in, the phone's last location gives the country; the server's start-page advert for
     * it is kept, and the next start shows its image before going on to the main screen.
     */
    @Test
    public void keepsTheCountrysAdvertAndTheStartPageShowsIt() throws Exception {
        // Called at the start of each test here, not in a class setup.
        LocalServer.url();
        Application app = RuntimeEnvironment.getApplication();
        // LitePal is set up on the test application before the database is used.
        LitePal.initialize(app);
        lastLocationInIllinois(app);

        // After log in (enter 1) the main screen asks for the location, then fetches the advert.
        app.getSharedPreferences("melsavia_pref", 0).edit().putString("ALL_UPLOAD_DAY", new DateUtil().getSyyyyMMddDate()).commit();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("enter", 1)).setup();
        shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // The advert row appears only after the location and fetch are done.
        LocalServer.await(() -> DataSupport.findFirst(TB_ad_url.class) != null);
        // The main screen is closed before the row is read.
        main.destroy();

        TB_ad_url ad = DataSupport.findFirst(TB_ad_url.class);
        // On failure the message shows the stored URL.
        assertTrue(ad.getAdImgUrl(), ad.getAdImgUrl().endsWith("/data/files/ad_start.png"));
        // The advert window must contain now: it started earlier and ends later.
        assertTrue(ad.getStart_time() < System.currentTimeMillis() / 1000);
        assertTrue(ad.getAdTime() > System.currentTimeMillis() / 1000);

        // Marking the log in as done makes the start page show the advert.
        V3_userConfig.getInstance(app).setLoginSuccess(true);
        LoadingActivity start = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // The advert image is the first child of the content view.
        final ImageView image = (ImageView) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0);
        LocalServer.await(() -> image.getDrawable() != null);
        // The start page stays open while the image shows.
        assertFalse(start.isFinishing());
        // After three seconds of looper time it moves on to MainActivity and finishes.
        shadowOf(getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    /** A kept advert that has no link is replaced by the server's current one. */
    @Test
    public void replacesAKeptAdvertWithoutALink() throws Exception {
        LocalServer.url();
        Application app = RuntimeEnvironment.getApplication();
        LitePal.initialize(app);
        lastLocationInIllinois(app);
        // A kept advert with only an image URL set and no link.
        TB_ad_url kept = new TB_ad_url();
        kept.setAdImgUrl("http://127.0.0.1/old.png");
        kept.save();

        new DownAdImgTask().task();
        LocalServer.await(() -> DataSupport.findFirst(TB_ad_url.class).getAdImgUrl().endsWith("/data/files/ad_start.png"));
        // One row after the task means the kept advert was replaced, not added to.
        assertEquals(1, DataSupport.count(TB_ad_url.class));
    }

    /** The phone's last network location, in Illinois. */
    private static void lastLocationInIllinois(Application app) {
        // Grants coarse location and gives the network provider a last location stamped now.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.8);
        here.setLongitude(-89.6);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }
}
