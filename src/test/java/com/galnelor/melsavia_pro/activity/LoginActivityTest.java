/*
 * Login tests against LocalServer. account registers a fresh email through APIFactory and uploads
 * a height and a step goal of 8000, so a later login can be checked for pulling that goal down.
 * The first test types three credential pairs in turn into the same screen, each time waiting for
 * the error tip or for the started main activity. The second test checks the privacy dialog that
 * appears when the screen is built.
 */
package com.galnelor.melsavia_pro.activity;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.biz.UserInfoBiz;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.retrofit_send.GoalSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.RegisterSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.UserInfoUpdateSend;
import com.galnelor.melsavia_pro.network.LocalServer;
import com.galnelor.melsavia_pro.network.retrofit.APIFactory;
import com.galnelor.melsavia_pro.widgets.dialog.DeleteContactsDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the class, before account calls the API.
        LocalServer.url();
    }

    /** An account with its profile and goal on the server, as sign-up leaves it. */
    private static String account() throws Exception {
        // nanoTime in the address gives each run a new account, so registration does not collide
        // with earlier runs.
        String email = "login" + System.nanoTime() + "@example.com";
        APIFactory api = APIFactory.getInstance();
        // The uid the server returns is the one the profile and the goal below are tied to.
        long uid = api.postRegister(new RegisterSend(email, "secret1", "", 2)).execute().body().getUid();
        UserInfoUpdateSend info = new UserInfoUpdateSend();
        info.setUid(uid);
        info.setHeight(170);
        api.postUserInfoUp(info).execute();
        GoalSend goal = new GoalSend();
        goal.setUid(uid);
        goal.setTarget_step(8000);
        api.upGoalData(goal).execute();
        return email;
    }

    /** An unknown account and a wrong password show their errors; the right one goes on to the main screen. */
    @Test
    public void wrongPasswordShowsErrorAndRightOneReachesMain() throws Exception {
        String email = account();
        final Login_activity2 login = Robolectric.buildActivity(Login_activity2.class).setup().get();
        final TextView tip = (TextView) login.findViewById(R.id.error_tip);
        ((EditText) login.findViewById(R.id.email_edt)).setText("nobody" + email);
        ((EditText) login.findViewById(R.id.pwd_edt)).setText("secret1");
        login.findViewById(R.id.login_btn).performClick();
        // The unknown address is a real one with 'nobody' in front; the wait is for any tip text
        // to appear.
        LocalServer.await(() -> tip.getText().length() > 0);
        assertEquals(login.getString(R.string.no_user_error), tip.getText().toString());

        // Idling flushes leftover UI work from the first attempt before the fields change.
        shadowOf(getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.email_edt)).setText(email);
        ((EditText) login.findViewById(R.id.pwd_edt)).setText("secret2");
        login.findViewById(R.id.login_btn).performClick();
        // This wait is for the exact login error text, because the tip still holds the first error
        // until it is replaced.
        LocalServer.await(() -> tip.getText().toString().equals(login.getString(R.string.message_login_error)));

        shadowOf(getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.pwd_edt)).setText("secret1");
        login.findViewById(R.id.login_btn).performClick();
        // peek leaves the Intent in place for the get on the next line.
        LocalServer.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // 8000 is the goal that account uploaded, so login must have fetched it from the server.
        assertEquals(8000, new UserInfoBiz().getTargetStep());
        // A successful login stores the email as the user name.
        assertEquals(email, UserConfig.getInstance().getUserName());
        assertTrue(login.isFinishing());
    }

    /** The privacy terms are asked first; their link opens the privacy page and agreeing closes them. */
    @Test
    public void privacyDialogLinksToPrivacyPage() {
        Login_activity2 login = Robolectric.buildActivity(Login_activity2.class).setup().get();
        // The privacy dialog is shown during setup, so it is already the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DeleteContactsDialog && dialog.isShowing());
        dialog.findViewById(R.id.dialog_link_tv).performClick();
        assertEquals(IwownPrivacyActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        dialog.findViewById(R.id.dialog_ok_tv).performClick();
        assertFalse(dialog.isShowing());
    }
}
