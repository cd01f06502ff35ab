package com.galnelor.melsavia_pro.network.family;

/**
 * Removes the family member familyUid from the account uid.
 */
public class FamilyNoAccountDelRequest {
    private long uid;
    private long familyUid;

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

}
