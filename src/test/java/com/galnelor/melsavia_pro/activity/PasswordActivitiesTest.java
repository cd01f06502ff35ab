/*
 * Robolectric tests of the three password screens: reset by email, reset by phone, and change
 * while logged in. Before each test a new account is registered through APIFactory with password
 * "secret1" and a unique email and phone. Each test fills the screen's fields, taps OK and waits
 * with LocalServer.await for the server's answer. Success is then checked by logging in with the
 * new password through the same API.
 */
package com.galnelor.melsavia_pro.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.activity.my.ResetPassword_Activity;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.retrofit_send.LoginSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.RegisterSend;
import com.galnelor.melsavia_pro.network.LocalServer;
import com.galnelor.melsavia_pro.network.retrofit.APIFactory;
import com.galnelor.melsavia_pro.widgets.MyEditTex;
import com.galnelor.melsavia_pro.widgets.dialog.SendNewPwdDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PasswordActivitiesTest {
    /**
     * nanoTime makes the email unique for each test instance, so each registration is for a new
     * account.
     */
    private final String email = "pwd" + System.nanoTime() + "@example.com";
    /**
     * The phone is "556" followed by nanoTime mod 10^7, with no zero padding. For example,
     * 123456789012 gives "5566789012", while a small remainder gives a shorter number.
     */
    private final String phone = "556" + System.nanoTime() % 10000000;
    private long uid;

    @BeforeClass
    public static void startServer() {
        LocalServer.url();
    }

    @Before
    public void register() throws Exception {
        // Runs before each test and keeps the uid that the change-password test sets as the
        // current user. "secret1" is the old password that test later enters as the right one.
        uid = APIFactory.getInstance().postRegister(new RegisterSend(email, "secret1", phone, 2)).execute().body().getUid();
    }

    private int logIn(String password) throws Exception {
        LoginSend send = new LoginSend();
        send.setAccount(email);
        send.setPassword(password);
        send.setType(2);
        // Returns the server's code for the login attempt, which the tests expect to be 0 for a
        // correct password.
        return APIFactory.getInstance().postLogin(send).execute().body().getRetCode();
    }

    private static void fill(Activity activity, int id, String text) {
        ((MyEditTex) activity.findViewById(id)).setText(text);
    }

    private static void clickOk(Activity activity) {
        activity.findViewById(R.id.ok_btn).performClick();
        // Idling the main looper runs the work posted by the OK click before the test starts
        // waiting.
        shadowOf(getMainLooper()).idle();
    }

    /** An unknown address is refused; a registered one gets the "new password sent" dialog. */
    @Test
    public void resetByEmail() throws Exception {
        // The screen is opened with an unregistered address made by prefixing the registered one,
        // so the first OK is expected to be refused with the user-not-exist tip.
        FindPwdEmailActivity activity = Robolectric.buildActivity(FindPwdEmailActivity.class,
                new Intent().putExtra("email", "nobody" + email)).setup().get();
        final TextView tip = (TextView) activity.findViewById(R.id.error_tip);
        clickOk(activity);
        LocalServer.await(() -> tip.getText().length() > 0);
        assertEquals(activity.getString(R.string.activity_user_not_exist), tip.getText().toString());

        // The registered address replaces the unknown one, and a second OK should bring up the
        // new-password dialog.
        fill(activity, R.id.email_edt, email);
        clickOk(activity);
        LocalServer.await(() -> ShadowDialog.getLatestDialog() instanceof SendNewPwdDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Chosen on the reset screen: the account's phone number sets a new password. */
    @Test
    public void resetByPhone() throws Exception {
        FindPwdActivity choose = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        choose.findViewById(R.id.find_pwd_phone).performClick();
        // Picking the phone option only starts the phone screen. The test then builds that screen
        // from the started intent.
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(FindPwdPhoneActivity.class.getName(), next.getComponent().getClassName());
        final FindPwdPhoneActivity activity = Robolectric.buildActivity(FindPwdPhoneActivity.class, next).setup().get();
        fill(activity, R.id.phone_edt, phone);
        fill(activity, R.id.pwd_edt, "secret9");
        clickOk(activity);
        LocalServer.await(activity::isFinishing);
        // A login code of 0 with the new password shows the server stored it.
        assertEquals(0, logIn("secret9"));
    }

    /** A wrong old password is refused; the right one changes it. */
    @Test
    public void changePassword() throws Exception {
        // The screen changes the password for the current user, which is set to the account
        // registered for this test.
        UserConfig.getInstance().setNewUID(uid);
        final ResetPassword_Activity activity = Robolectric.buildActivity(ResetPassword_Activity.class).setup().get();
        final TextView tip = (TextView) activity.findViewById(R.id.error_tip);
        fill(activity, R.id.old_pwd_edt, "secret0");
        fill(activity, R.id.new_pwd_edt, "secret8");
        fill(activity, R.id.confirm_pwd_edt, "secret8");
        clickOk(activity);
        LocalServer.await(() -> tip.getText().length() > 0);
        assertEquals(activity.getString(R.string.account_old_password_wrong), tip.getText().toString());

        // Only the old password is corrected, and the new and confirm fields still hold "secret8".
        fill(activity, R.id.old_pwd_edt, "secret1");
        clickOk(activity);
        LocalServer.await(activity::isFinishing);
        assertEquals(0, logIn("secret8"));
        // The new password is stored locally as well as on the server.
        assertEquals("secret8", UserConfig.getInstance().getPassword());
    }
}
