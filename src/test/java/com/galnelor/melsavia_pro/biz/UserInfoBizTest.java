package com.galnelor.melsavia_pro.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galnelor.melsavia_pro.SQLiteTable.TB_UserProfile;
import com.galnelor.melsavia_pro.moldel.UserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The profile the sign-up and profile screens save, read back through LitePal by UserInfoBiz. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoBizTest {

    @Test
    public void profileSavedForTheUserIsReadBack() {
        UserConfig config = UserConfig.getInstance(RuntimeEnvironment.getApplication());
        config.setNewUID(1001);
        UserInfoBiz biz = new UserInfoBiz();
        assertFalse(biz.haveThisUser(1001));

        // As SignUpActivity: a first row, then ProfileCompleteFragment writes over it by uid.
        TB_UserProfile signUp = new TB_UserProfile();
        signUp.setUid(1001);
        signUp.setNickname("a@b.c");
        assertTrue(signUp.save());
        TB_UserProfile profile = new TB_UserProfile();
        profile.setUid(1001);
        profile.setBirthday("1990-05-01");
        profile.setGender(2);
        profile.setHeight(168.5f);
        profile.setWeight(55f);
        profile.setTarget_step(8000);
        assertTrue(profile.saveOrUpdate("uid=?", "1001"));

        assertTrue(biz.haveThisUser(1001));
        assertEquals("1990-05-01", biz.getBirthdayStr());
        assertEquals(2, biz.getGender());
        assertEquals(168.5f, biz.getHeight(), 0f);
        assertEquals(55f, biz.getWeight(), 0f);
        assertEquals(8000, biz.getTargetStep());
        assertTrue(biz.hasCompleteSelfInfo());
        assertTrue(biz.hasCompleteGoal());
        // one row per user, not two
        assertEquals(1, org.litepal.crud.DataSupport.where("uid=?", "1001").count(TB_UserProfile.class));
    }
}
