/*
 * Two Robolectric checks of tap-driven entry points. One covers the about screen's version text,
 * its privacy link and the five-tap counter on its picture. The other covers the login screen's
 * five-tap welcome title, which switches the logging flags in both the app's Constants and the BLE
 * library's Constants. Started activities are read from the shadow's queue, and each get removes
 * the Intent it returns.
 */
package com.galnelor.melsavia_pro.activity;

import android.view.View;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    /** The version shows; the link opens the privacy page; five taps on the picture open the debug switch. */
    @Test
    public void showsVersionAndOpensPrivacyAndDebug() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.version_name)).getText().toString());
        about.findViewById(R.id.text_url).performClick();
        assertEquals(IwownPrivacyActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());

        View picture = about.findViewById(R.id.about_img);
        // After four taps nothing must have started; the privacy Intent was already taken above,
        // so the queue is expected to be empty here.
        for (int i = 0; i < 4; i++) picture.performClick();
        assertNull(shadowOf(about).getNextStartedActivity());
        // The fifth tap reaches the count and starts the debug screen.
        picture.performClick();
        assertEquals(DebugActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    /** Five taps on the login screen's welcome title turn the logs on. */
    @Test
    public void welcomeTapsOnLoginTurnLogsOn() {
        // The flag is a static field, so it is cleared first to make the count start from off.
        Constants.Debug.flag = false;
        Login_activity2 login = Robolectric.buildActivity(Login_activity2.class).setup().get();
        for (int i = 0; i < 4; i++) {
            login.findViewById(R.id.welcome).performClick();
            // Idling after each tap lets any work the tap posted run before the next tap, as it
            // would on a device.
            shadowOf(getMainLooper()).idle();
        }
        assertFalse(Constants.Debug.flag);
        login.findViewById(R.id.welcome).performClick();
        shadowOf(getMainLooper()).idle();
        // One fifth tap must set the app's DEBUG and flag together, and the next line checks the
        // library's own DEBUG switch.
        assertTrue(Constants.Debug.DEBUG && Constants.Debug.flag);
        assertTrue(com.melsavia.blemidautumn.Constants.Debug.DEBUG);
    }
}
