/*
 * Drives the Wi-Fi scale user screens under Robolectric: a family user is added on the add screen,
 * checked in the local database, then reopened from its list row and renamed, and finally the
 * server's family list for the account is read back. Each user action goes through click, which
 * idles the main looper afterwards so that posted work runs before the next step. open builds the
 * add or edit screen from the intent the list screen started last, so it must come right after the
 * click that starts that screen.
 */
package com.galnelor.melsavia_pro.s2wifi.datapage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_WeightUser;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.network.LocalServer;
import com.galnelor.melsavia_pro.network.family.FamilyNoAccount;
import com.galnelor.melsavia_pro.network.retrofit.APIFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FamilyUserTest {

    @BeforeClass
    public static void startServer() {
        // Called once before any test in the class; its return value is not used here.
        LocalServer.url();
    }

    /** A family user is added from the scale's user list, then renamed; both reach the server. */
    @Test
    public void familyUserIsAddedThenEdited() throws Exception {
        // nanoTime modulo 100000 gives a per-run offset from 830000, so separate runs seldom share
        // an account.
        final long uid = 830000 + System.nanoTime() % 100000;
        UserConfig.getInstance().setNewUID(uid);
        LocalServer.saveProfile(uid);
        final WifiUserListActivity list = Robolectric.buildActivity(WifiUserListActivity.class).setup().get();
        // The list must hold exactly one user before the add, so the later count of 2 means Mia
        // was added.
        LocalServer.await(() -> list.users.size() == 1);

        click(list.addUserWifiScale);
        AddOrEditUserActivity add = open(list);
        add.userRemark.setText("Mia");
        add.genderGirlWifi.setChecked(true);
        // Both dialogs are confirmed with their pickers untouched, so the asserted 165 and
        // 1990-01-01 come from the pickers' starting values.
        click(add.wifiScaleUserHeight);
        click(add.findViewById(R.id.ok_dialog_option));
        click(add.wifiScaleUserBirthday);
        click(add.findViewById(R.id.ok_dialog));
        confirm(add);
        LocalServer.await(() -> list.users.size() == 2);
        TB_WeightUser mia = DataSupport.where("name=?", "Mia").findFirst(TB_WeightUser.class);
        assertEquals(165, mia.getHeight(), 0);
        assertEquals("1990-01-01", mia.getBirthday());
        // Checking the girl button is stored as gender 0.
        assertEquals(0, mia.getGender());

        // Idling lets the list lay out its rows before they are scanned.
        shadowOf(getMainLooper()).idle();
        for (int i = 0; i < list.wifiScaleUserList.getChildCount(); i++) {
            TextView row = (TextView) list.wifiScaleUserList.getChildAt(i);
            // There is no break, so every row that reads Mia is clicked; the edit screen then
            // comes from the last intent started.
            if (row.getText().toString().equals("Mia")) click(row);
        }
        AddOrEditUserActivity edit = open(list);
        assertEquals("Mia", edit.userRemark.getText().toString());
        edit.userRemark.setText("Mia B");
        confirm(edit);
        LocalServer.await(() -> DataSupport.where("name=?", "Mia B").count(TB_WeightUser.class) == 1);
        Map<String, Object> query = new HashMap<>();
        query.put("uid", uid);
        List<FamilyNoAccount> family = APIFactory.getInstance().getFamilyNoAccountList(query).execute().body().getData();
        assertEquals(1, family.size());
        assertEquals("Mia B", family.get(0).getRelation());
        // The server's entry must point at the same uid as the local record made by the add.
        assertEquals(mia.getUid(), family.get(0).getFamilyUid());
    }

    private static AddOrEditUserActivity open(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(AddOrEditUserActivity.class, intent).setup().get();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The title bar's action text. */
    private static void confirm(Activity activity) {
        // Finds views by the confirm string and clicks the first match; get(0) throws if no view
        // carries that text.
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found,
                activity.getString(R.string.common_cormfir), View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
    }
}
