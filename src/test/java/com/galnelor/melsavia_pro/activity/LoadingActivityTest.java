/*
 * Checks where the launcher sends the user and how the guide's buttons lead on. launch builds
 * LoadingActivity, requires it to finish itself, and returns the Intent it started, so each call
 * reflects the login flag set in V3_userConfig just before it. The guide test taps skip and then
 * the last page's login button on one guide, and the sign-up button on a second guide.
 */
package com.galnelor.melsavia_pro.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.moldel.version_3.userconfig.V3_userConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    private static Intent launch() {
        Activity launcher = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertTrue(launcher.isFinishing());
        // Returns null if the launcher started nothing, which makes the callers' getComponent
        // throw.
        return shadowOf(launcher).getNextStartedActivity();
    }

    /** Not logged in: the guide; once log in (or sign up) has set the flag: the main screen. */
    @Test
    public void opensGuideUntilLoggedInThenMainScreen() {
        V3_userConfig config = V3_userConfig.getInstance(RuntimeEnvironment.getApplication());
        // The flag is stored config, so both values are set explicitly instead of relying on
        // earlier tests.
        config.setLoginSuccess(false);
        assertEquals(GuideViwaActivity.class.getName(), launch().getComponent().getClassName());

        config.setLoginSuccess(true);
        Intent main = launch();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen must be opened with enter 0; the default of -1 makes a missing extra
        // fail.
        assertEquals(0, main.getIntExtra("enter", -1));
    }

    /** The guide's skip leads to its last page, whose buttons open log in and sign up. */
    @Test
    public void guideLeadsToLogInAndSignUp() {
        GuideViwaActivity guide = Robolectric.buildActivity(GuideViwaActivity.class).setup().get();
        guide.findViewById(R.id.btnGuideViwaSkip).performClick();
        // Idling lets the pager's page change settle before its current index is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, ((ViewPager) guide.findViewById(R.id.viewpagerGuide)).getCurrentItem());
        guide.findViewById(R.id.btnGuideViwaLogin).performClick();
        assertEquals(Login_activity2.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The guide must finish itself after opening login.
        assertTrue(guide.isFinishing());

        // A new guide is built because the first one has finished.
        guide = Robolectric.buildActivity(GuideViwaActivity.class).setup().get();
        guide.findViewById(R.id.btnGuideViwaRegister).performClick();
        assertEquals(SignUpActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
