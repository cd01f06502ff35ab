/*
 * Robolectric tests of the band settings screens against StandInDevice bands loaded from an
 * example JSON file and reached through BluetoothUtil. setUp binds and connects the band through
 * UserConfig before each test, and tearDown disconnects it, so each test starts linked and leaves
 * no link. Screens are driven by finding views by their text and clicking them, then advancing the
 * main looper two seconds so the link's queued writes complete. Assertions read back what the band
 * object recorded. The static helpers are reused by FirmwareUpdateTest.
 */
package com.galnelor.melsavia_pro.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.util.BluetoothUtil;
import com.galnelor.melsavia_pro.widgets.ShSwitchView;
import com.melsavia.blemidautumn.bluetooth.impl.StandInDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The band's settings screens, each changing what the bound stand-in band holds.
 */
@RunWith(RobolectricTestRunner.class)
public class BandSettingsTest {
    /**
     * Address of the first band in the example file; StandInDevice.get looks the band up by it.
     */
    static final String ADDRESS = "C4:7C:8D:6A:2B:1A";
    private StandInDevice band;

    /**
     * Advances the main looper's clock by two seconds, running posted and delayed tasks that fall
     * in that window, so timed Bluetooth steps finish without real waiting.
     */
    static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The band of the example data file, bound and connected as after pairing. */
    static StandInDevice connectBand() {
        // Points StandInDevice at the example data file before any link is opened.
        System.setProperty(StandInDevice.DATA_FILE_PROPERTY, "stubs/ble/devices-example.json");
        // SDK type 1 is set here; scheduleAddedOnAZgBand sets 3 for the other band in the same
        // file.
        MelsaviaApplication.getInstance().getmService().setSDKType(MelsaviaApplication.getContext(), 1);
        UserConfig.getInstance().setDerviceName("AG-LLHR01-2B1A");
        UserConfig.getInstance().setDerviceAddress(ADDRESS);
        // Name and address are stored before connecting, because connect is expected to reach the
        // band held in this config.
        UserConfig.getInstance().save();
        // Dropping any earlier link first makes connect start fresh even if a previous test left
        // one open.
        BluetoothUtil.disconnect(false);
        BluetoothUtil.connect();
        idle();
        // Fails early if two seconds of looper time were not enough for the link to come up.
        assertTrue(BluetoothUtil.isConnected());
        return StandInDevice.get(ADDRESS);
    }

    /**
     * Depth-first search that returns the first view whose text equals the string exactly, or
     * null; contentEquals compares only the characters, so styled text still matches.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Throws NullPointerException when no view shows the text, which fails the test at the missing
     * label.
     */
    static void click(Activity activity, String text) {
        withText(activity.getWindow().getDecorView(), text).performClick();
        idle();
    }

    @Before
    public void setUp() {
        band = connectBand();
    }

    /** Later tests start with no link, as after a start of the app. */
    @After
    public void tearDown() {
        BluetoothUtil.disconnect(false);
        // Idling lets the callbacks posted by the disconnect run before the next test's setUp.
        idle();
    }

    @Test
    public void addedSportTypeIsSentAsTheBandsSportGoals() {
        AddSportActivity activity = Robolectric.buildActivity(AddSportActivity.class,
                new Intent().putExtra("is_show", true)).setup().get();
        idle();
        // The matched text sits inside a cell layout, so the loop climbs parents up to the
        // RecyclerView's direct child, which is the view that takes the item click.
        View cell = withText(activity.getWindow().getDecorView(), "Football");
        while (!(cell.getParent() instanceof RecyclerView)) cell = (View) cell.getParent();
        cell.performClick();
        click(activity, "Save");
        assertTrue(activity.isFinishing());
        // The first goal group's first entry must be [7, 800], and the band must now hold seven
        // goal groups in total.
        assertEquals("[7, 800]", Arrays.toString(band.getSportGoals().get(0).get(0)));
        assertEquals(7, band.getSportGoals().size());
    }

    /** With no sport types stored, a save tapped before the band replies leaves the screen open. */
    @Test
    public void saveBeforeTheBandsSportTypesArrive() {
        // With the stored types cleared and the link dropped, the band's list cannot arrive, so
        // Save runs with nothing loaded.
        UserConfig.getInstance().setTypes(null);
        BluetoothUtil.disconnect(false);
        AddSportActivity activity = Robolectric.buildActivity(AddSportActivity.class,
                new Intent().putExtra("is_show", true)).setup().get();
        // No idle after the tap: the screen is checked straight away.
        withText(activity.getWindow().getDecorView(), "Save").performClick();
        assertFalse(activity.isFinishing());
    }

