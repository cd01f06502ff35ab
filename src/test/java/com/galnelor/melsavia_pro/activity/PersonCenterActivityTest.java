/*
 * Robolectric tests of the profile editing screen. The first test registers an account, saves a
 * local profile for it and checks the screen shows it. It then changes the gender through its
 * dialog, sends the profile and reads it back from both the server and the local store. The second
 * test moves the weight dialog's unit and value wheels with HeightDialogViewTest.drag. It checks
 * that a value picked in pounds is shown back and stored in kilograms.
 */
package com.galnelor.melsavia_pro.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_UserProfile;
import com.galnelor.melsavia_pro.biz.UserInfoBiz;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.UserInfoDownCode;
import com.galnelor.melsavia_pro.moldel.retrofit_send.RegisterSend;
import com.galnelor.melsavia_pro.network.LocalServer;
import com.galnelor.melsavia_pro.network.retrofit.APIFactory;
import com.galnelor.melsavia_pro.util.Utils;
import com.galnelor.melsavia_pro.view.HeightDialogViewTest;
import com.galnelor.melsavia_pro.view.WheelView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonCenterActivityTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.url();
    }

    /** Shows the stored profile; a changed gender is stored and sent to the server. */
    @Test
    public void editedProfileIsStoredAndSent() throws Exception {
        // nanoTime makes each registration a new account. The phone is left empty.
        String email = "person" + System.nanoTime() + "@example.com";
        long uid = APIFactory.getInstance().postRegister(new RegisterSend(email, "secret1", "", 2)).execute().body().getUid();
        UserConfig.getInstance().setNewUID(uid);
        TB_UserProfile profile = new TB_UserProfile();
        profile.setUid(uid);
        profile.setNickname("Ann");
        profile.setGender(2);
        profile.setHeight(165);
        profile.setWeight(55.5f);
        // The profile row is saved before the screen is built, so the screen shows it as soon as
        // setup returns.
        profile.setBirthday("1985-6-1");
        profile.save();

        final PersonCenter_activity activity = Robolectric.buildActivity(PersonCenter_activity.class).setup().get();
        assertEquals("Ann", activity.nickName.getText().toString());
        assertEquals("165 cm", activity.settingHeight.getMessageText());
        assertEquals("1985-6-1", activity.settingBirthday.getMessageText());
        activity.settingGender.performClick();
        shadowOf(getMainLooper()).idle();
        // Picking the boy option is expected to show item 1 of the gender array, and the server
        // later reports gender 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.gender_boy).performClick();
        assertEquals(activity.getResources().getStringArray(R.array.gender_select_items)[1], activity.settingGender.getMessageText());
        activity.sendMessage.performClick();
        LocalServer.await(activity::isFinishing);

        // The profile is read back from the server after the screen has finished.
        UserInfoDownCode info = APIFactory.getInstance().getUserInfo(uid).execute().body();
        assertEquals(1, info.getGender());
        assertEquals(165, info.getHeight());
        assertEquals("Ann", info.getNickname());
        // The changed gender is also kept in the local profile.
        assertEquals(1, new UserInfoBiz().getGender());
    }

    /** The weight can be picked in pounds; it is kept, and shown on the kilogram wheel, in kilograms. */
    @Test
    public void weightPickedInPoundsIsKeptInKilograms() {
        PersonCenter_activity activity = Robolectric.buildActivity(PersonCenter_activity.class).setup().get();
        activity.settingWeight.performClick();
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView unit = (WheelView) dialog.findViewById(R.id.picker_one);
        // A drag of minus one row height moves the unit wheel one row on, from kilograms to "Lbs".
        HeightDialogViewTest.drag(unit, -unit.getSelectedView().getHeight());
        assertEquals("Lbs", ((TextView) unit.getSelectedView()).getText().toString());
        WheelView pounds = (WheelView) dialog.findViewById(R.id.picker_two);
        HeightDialogViewTest.drag(pounds, -pounds.getSelectedView().getHeight());
        // The pound value now selected is converted with Utils.lbToKg. This kilogram figure is
        // what should be kept.
        float kg = Float.parseFloat(Utils.lbToKg(((TextView) pounds.getSelectedView()).getText().toString()));
        // Dragging the unit wheel back one row returns it to kilograms. The value wheel is then
        // expected to show the integer part of the converted weight.
        HeightDialogViewTest.drag(unit, unit.getSelectedView().getHeight());
        assertEquals(String.valueOf((int) kg), ((TextView) pounds.getSelectedView()).getText().toString());
        dialog.findViewById(R.id.ok_btn).performClick();
        // The summary shows the full converted kilogram float, not just its integer part, followed
        // by the kilogram unit string.
        assertEquals(kg + " " + activity.getString(R.string.unit_kg), activity.settingWeight.getMessageText());
    }
}
