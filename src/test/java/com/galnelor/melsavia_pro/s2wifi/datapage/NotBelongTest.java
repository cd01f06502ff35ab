/*
 * Tests the screen that holds scale readings not yet given to any user. The first test builds two
 * scale users, feeds one reading through the S2 parser so that it is held as unassigned, then
 * picks Mia for it on the user list. It expects the reading to move to Mia's weight table as
 * uploaded and the screen's list to empty. The other two tests save readings straight into the
 * holding table and check delete-all and the no-data text.
 */
package com.galnelor.melsavia_pro.s2wifi.datapage;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_S2BleWeight;
import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_Weight;
import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_WeightUser;
import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.network.LocalServer;
import com.galnelor.melsavia_pro.network.family.FamilyNoAccountAddRequest;
import com.galnelor.melsavia_pro.network.retrofit.APIFactory;
import com.galnelor.melsavia_pro.receiver.parse_data_handle.S2DataParsePresenter;
import com.galnelor.melsavia_pro.s2wifi.data.WeightUserUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotBelongTest {

    @BeforeClass
    public static void startServer() {
        // Called once before any test in the class; its return value is not used here.
        LocalServer.url();
    }

    /**
     * With two scale users and no weighings yet, a reading fits nobody; on the not-belong screen
     * it is given to the user picked from the list, uploaded, and leaves the list.
     */
    @Test
    public void readingThatFitsNobodyIsAssignedFromTheList() throws Exception {
        long uid = 820000 + System.nanoTime() % 100000;
        UserConfig.getInstance().setNewUID(uid);
        UserConfig.getInstance().setSleepDevice("S02-5F6E");
        // The sleep device is saved along with the uid before the reading is parsed.
        UserConfig.getInstance().save();
        LocalServer.saveProfile(uid);
        // Mia is created on the server through the API rather than through the screens; gender 2
        // and height 160 go in as raw values.
        FamilyNoAccountAddRequest mia = new FamilyNoAccountAddRequest();
        mia.setUid(uid);
        mia.setRelation("Mia");
        mia.setGender(2);
        mia.setHeight(160);
        mia.setBirthday("1995-03-01");
        Map<String, Object> body = new HashMap<>();
        body.put("body", mia);
        APIFactory.getInstance().familyPost(APIFactory.addFamilyNoAccount, body).execute();
        // The local user table is synced from the server; a count of 2 means Mia plus one other
        // user.
        new WeightUserUtils().getNoAccountList();
        LocalServer.await(() -> DataSupport.count(TB_WeightUser.class) == 2);

        // The reading arrives as JSON under protocol type 37; the key spellings must stay as the
        // parser reads them.
        S2DataParsePresenter.parseProtoclData(MelsaviaApplication.getContext(), 37,
                "{\"seq\":7,\"year\":2024,\"month\":6,\"day\":1,\"hour\":7,\"minute\":30,\"sencond\":0,\"weight\":55.3,\"impedance\":480}");
        // With no earlier weighings to match, the reading lands in the unassigned table instead of
        // a user's.
        assertEquals(1, DataSupport.count(TB_S2BleWeight.class));

        ActivityController<S2bleWeightNotBelongActivity> screens = Robolectric.buildActivity(S2bleWeightNotBelongActivity.class).setup();
        final S2bleWeightNotBelongActivity screen = screens.get();
        assertEquals(1, screen.wifiScaleDataNotBelongTo.getCount());
        // A click on the first item with a null view and id 0 opens the user list to pick an
        // owner.
        screen.wifiScaleDataNotBelongTo.performItemClick(null, 0, 0);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        // The user list is built from the exact intent the not-belong screen started.
        final S2BleUserListActivity users = Robolectric.buildActivity(S2BleUserListActivity.class, pick).setup().get();
        LocalServer.await(() -> users.users.size() == 2);
        shadowOf(getMainLooper()).idle();
        View miaRow = null;
        for (int i = 0; i < users.wifiScaleUserList.getChildCount(); i++) {
            View row = users.wifiScaleUserList.getChildAt(i);
            if ("Mia".equals(((TextView) row).getText().toString())) miaRow = row;
        }
        // miaRow stays null and this call throws if no row reads Mia.
        miaRow.performClick();

        // Mia's uid is read after the pick so the weight row can be found by owner.
        final long miaUid = DataSupport.where("name=?", "Mia").findFirst(TB_WeightUser.class).getUid();
        // The screen's adapter drops the reading once it is given away; the table is then empty
        // too.
        LocalServer.await(() -> screen.wifiScaleDataNotBelongTo.getAdapter().getCount() == 0);
        assertEquals(0, DataSupport.count(TB_S2BleWeight.class));
        TB_Weight weight = DataSupport.where("uid=?", miaUid + "").findFirst(TB_Weight.class);
        assertEquals(55.3f, weight.getWeight(), 0.001);
        // Upload 1 marks the weight as sent to the server.
        assertEquals(1, weight.getUpload());
        screens.destroy();
    }

    /** Delete in the title bar, confirmed, removes every waiting reading. */
    @Test
    public void deleteAllOnceConfirmed() {
        // The reading is saved directly, without the parser or a user.
        TB_S2BleWeight reading = new TB_S2BleWeight();
        reading.setWeight(60.1f);
        reading.setS_time("2024-06-01 07:30:00");
        reading.save();
        ActivityController<S2bleWeightNotBelongActivity> screens = Robolectric.buildActivity(S2bleWeightNotBelongActivity.class).setup();
        S2bleWeightNotBelongActivity screen = screens.get();
        ArrayList<View> delete = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(delete, screen.getString(R.string.delete), View.FIND_VIEWS_WITH_TEXT);
        delete.get(0).performClick();
        // The view clicked in the dialog is the one with id alert_belong_to_cancel; afterwards the
        // table must be empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_belong_to_cancel).performClick();
        assertEquals(0, DataSupport.count(TB_S2BleWeight.class));
        // The no-data text shows once nothing is left.
        assertEquals(View.VISIBLE, screen.noWeightData.getVisibility());
        screens.destroy();
    }

    /** Readings of no weight are left out, and the screen says there is nothing waiting. */
    @Test
    public void onlyEmptyReadingsShowTheNoDataText() {
        TB_S2BleWeight reading = new TB_S2BleWeight();
        // A weight of 0 is left out of the adapter even though the row is stored.
        reading.setWeight(0f);
        reading.setS_time("2024-06-01 07:30:00");
        reading.save();
        ActivityController<S2bleWeightNotBelongActivity> screens = Robolectric.buildActivity(S2bleWeightNotBelongActivity.class).setup();
        S2bleWeightNotBelongActivity screen = screens.get();
        assertEquals(0, screen.wifiScaleDataNotBelongTo.getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.noWeightData.getVisibility());
        screens.destroy();
    }
}
