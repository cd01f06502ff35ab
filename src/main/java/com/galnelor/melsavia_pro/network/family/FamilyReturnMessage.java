/*
 * Extends RetcodeMessage with a single family uid; APIFactory.familyPost returns it for the add,
 * edit and delete calls.
 */
package com.galnelor.melsavia_pro.network.family;

import com.galnelor.melsavia_pro.network.RetcodeMessage;

public class FamilyReturnMessage extends RetcodeMessage {

    private long familyUid;

    public long getFamilyUid() {
        return familyUid;
    }

    public void setFamilyUid(long familyUid) {
        this.familyUid = familyUid;
    }
}
