/*
 * One body class serves both postFamilyNoAccountAdd and postFamilyNoAccountEdit; uid names the
 * owning account and the other fields describe the member.
 */
package com.galnelor.melsavia_pro.network.family;

/**
 * Adds (familyUid unset) or edits a family member of the account uid. gender 1 male, 2 female.
 */
public class FamilyNoAccountAddRequest {
    private long uid;
    /**
     * A long never set stays 0, so an add request built without setFamilyUid sends familyUid as 0.
     */
    private long familyUid;
    /**
     * gender is an int with no range check here; a value outside 1 and 2 is sent as it is.
     */
    private int gender;
    private int height;
    private String birthday;
    private String relation;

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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

}