    /** Adds the schedule "Dentist" on the schedule screen; the screen is returned. */
    private static ScheduleActivity2 addDentist() {
        ScheduleActivity2 list = Robolectric.buildActivity(ScheduleActivity2.class).setup().get();
        list.findViewById(R.id.add_btn).performClick();
        // The add button starts the editor for a result; its Intent is reused both to build the
        // editor and to hand the result back.
        Intent toAdd = shadowOf(list).getNextStartedActivityForResult().intent;
        AddScheduleActivity2 add = Robolectric.buildActivity(AddScheduleActivity2.class, toAdd).setup().get();
        ((EditText) add.findViewById(R.id.schedule_item_et)).setText("Dentist");
        click(add, "Save");
        // Robolectric does not pass the editor's result back on its own, so the list is given
        // RESULT_OK directly, as on return from the editor.
        shadowOf(list).receiveResult(toAdd, Activity.RESULT_OK, null);
        idle();
        return list;
    }

    @Test
    public void scheduleAddedAndDeletedOnTheBand() {
        ScheduleActivity2 list = addDentist();
        assertEquals(1, band.getSchedules().size());
        // The stored value must end with ':00' and the title; if it fails, the message shows every
        // stored value.
        assertTrue(band.getSchedules().values().toString(), band.getSchedules().values().iterator().next().endsWith(":00 Dentist"));

        ListView schedules = (ListView) list.findViewById(R.id.listView_swipeMenu);
        // Tapping row 0 opens the editor on the first schedule, again for a result.
        schedules.performItemClick(null, 0, 0);
        Intent toEdit = shadowOf(list).getNextStartedActivityForResult().intent;
        AddScheduleActivity2 edit = Robolectric.buildActivity(AddScheduleActivity2.class, toEdit).setup().get();
        edit.findViewById(R.id.schedule_delete_btn).performClick();
        // The delete button sets its own result code, and the list is then handed that same code
        // as it would be on return.
        assertEquals(AddScheduleActivity2.RESULT_SCH_DELETE, shadowOf(edit).getResultCode());
        shadowOf(list).receiveResult(toEdit, AddScheduleActivity2.RESULT_SCH_DELETE, null);
        idle();
        assertTrue(band.getSchedules().toString(), band.getSchedules().isEmpty());
    }

    /** The ZG band of the example file (SDK type 3) keeps a schedule added on the schedule screen. */
    @Test
    public void scheduleAddedOnAZgBand() {
        // Switching the SDK type and the bound address to the file's second band and reconnecting
        // moves the link before the schedule is added.
        MelsaviaApplication.getInstance().getmService().setSDKType(MelsaviaApplication.getContext(), 3);
        UserConfig.getInstance().setDerviceAddress("E1:5A:22:90:7C:31");
        BluetoothUtil.disconnect(false);
        BluetoothUtil.connect();
        idle();
        addDentist();
        String kept = StandInDevice.get("E1:5A:22:90:7C:31").getSchedules().toString();
        // A map's toString ends with '}' after its last value, so this checks that the last entry
        // holds the new schedule.
        assertTrue(kept, kept.endsWith(":00 Dentist}"));
    }

    @Test
    public void sedentaryReminderSentToTheBand() {
        SendentaryAcitvity2 activity = Robolectric.buildActivity(SendentaryAcitvity2.class).setup().get();
        idle();
        // The switch's second child is the one that takes the tap to turn the reminder on.
        View remind = activity.findViewById(R.id.remind_switch);
        ((ViewGroup) remind).getChildAt(1).performClick();
        click(activity, "Save");
        // Reads the bytes last written to the band under key 23; the first byte is masked with
        // 0xff so it compares as unsigned.
        byte[] held = band.getWritten(23);
        assertEquals(0x80 | 0x7f, held[0] & 0xff);
        // The next three bytes widen to int as signed bytes, which leaves 9, 18 and 60 unchanged
        // because each is below 128.
        assertEquals("[9, 18, 60]", Arrays.toString(new int[]{held[1], held[2], held[3]}));
    }
}
