/*
 * Builds MainActivity for a new user with a stored scale and a chosen BLE SDK type, then works the
 * scale tab that the SDK type selects. For the S2 scale the test uses StandInDevice, configured
 * through a JSON data file, and waits on connection and unbind results with
 * FirmwareUpdateTest.await. For the LF scale it adds the tab itself and checks that unbinding
 * clears the scale row and the SDK type.
 */
package com.galnelor.melsavia_pro.fragment;

import android.content.Intent;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_Lf_scale;
import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_S2BleWeight;
import com.galnelor.melsavia_pro.activity.MainActivity;
import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.lf_scale.LFScaleManager;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.version_3.userconfig.V3_userConfig;
import com.galnelor.melsavia_pro.network.LocalServer;
import com.galnelor.melsavia_pro.util.BluetoothUtil;
import com.galnelor.melsavia_pro.s2wifi.datapage.S2bleWeightNotBelongActivity;
import com.galnelor.melsavia_pro.widgets.ShSwitchView;
import com.melsavia.blemidautumn.bluetooth.BleFactory;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.bluetooth.impl.StandInDevice;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static android.os.Looper.getMainLooper;
import static com.galnelor.melsavia_pro.activity.FirmwareUpdateTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScaleTabsTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.url();
    }

    /**
     * The uid, scale name and address, server profile and SDK type are all written before the
     * activity is built, so setup already sees them.
     */
    private static ActivityController<MainActivity> main(int sdkType) {
        long uid = 870000 + System.nanoTime() % 100000;
        UserConfig.getInstance().setNewUID(uid);
        UserConfig.getInstance().setDerviceName("S02-5F6E");
        UserConfig.getInstance().setDerviceAddress("D8:0B:CB:11:5F:6E");
        UserConfig.getInstance().save();
        LocalServer.saveProfile(uid);
        // Writes the SDK type that both the tab choice and the unbind check later read back.
        BleFactory.saveSdkType(MelsaviaApplication.getContext(), sdkType);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /**
     * The S2 scale's tab counts the readings waiting for a user, opens them, turns the
     * automatic assignment off, and unbinds the scale, which gets the command.
     */
    @Test
    public void s2TabShowsWaitingReadingsAndSwitchesAutoWeight() throws Exception {
        // Set before any device is created, so StandInDevice loads its devices from this file.
        System.setProperty(StandInDevice.DATA_FILE_PROPERTY, "stubs/ble/devices-example.json");
        // The reading is saved with no user, which makes it the one waiting reading the tab counts
        // as "1".
        TB_S2BleWeight reading = new TB_S2BleWeight();
        reading.setWeight(60.1f);
        reading.save();
        ActivityController<MainActivity> screen = main(SuperBleSDK.SDK_S2);
        MainActivity main = screen.get();
        main.findViewById(R.id.buttom_device).performClick();
        shadowOf(getMainLooper()).idle();
        // The fragment in fl_content is an S2BleSettingFragment only because SDK_S2 was chosen in
        // main.
        S2BleSettingFragment tab = (S2BleSettingFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertEquals("1", ((TextView) tab.placeOnFileData.findViewById(R.id.common_image_input_tv)).getText().toString());

        tab.placeOnFileData.performClick();
        shadowOf(getMainLooper()).idle();
        // Clicking the waiting readings opens S2bleWeightNotBelongActivity.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(S2bleWeightNotBelongActivity.class.getName(), open.getComponent().getClassName());
        ShSwitchView auto = tab.getView().findViewById(R.id.s1_auto_weight).findViewById(R.id.check_switch_view);
        // One toggle turns automatic weight assignment off, so it starts out on.
        auto.performClick();
        assertFalse(V3_userConfig.getInstance().isAutoWeight());
        // The service is given the S2 SDK and connected before unbinding, because the unbind
        // command has to reach the device.
        MelsaviaApplication.getInstance().getmService().setSDKType(main, SuperBleSDK.SDK_S2);
        BluetoothUtil.connect();
        await(BluetoothUtil::isConnected);
        tab.wifiScaleUnbind.performClick();
        // Both sides must record the unbind: the device has received the command and BluetoothUtil
        // has noted it.
        await(() -> StandInDevice.get("D8:0B:CB:11:5F:6E").isUnbound() && BluetoothUtil.isUnbind());
        screen.destroy();
    }

    /** Unbinding on the LF scale's tab forgets the scale and the SDK type. */
    @Test
    public void lfTabUnbindsTheScale() {
        ActivityController<MainActivity> screen = main(SuperBleSDK.SDK_LFBle);
        MainActivity main = screen.get();
        // Stores the LF scale row that the unbind must delete.
        LFScaleManager.getInstance().saveLFTb(UserConfig.getInstance().getNewUID(), "Health Scale", "C8:47:8C:00:12:34");
        LfBleSettingFragment tab = new LfBleSettingFragment();
        // commitNow attaches the fragment synchronously, so its views exist before the click.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, tab).commitNow();
        tab.wifiScaleUnbind.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, DataSupport.count(TB_Lf_scale.class));
        // After unbinding, the stored SDK type is back to SDK_Default.
        assertEquals(SuperBleSDK.SDK_Default, BleFactory.readSdkType(main));
        screen.destroy();
    }
}
