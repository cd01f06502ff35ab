package com.galnelor.melsavia_pro.activity;

import android.text.TextUtils;
import android.view.View;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_DeviceSettings;
import com.galnelor.melsavia_pro.common.MelsaviaApplication;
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

import static com.galnelor.melsavia_pro.activity.BandSettingsTest.withText;
import static com.galnelor.melsavia_pro.activity.FirmwareUpdateTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

    /**
     * With nothing bound the device tab lists the kinds of device; the band kind scans, the band
     * found is bound, connected and shown with its battery, and a new start of the main screen
     * still knows it and reconnects it. Unbinding goes back to the list.
     */
    @Test
    public void deviceTabBindsShowsAndUnbindsTheBand() throws Exception {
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
        await(() -> shown(main, "AG-LLHR01-2B1A") != null);
        // The scale in range is not of the band kind.
        assertTrue(shown(main, "S02-5F6E") == null);
        tapRow(main, "AG-LLHR01-2B1A");
        await(() -> shown(main, "86%") != null);
        assertTrue(shown(main, "Connected") != null);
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
    }
}
