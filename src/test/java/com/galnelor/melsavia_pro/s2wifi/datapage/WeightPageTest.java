/*
 * Tests the weight page for a Wi-Fi scale account. login makes a fresh uid and saves its profile;
 * the tests then bind a scale, post a weighing to the server, or save weights locally, and open
 * the page. Checks cover fetching the server weighing and marking it uploaded, fetching earlier
 * server data, showing pounds, and hiding the unassigned-readings banner. The pound test restores
 * the profile unit in finally so that later tests see the old unit.
 */
package com.galnelor.melsavia_pro.s2wifi.datapage;

import android.app.Activity;
import android.view.View;

import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_Weight;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.network.HttpRetrofitUtil;
import com.galnelor.melsavia_pro.network.LocalServer;
import com.galnelor.melsavia_pro.network.retrofit.APIFactory;
import com.galnelor.melsavia_pro.network.wifis1.T_Weight;
import com.galnelor.melsavia_pro.s2wifi.BindMacOKActivity;
import com.galnelor.melsavia_pro.s2wifi.S2WifiUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeightPageTest {
    /**
     * The scale MAC that is bound and then sent inside the posted weighing.
     */
    private static final String MAC = "B1C2D3E4F5A6";

    @BeforeClass
    public static void startServer() {
        // Called once before any test in the class; its return value is not used here.
        LocalServer.url();
    }

    /**
     * The Wi-Fi scale is bound to the account; its weighing, kept by the server, is given to the
     * user on the weight page, archived and shown at its own time.
     */
    @Test
    public void boundScalesWeighingShowsOnWeightPage() throws Exception {
        final long uid = login();
        final Activity scan = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare Activity is the context for binding; it finishes once the bind is done.
        HttpRetrofitUtil.banS2MAc(MAC, scan);
        LocalServer.await(scan::isFinishing);
        // A successful bind starts BindMacOKActivity and stores the MAC for this uid.
        assertEquals(BindMacOKActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MAC, S2WifiUtils.wifiScaleMac(uid));

        // One hour ago, in whole seconds, so the weighing is in the past but recent.
        final long time = System.currentTimeMillis() / 1000 - 3600;
        String weightime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time * 1000));
        // weightid is the uid's last five digits.
        String weighing = "{\"macaddr\":\"" + MAC + "\",\"weightid\":" + (uid % 100000) + ",\"weightime\":\"" + weightime
                + "\",\"unit\":0,\"weight\":71.6,\"impedance\":505}";
        // Posted straight to the server's wifidata endpoint, as a scale would post it; the
        // response is closed unread.
        new OkHttpClient().newCall(new Request.Builder().url(LocalServer.url() + "sportservice/scale/wifidata")
                .post(RequestBody.create(MediaType.parse("application/json"), weighing)).build()).execute().close();

        ActivityController<WeightPageActivity> pages = Robolectric.buildActivity(WeightPageActivity.class).setup();
        WeightPageActivity page = pages.get();
        // The page pulls the weighing from the server and stores it as uploaded.
        LocalServer.await(() -> DataSupport.where("uid=? and upload=1", uid + "").count(TB_Weight.class) == 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        TB_Weight weight = DataSupport.where("uid=?", uid + "").findFirst(TB_Weight.class);
        // The stored time must match the posted time to the second.
        assertEquals(time, weight.getTime_stamp());
        assertEquals("71.6", page.scaleWifiWeight.getText().toString());
        pages.destroy();
    }

    /** The page fetches the server's weighings from 30 days before the oldest one it holds. */
    @Test
    public void pageFetchesEarlierWeighingsFromServer() throws Exception {
        final long uid = login();
        // The earlier weighing, ten days back, is only on the server.
        long now = System.currentTimeMillis() / 1000;
        T_Weight earlier = new T_Weight();
        earlier.setUid(uid);
        earlier.setWeight(70.0f);
        earlier.setRecord_date(now - 10 * 86400);
        earlier.setData_from("S02-5F6E");
        APIFactory.getInstance().upScaleData(uid, Collections.singletonList(earlier)).execute();
        // The held weighing is only local and is dated now, making it the oldest held row.
        TB_Weight held = new TB_Weight();
        held.setUid(uid);
        held.setWeight(69.5f);
        held.setsWeight("69.5");
        held.setAddress("S02-5F6E");
        held.setTime_stamp(now);
        held.setUpload(1);
        held.save();

        ActivityController<WeightPageActivity> pages = Robolectric.buildActivity(WeightPageActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 30 days before now reaches back past now − 10 days, so the fetch adds the earlier row
        // and the count becomes 2.
        LocalServer.await(() -> DataSupport.where("uid=?", uid + "").count(TB_Weight.class) == 2);
        pages.destroy();
    }

    /** With pounds set in the profile, a 71.6 kg weighing shows as 157.9 lb. */
    @Test
    public void weighingShowsInPoundsForAPoundProfile() {
        final long uid = login();
        TB_Weight held = new TB_Weight();
        held.setUid(uid);
        held.setWeight(71.6f);
        held.setsWeight("71.6");
        held.setAddress(MAC);
        held.setTime_stamp(System.currentTimeMillis() / 1000);
        held.setUpload(1);
        held.save();
        // The old unit is kept so that finally can put it back.
        int unit = UserConfig.getInstance().getProfileUnit();
        // Unit 2 is pounds: 71.6 kg × 2.20462 = 157.85, shown as 157.9.
        UserConfig.getInstance().setProfileUnit(2);
        try {
            ActivityController<WeightPageActivity> pages = Robolectric.buildActivity(WeightPageActivity.class).setup();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals("157.9", pages.get().scaleWifiWeight.getText().toString());
            pages.destroy();
        } finally {
            UserConfig.getInstance().setProfileUnit(unit);
        }
    }

    /** With no goal set and no reading waiting for a user, the page shows no banner for such readings. */
    @Test
    public void noWaitingReadingsNoBannerWithoutAGoal() {
        login();
        // A goal of 0 means no target weight is set.
        UserConfig.getInstance().setTargetWeight2(0);
        ActivityController<WeightPageActivity> pages = Robolectric.buildActivity(WeightPageActivity.class).setup();
        assertEquals(View.GONE, pages.get().notBelongToLayout.getVisibility());
        pages.destroy();
    }

    private static long login() {
        // uid is 850000 plus a per-run offset; only the profile is saved, not the config.
        long uid = 850000 + System.nanoTime() % 100000;
        UserConfig.getInstance().setNewUID(uid);
        LocalServer.saveProfile(uid);
        return uid;
    }
}
