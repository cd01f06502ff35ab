/*
 * Holds a reply about a family link. It extends RetCode, so it carries whatever that base holds
 * plus a user uid, a family uid and two separate authority values, authority and familyAuthority.
 * Numbers that are never set stay 0, because all four fields are primitives.
 */
package com.galnelor.melsavia_pro.network.family;

import com.galnelor.melsavia_pro.moldel.retrofit_gain.RetCode;

public class FamilyDataResp extends RetCode {

    private long uid;
    private long familyUid;
    private int authority;
    private int familyAuthority;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getFamilyUid() {
        return familyUid;
    }

    public void setFamilyUid(long familyUid) {
        this.familyUid = familyUid;
    }

    public int getAuthority() {
        return authority;
    }

    public void setAuthority(int authority) {
        this.authority = authority;
    }

    public int getFamilyAuthority() {
        return familyAuthority;
    }

    public void setFamilyAuthority(int familyAuthority) {
        this.familyAuthority = familyAuthority;
    }
}
