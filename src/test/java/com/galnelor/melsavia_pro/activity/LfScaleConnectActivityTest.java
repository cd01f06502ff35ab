/*
 * Robolectric tests of the LF scale screen, with BleManager reading the scale's readings from a
 * text file named by a system property and LocalServer taking uploads. Each test uses a uid
 * derived from nanoTime, so rows stored by other runs do not match its LitePal queries. The flow
 * is: connect, show the settling weight, show the settled weighing in a dialog, and on confirm
 * store a TB_lf_Weight row and mark it uploaded. The first test has a saved profile and expects
 * body values; the second has none and expects zero body fat.
 */
package com.galnelor.melsavia_pro.activity;

import android.bluetooth.BluetoothAdapter;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_Lf_scale;
import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_lf_Weight;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.network.LocalServer;
import com.peng.ppscalelibrary.BleManager.Manager.BleManager;

import java.io.File;
import java.io.FileWriter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LfScaleConnectActivityTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.url();
    }

    /**
     * The LF scale is found and connected, its settling weight shows, and the settled weighing,
     * once confirmed, is stored with its body values, uploaded, and the scale kept.
     */
    @Test
    public void scaleConnectsWeighsAndTheWeighingIsKept() throws Exception {
        System.setProperty(BleManager.DATA_FILE_PROPERTY, "stubs/ble/lf-scale-example.txt");
        // nanoTime % 100000 adds 0 to 99999, giving ids from 860000 to 959999 so that rows from
        // earlier runs are unlikely to match.
        final long uid = 860000 + System.nanoTime() % 100000;
        UserConfig.getInstance().setNewUID(uid);
        // The saved profile is what separates this case from the one below, which expects no body
        // values.
        LocalServer.saveProfile(uid);
        // The scale screen is given an adapter that reports Bluetooth as enabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        ActivityController<LfScaleConnectActivity> screen = Robolectric.buildActivity(LfScaleConnectActivity.class).setup();
        LfScaleConnectActivity activity = screen.get();
        shadowOf(getMainLooper()).idle();
        // 66.7 is the settling reading from the example file, while the dialog below shows the
        // settled 70.2 kg.
        assertEquals("66.7", ((TextView) activity.findViewById(R.id.lf_weight_txt)).getText().toString());
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_tv);
        assertTrue(content.getText().toString().startsWith("70.2kg"));
        // The connected scale's address must be stored against this uid.
        assertEquals("C8:47:8C:00:12:34", DataSupport.where("uid=?", uid + "").findFirst(TB_Lf_scale.class).getDevice_mac());

        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_tv).performClick();
        assertTrue(activity.isFinishing());
        // Waits until the row is marked upload=1, which the app sets once the upload has gone
        // through.
        LocalServer.await(() -> DataSupport.where("uid=? and upload=1", uid + "").count(TB_lf_Weight.class) == 1);
        TB_lf_Weight weight = DataSupport.where("uid=?", uid + "").findFirst(TB_lf_Weight.class);
        assertEquals(70.2f, weight.getWeight(), 0.001);
        // BMI from a height of 1.72 m: 1.72 squared is 2.9584, and 70.2 / 2.9584 is about 23.73,
        // allowed 0.1 off.
        assertEquals(70.2 / (1.72 * 1.72), weight.getHtBMI(), 0.1);
        assertTrue(weight.getHtBodyfatPercentage() > 5);
        // Destroys the screen so it does not outlive the test.
        screen.destroy();
    }

    /** A user whose profile is not stored yet: the confirmed weighing is still kept, without body values, and uploaded. */
    @Test
    public void weighingWithoutAProfileIsKept() throws Exception {
        // A scale of its own, so that the example scale's weighings stay the other case's.
        File scale = File.createTempFile("lf-scale", ".txt");
        scale.deleteOnExit();
        try (FileWriter out = new FileWriter(scale)) {
            // One line per scale: address, name, weight and a last field the library reads; only
            // the weight 70.2 is asserted.
            out.write("C8:47:8C:00:56:78,Health Scale,70.2,480\n");
        }
        System.setProperty(BleManager.DATA_FILE_PROPERTY, scale.getPath());
        // A different base from the first test's uid, with the same nanoTime spread.
        final long uid = 870000 + System.nanoTime() % 100000;
        UserConfig.getInstance().setNewUID(uid);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        ActivityController<LfScaleConnectActivity> screen = Robolectric.buildActivity(LfScaleConnectActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_tv).performClick();
        LocalServer.await(() -> DataSupport.where("uid=? and upload=1", uid + "").count(TB_lf_Weight.class) == 1);
        TB_lf_Weight weight = DataSupport.where("uid=?", uid + "").findFirst(TB_lf_Weight.class);
        assertEquals(70.2f, weight.getWeight(), 0.001);
        // With no profile, body fat must stay exactly 0.
        assertEquals(0, weight.getHtBodyfatPercentage(), 0);
        screen.destroy();
    }
}
