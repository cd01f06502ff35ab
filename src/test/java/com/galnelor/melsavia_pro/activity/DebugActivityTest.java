/*
 * Checks the debug screen's log switch. The screen starts from the BLE log flag stored in
 * V3_userConfig, and each tap toggles the in-memory debug flags and the two stored preference
 * flags. It also toggles whether LogUtil writes band log lines to external storage, which is
 * checked by writing a line and looking at the log folder.
 */
package com.galnelor.melsavia_pro.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.ViewGroup;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.moldel.version_3.userconfig.V3_userConfig;
import com.galnelor.melsavia_pro.util.Constants;
import com.galnelor.melsavia_pro.util.LogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    /** The log switch starts at the BLE log flag and turns the debug and stored log flags, and the band log file, off then on. */
    @Test
    public void switchTurnsLogFlagsOffAndOn() {
        // Set before the screen is built, so the switch starts on and the first tap turns it off.
        V3_userConfig.getInstance(RuntimeEnvironment.getApplication()).setBleFlag(true);
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        SharedPreferences stored = debug.getSharedPreferences("V3_UserConfig_Preferences", Context.MODE_PRIVATE);
        // The tapped switch is the second child of the log row.
        ViewGroup row = (ViewGroup) debug.findViewById(R.id.ble_log);
        row.getChildAt(1).performClick();
        assertFalse(Constants.Debug.DEBUG || Constants.Debug.flag);
        // The getBoolean defaults are the opposite of the expected values, so a missing key fails
        // the check as well.
        assertFalse(stored.getBoolean("com.kunekt.healthy.DEV_BLE_LOG", true)
                || stored.getBoolean("com.kunekt.healthy.DEV_APP_LOG", true));
        // A write while logging is off must not create the log folder.
        LogUtil.writeBleUpData2SD("off");
        File dir = new File(Environment.getExternalStorageDirectory(), LogUtil.BLE_LOG_DIR);
        assertFalse(dir.exists());

        row.getChildAt(1).performClick();
        assertTrue(Constants.Debug.DEBUG && Constants.Debug.flag);
        assertTrue(stored.getBoolean("com.kunekt.healthy.DEV_BLE_LOG", false)
                && stored.getBoolean("com.kunekt.healthy.DEV_APP_LOG", false));
        LogUtil.writeBleUpData2SD("on");
        // One write while logging is on must create the folder with a single file in it.
        assertEquals(1, dir.list().length);
    }
}
