/*
 * Reads the user profile from the LitePal TB_UserProfile table, matching the uid as text.
 * haveThisUser checks a uid passed in, while every other method looks up UserConfig's getNewUID
 * and uses the first matching row. When no row exists, the two completeness checks return true and
 * the getters return "" or 0.
 */
package com.galnelor.melsavia_pro.biz;

import com.galnelor.melsavia_pro.SQLiteTable.TB_UserProfile;
import com.galnelor.melsavia_pro.moldel.UserConfig;

import java.util.List;

import org.litepal.crud.DataSupport;

public class UserInfoBiz {

    public boolean haveThisUser(long uid) {
        List<TB_UserProfile> users = DataSupport.where("uid=?", "" + uid).find(TB_UserProfile.class);
        // Any count above zero gives true, so duplicate rows for one uid still count as one user.
        return users.size() > 0 ? true : false;
    }

    /**
     * Goals count as incomplete only when target step is 0 and target weight is 0.0 together; for
     * example, step 0 with weight 60.5 returns true.
     */
    public boolean hasCompleteGoal() {
        List<TB_UserProfile> users = DataSupport.where("uid=?", "" + UserConfig.getInstance().getNewUID()).find(TB_UserProfile.class);
        if (users.size() > 0)
            return !(users.get(0).getTarget_step() == 0 && users.get(0).getTarget_weight() == 0.0f);
        // With no profile row this returns true, so a missing user does not count as lacking
        // goals.
        return true;
    }

    /**
     * Only gender 0 counts as missing, and a missing row also returns true.
     */
    public boolean hasCompleteSelfInfo() {
        List<TB_UserProfile> users = DataSupport.where("uid=?", "" + UserConfig.getInstance().getNewUID()).find(TB_UserProfile.class);
        if (users.size() > 0)
            return !(users.get(0).getGender() == 0);
        return true;
    }

    public String getBirthdayStr() {
        List<TB_UserProfile> users = DataSupport.where("uid=?", "" + UserConfig.getInstance().getNewUID()).find(TB_UserProfile.class);
        // An empty or null result list gives "", while a found row may still return a null
        // birthday.
        if (users == null || users.size() == 0) {
            return "";
        } else {
            return users.get(0).getBirthday();
        }
    }

    public float getHeight() {
        List<TB_UserProfile> users = DataSupport.where("uid=?", "" + UserConfig.getInstance().getNewUID()).find(TB_UserProfile.class);
        if (users == null || users.size() == 0) {
            // A missing profile and a stored height of 0 both give 0.
            return 0;
        } else {
            return users.get(0).getHeight();
        }
    }

    public float getWeight() {
        List<TB_UserProfile> users = DataSupport.where("uid=?", "" + UserConfig.getInstance().getNewUID()).find(TB_UserProfile.class);
        if (users == null || users.size() == 0) {
            return 0;
        } else {
            return users.get(0).getWeight();
        }
    }

    public int getTargetStep() {
        List<TB_UserProfile> users = DataSupport.where("uid=?", "" + UserConfig.getInstance().getNewUID()).find(TB_UserProfile.class);
        if (users == null || users.size() == 0) {
            return 0;
        } else {
            // The first row's target step is returned, with 0 when no row matches.
            return users.get(0).getTarget_step();
        }
    }

    public int getGender(){
        List<TB_UserProfile> users = DataSupport.where("uid=?", "" + UserConfig.getInstance().getNewUID()).find(TB_UserProfile.class);
        if (users == null || users.size() == 0) {
            return 0;
        } else {
            return users.get(0).getGender();
        }
    }
}
