/*
 * Drives sign-up end to end against LocalServer. SignUpActivity's fields are filled and its button
 * clicked; each started Intent is captured and used to build the next screen, through
 * ProfileActivity's five fragment pages, GoalSettingActivity and MainActivity. The test then asks
 * the server through APIFactory what it stored. Emails and phones carry System.nanoTime() so
 * repeated runs never reuse an account on the server. The UserConfig and V3_userConfig singletons
 * carry the new user's state from screen to screen.
 */
package com.galnelor.melsavia_pro.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.UserInfoDownCode;
import com.galnelor.melsavia_pro.moldel.version_3.userconfig.V3_userConfig;
import com.galnelor.melsavia_pro.network.LocalServer;
import com.galnelor.melsavia_pro.network.retrofit.APIFactory;
import com.galnelor.melsavia_pro.widgets.MyEditTex;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignUpFlowTest {

    @BeforeClass
    public static void startServer() {
        // Called once before any test, for its effect; the returned value is ignored.
        LocalServer.url();
    }

    /**
     * The sign-up reply may arrive off the main thread, so this first waits until a started
     * activity is recorded. It then pops that Intent, which means each call consumes exactly one,
     * and checks that it targets the expected class.
     */
    private static Intent next(final Activity activity, Class<?> expected) throws InterruptedException {
        LocalServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Idling the main looper runs whatever the click posted before the next step looks at the
     * result.
     */
    private static void click(View page, int id) {
        page.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Sign up, the profile pages (height in cm), the step goal, then the main screen; the server and the me tab hold it all. */
    @Test
    public void newUserSignsUpFillsProfileSetsGoalAndReachesMain() throws Exception {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist.
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        ((MyEditTex) signUp.findViewById(R.id.email_edt)).setText("new" + System.nanoTime() + "@example.com");
        ((MyEditTex) signUp.findViewById(R.id.phone_edt)).setText("555" + System.nanoTime() % 10000000);
        ((MyEditTex) signUp.findViewById(R.id.pwd_edt)).setText("secret1");
        // The phone is "555" followed by at most seven digits from nanoTime, for example
        // "5551234567".
        click(signUp.getWindow().getDecorView(), R.id.sign_up_btn);
        Intent profileIntent = next(signUp, ProfileActivity.class);
        // Read only after the sign-up reply has opened the profile, which is when the new UID has
        // been stored.
        long uid = UserConfig.getInstance().getNewUID();
        assertTrue(V3_userConfig.getInstance().isLoginSuccess());

        // Built from the captured Intent, so the profile screen sees whatever extras sign-up
        // passed it.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, profileIntent).setup().get();
        // Pages 0 to 4 are confirmed in order without entering any values. The height, gender,
        // birthday and goal checked below are therefore what the pages submit when left untouched,
        // apart from the cm unit picked on page 1.
        click(profile.getFragment(0).getView(), R.id.ok_btn);
        click(profile.getFragment(1).getView(), R.id.height_unit_cm);
        click(profile.getFragment(1).getView(), R.id.ok_btn);
        click(profile.getFragment(2).getView(), R.id.ok_btn);
        click(profile.getFragment(3).getView(), R.id.ok_btn);
        // The last page uses next_btn rather than ok_btn, and its click is what starts
        // GoalSettingActivity.
        click(profile.getFragment(4).getView(), R.id.next_btn);
        GoalSettingActivity goal = Robolectric.buildActivity(GoalSettingActivity.class,
                next(profile, GoalSettingActivity.class)).setup().get();
        // The log-in screen stays beneath the profile pages when it opened them (or sign up).
        shadowOf(goal).setIsTaskRoot(false);
        // Confirming the goal page leads to MainActivity, with the extra "enter" set to 1.
        click(goal.getWindow().getDecorView(), R.id.ok_btn);
        Intent mainIntent = next(goal, MainActivity.class);
        assertEquals(1, mainIntent.getIntExtra("enter", 0));
        // The main screen opens on the home tab; the me tab shows the profile the pages saved.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        // home_refresh being shown proves the main screen opened on the home tab.
        assertTrue(main.findViewById(R.id.home_refresh).isShown());
        // Switches to the me tab, whose profile text must show the height in the unit picked on
        // page 1.
        click(main.getWindow().getDecorView(), R.id.buttom_my);
        assertTrue(((TextView) main.findViewById(R.id.profile_info)).getText().toString().contains("180 cm"));

        // Asks the server directly, so this checks what was uploaded, not what is cached on the
        // device; a return code of 0 means the call succeeded.
        UserInfoDownCode info = APIFactory.getInstance().getUserInfo(uid).execute().body();
        assertEquals(0, info.getRetCode());
        assertEquals(180, info.getHeight());
        assertEquals(2, info.getGender());
        assertEquals("1990-4-15", info.getBirthday());
        assertEquals(10000, APIFactory.getInstance().getGoal(uid).execute().body().getTarget_step());
    }

    /** The profile pages paged forth and back twice: the last page, let go and made again each time, still works. */
    @Test
    public void profilePagesPagedBackTwiceKeepTheLastPage() {
        // Built without an Intent, so no sign-up data is involved.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ViewPager pages = (ViewPager) profile.findViewById(R.id.fragments_container);
        for (int i = 0; i < 2; i++) {
            // setCurrentItem with false skips the smooth scroll. The idle then lets the pager's
            // fragment work run, so pages are really dropped and made again on each pass.
            pages.setCurrentItem(2, false);
            shadowOf(getMainLooper()).idle();
            pages.setCurrentItem(0, false);
            shadowOf(getMainLooper()).idle();
        }
        pages.setCurrentItem(4, false);
        shadowOf(getMainLooper()).idle();
        // next_btn being selected on page 4 shows that the page, rebuilt after the back-and-forth,
        // still has its state.
        assertTrue(profile.getFragment(4).getView().findViewById(R.id.next_btn).isSelected());
    }

    /** An email edited while the sign-up is on its way is not stored as the new account's. */
    @Test
    public void emailEditedDuringSignUpIsNotStored() throws Exception {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        MyEditTex email = (MyEditTex) signUp.findViewById(R.id.email_edt);
        String sent = "first" + System.nanoTime() + "@example.com";
        // The first email is kept so the stored value can be compared with it at the end.
        email.setText(sent);
        ((MyEditTex) signUp.findViewById(R.id.phone_edt)).setText("555" + System.nanoTime() % 10000000);
        ((MyEditTex) signUp.findViewById(R.id.pwd_edt)).setText("secret1");
        click(signUp.getWindow().getDecorView(), R.id.sign_up_btn);
        // Changed right after the first click, while that sign-up's reply is still pending.
        email.setText("second" + System.nanoTime() + "@example.com");
        // A second click with no idle after it; whatever it posts runs only at the later idle.
        signUp.findViewById(R.id.sign_up_btn).performClick();
        next(signUp, ProfileActivity.class);
        // Time for a second sign-up's reply, were one sent.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        // Only the email that was sent with the first request may be stored as the account's.
        assertEquals(sent, UserConfig.getInstance().getEmail());
    }
}
