package com.galnelor.melsavia_pro.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_DeviceSettings;
import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.homedata.view.StepView;
import com.galnelor.melsavia_pro.moldel.SyncData;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.network.DataUtil;
import com.galnelor.melsavia_pro.network.LocalServer;
import com.galnelor.melsavia_pro.util.BluetoothUtil;
import com.galnelor.melsavia_pro.util.PrefUtil;
import com.melsavia.blemidautumn.bluetooth.impl.StandInDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.time.Duration;

import static com.galnelor.melsavia_pro.activity.BandSettingsTest.withText;
import static com.galnelor.melsavia_pro.activity.FirmwareUpdateTest.await;
import static com.galnelor.melsavia_pro.activity.MainActivityTest.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PairingTest {

    /** The shown view with that text, or null. */
    static View shown(MainActivity main, String text) {
        View v = withText(main.getWindow().getDecorView(), text);
        return v != null && v.isShown() ? v : null;
    }

    /** Taps the list row that shows the text. */
    static void tapRow(MainActivity main, String text) {
        View row = shown(main, text);
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (View) row.getParent();
        row.performClick();
    }

    /** Taps the screen at the middle of the shown view with that text, as a finger does. */
    static void tap(MainActivity main, String text) {
        int[] at = new int[2];
        View v = shown(main, text);
        v.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View root = main.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * With nothing bound the device tab lists the kinds of device; the band kind scans, the band
     * found is bound, connected and shown with its battery, and its schedule and sedentary rows
     * open their screens by a tap; a new start of the main screen still knows it and reconnects
     * it. Unbinding goes back to the list, where the ZG band binds and shows its battery too, and
     * its model's settings give it the heart card.
     */
    /** The main screen with the example devices in range, its device tab scanning for the band kind. */
    private static MainActivity scanForBands() throws Exception {
        LocalServer.url();
        System.setProperty(StandInDevice.DATA_FILE_PROPERTY, "stubs/ble/devices-example.json");
        BluetoothUtil.disconnect(false);
        // Today's full upload has run (it would hold the upload thread 20 s for a sync).
        DataUtil.isNextDay(MelsaviaApplication.getContext());
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tab downloads the model list.
        await(() -> !TextUtils.isEmpty(PrefUtil.getString(main, "APP_SDK_UPDATE_Content")));
        main.findViewById(R.id.buttom_device).performClick();
        await(() -> shown(main, "Smart band") != null);
        tapRow(main, "Smart band");
        return main;
    }

    /** Before the model list has come down (no copy kept yet), the band kind's search opens and finds the band. */
    @Test
    public void bandSearchOpensBeforeTheModelListIsKept() throws Exception {
        LocalServer.url();
        System.setProperty(StandInDevice.DATA_FILE_PROPERTY, "stubs/ble/devices-example.json");
        BluetoothUtil.disconnect(false);
        DataUtil.isNextDay(MelsaviaApplication.getContext());
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PrefUtil.save(main, "APP_SDK_UPDATE_Content", (String) null);
        main.setKey_ClassID(1);
        main.setTabSelection(3);
        main.getSupportFragmentManager().executePendingTransactions();
        await(() -> shown(main, "AG-LLHR01-2B1A") != null);
    }

    /** With only the scale in range, the band kind's search ends on the not-found screen. */
    @Test
    public void bandSearchWithOnlyTheScaleInRangeFindsNone() throws Exception {
        LocalServer.url();
        File onlyScale = File.createTempFile("only-scale", ".json");
        onlyScale.deleteOnExit();
        try (FileWriter out = new FileWriter(onlyScale)) {
            out.write("{\"devices\": [{\"name\": \"S02-5F6E\", \"address\": \"D8:0B:CB:11:5F:6E\", \"sdkType\": 4}]}");
        }
        System.setProperty(StandInDevice.DATA_FILE_PROPERTY, onlyScale.getPath());
        BluetoothUtil.disconnect(false);
        DataUtil.isNextDay(MelsaviaApplication.getContext());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setKey_ClassID(1);
        main.setTabSelection(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertTrue(main.findViewById(R.id.no_search_rl).isShown());
    }

    @Test
    public void deviceTabBindsShowsAndUnbindsTheBand() throws Exception {
        final MainActivity main = scanForBands();
        await(() -> shown(main, "AG-LLHR01-2B1A") != null);
        // The scale in range is not of the band kind.
        assertTrue(shown(main, "S02-5F6E") == null);
        tapRow(main, "AG-LLHR01-2B1A");
        await(() -> shown(main, "86%") != null);
        assertTrue(shown(main, "Connected") != null);
        tap(main, main.getString(R.string.schedule));
        assertEquals(ScheduleActivity2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(main, main.getString(R.string.sedentary_title));
        assertEquals(SendentaryAcitvity2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("C4:7C:8D:6A:2B:1A", UserConfig.getInstance().getDerviceAddress());
        await(() -> DataSupport.where("model=?", "AG-LLHR01").count(TB_DeviceSettings.class) == 1);

        final MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.findViewById(R.id.buttom_device).performClick();
        await(() -> shown(again, "AG-LLHR01-2B1A") != null);
        // A lost link: the tab offers to reconnect, and reconnecting shows the band connected.
        BluetoothUtil.disconnect(false);
        await(() -> shown(again, "Disconnected") != null);
        again.findViewById(R.id.reconnect_btn).performClick();
        await(() -> shown(again, "Connected") != null);

        again.findViewById(R.id.unbind_bottom_btn).performClick();
        await(() -> shown(again, "Smart band") != null);
        assertTrue(BluetoothUtil.isUnbind());
        assertFalse(BluetoothUtil.isConnected());
        // The band got the command before the link closed.
        assertTrue(StandInDevice.get("C4:7C:8D:6A:2B:1A").isUnbound());

        // The ZG band (SDK type 3) of the model list.
        tapRow(again, "Smart band");
        await(() -> shown(again, "BZ-7C31") != null);
        tapRow(again, "BZ-7C31");
        await(() -> shown(again, "64%") != null);
        assertTrue(shown(again, "Connected") != null);
        // Its model's settings (heart rate, weather) come down: after a sync the home tab shows the heart card.
        await(() -> DataSupport.where("model=?", "BZ01").count(TB_DeviceSettings.class) > 0);
        again.findViewById(R.id.buttom_chat).performClick();
        await(() -> again.findViewById(R.id.home_refresh).isEnabled());
        pull(again);
        assertTrue(again.findViewById(R.id.heart_chart).isShown());
    }

    /**
     * The MTK band (F1) bound from the device tab and synced by a pull on the home tab: today's
     * steps, the night worked out from its minutes and its latest fatigue show on the home cards.
     */
    @Test
    public void mtkBandBoundAndSyncedToTheHomeCards() throws Exception {
        final MainActivity main = scanForBands();
        await(() -> shown(main, "F1-7A2C") != null);
        tapRow(main, "F1-7A2C");
        await(() -> shown(main, "64%") != null);
        assertEquals(1, UserConfig.getInstance().getModelType());

        main.findViewById(R.id.buttom_chat).performClick();
        // The sync on connecting, then the band's EPO, end.
        await(() -> main.findViewById(R.id.home_refresh).isEnabled());
        pull(main);
        await(() -> SyncData.getInstance().isSyncDataInfo());
        await(() -> !SyncData.getInstance().isSyncDataInfo() && main.findViewById(R.id.home_refresh).isEnabled());
        Field steps = StepView.class.getDeclaredField("step");
        steps.setAccessible(true);
        assertEquals(1740, steps.getInt(main.findViewById(R.id.home_stepview)));
        assertTrue(main.findViewById(R.id.fatigue_txt).isShown());
        assertEquals("61", text(main, R.id.fatigue_txt));
        assertEquals("09:00", text(main, R.id.home_fatigue_time));
        // 23:10 to 06:00.
        assertEquals("6", text(main, R.id.home_sleep_hour));
        assertEquals("50", text(main, R.id.home_sleep_min));
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
