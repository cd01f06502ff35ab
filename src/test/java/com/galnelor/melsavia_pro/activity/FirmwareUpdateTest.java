/*
 * Tests of the firmware update screen, with LocalServer offering versions and StandInDevice bands
 * receiving them. await alternates short real sleeps, which let network threads answer, with
 * advancing the main looper's clock, then asserts the condition. updates is the shared path:
 * accept the offer dialog, wait for the band's firmware to change, then expect the success screen.
 * tearDown disconnects so later tests start with no link.
 */
package com.galnelor.melsavia_pro.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.activity.device.NewHardwareUpdateActivity1;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.version_3.uploadModel.Upgrade;
import com.galnelor.melsavia_pro.network.LocalServer;
import com.galnelor.melsavia_pro.network.retrofit.APIFactory;
import com.galnelor.melsavia_pro.receiver.MtkBandTest;
import com.galnelor.melsavia_pro.util.BluetoothUtil;
import com.melsavia.blemidautumn.bluetooth.impl.StandInDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest {

    /** Lets the server answer (on OkHttp's threads) and the band's link run (on the main looper's clock). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 20 ms sleep plus 100 ms of looper time, so about 4 s of real time
        // and 20 s of looper time pass before the final assert fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /** The server offers 1.2.6 for the band's 1.2.5; confirming writes it to the band and records it. */
    @Test
    public void newFirmwareRunsOnTheBandAndIsRecorded() throws Exception {
        LocalServer.url();
        // This uid is the one recorded() queries, so the two must match.
        UserConfig.getInstance().setNewUID(800001);
        final StandInDevice band = BandSettingsTest.connectBand();
        updates(Robolectric.buildActivity(NewHardwareUpdateActivity1.class).setup().get(), band, "1.2.6");

        // The server record is written after the flash, so it is polled rather than checked once.
        await(() -> !recorded().isEmpty());
        assertEquals("1.2.6", recorded().get(0).getFw_version());
        assertEquals("AG-LLHR01", recorded().get(0).getModel());
    }

    /**
     * A bound MTK band on older firmware: after its sync and EPO the home tab offers the update,
     * which puts the server's newer version on the band.
     */
    @Test
    public void mtkBandIsOfferedItsUpdateOnTheHomeTab() throws Exception {
        LocalServer.url();
        // The main screen is built before the band connects, so its home tab exists to react to
        // the band's sync and EPO.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MtkBandTest.connectExampleBand();
        // Waiting on the AlertDialog type skips any other kind of dialog that is latest before the
        // offer.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button starts the update screen, and its Intent is passed on so the screen
        // gets the same extras.
        Intent update = shadowOf(main).getNextStartedActivity();
        updates(Robolectric.buildActivity(NewHardwareUpdateActivity1.class, update).setup().get(),
                StandInDevice.get(MtkBandTest.ADDRESS), "1.0.0.64");
    }

    /** Confirming the offer puts the version on the band, and the success screen follows. */
    private static void updates(final NewHardwareUpdateActivity1 activity, final StandInDevice band, final String version) throws Exception {
        // Waits for a dialog that has the ok button, since the latest dialog can be another one
        // until the offer appears.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.ok_btn).performClick();
        await(() -> version.equals(band.getFirmware()));
        // peek leaves the Intent in place for the get on the next line.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HardwareUpdateSuccessActivity.class.getName(), next.getComponent().getClassName());
    }

    /** With no band connected the screen says why it failed and offers Redo. */
    @Test
    public void noBandShowsTheReasonAndRedo() {
        // Disconnecting before the build means the screen starts with no link.
        BluetoothUtil.disconnect(false);
        NewHardwareUpdateActivity1 activity = Robolectric.buildActivity(NewHardwareUpdateActivity1.class).setup().get();
        TextView why = (TextView) activity.findViewById(R.id.tv_update_tip);
        assertTrue(why.isShown());
        assertEquals(activity.getString(R.string.device_not_connected), why.getText().toString());
        assertTrue(activity.findViewById(R.id.bt_redo).isShown());
    }

    /**
     * Reads back from the server the upgrades recorded for user 800001; an IOException becomes an
     * AssertionError so the method can be called inside await's lambda, which cannot throw checked
     * exceptions.
     */
    private static List<Upgrade> recorded() {
        try {
            return APIFactory.getInstance().downFirmwareUser(800001).execute().body().getContent();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void tearDown() {
        BluetoothUtil.disconnect(false);
        BandSettingsTest.idle();
    }
}
