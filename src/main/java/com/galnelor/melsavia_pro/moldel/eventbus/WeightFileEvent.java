/*
 * Carries a user id and, when built from a TB_WeightUser, that user's age, sex and height.
 */
package com.galnelor.melsavia_pro.moldel.eventbus;

import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_WeightUser;
import com.galnelor.melsavia_pro.util.NewUtil;

public class WeightFileEvent {

    public long uid;
    public int age, sex, height;

    /**
     * Only uid is set here, and age, sex and height stay 0.
     */
    public WeightFileEvent(long uid) {
        this.uid = uid;
    }

    public WeightFileEvent(TB_WeightUser user) {
        // A null user leaves every field at 0, uid included.
        if (user != null) {
            this.age = NewUtil.getBirthdayAge(user.getBirthday());
            this.uid = user.getUid();
            this.sex = user.getGender();
            // The cast drops any fraction, so 172.9 becomes 172.
            this.height = (int) user.getHeight();
        }
    }

}
