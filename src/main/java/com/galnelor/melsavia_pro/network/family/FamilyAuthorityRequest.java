/*
 * Carries a family-member authority change as a plain bean: a user uid, a family uid, an authority
 * value and a direction value, each set and read through its own accessor with no checks.
 */
package com.galnelor.melsavia_pro.network.family;

public class FamilyAuthorityRequest {

    /**
     * All four fields are primitives, so an unset request carries zeros rather than nulls.
     */
    private long uid;
    private long familyUid;
    private int authority;
    private int direction;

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

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }
}
