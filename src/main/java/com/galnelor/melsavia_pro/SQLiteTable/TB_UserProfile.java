/*
 * Stores an account's profile as one LitePal row keyed by uid. Each field becomes a column of the
 * DataSupport table and is read and written through plain getters and setters.
 */
package com.galnelor.melsavia_pro.SQLiteTable;

import org.litepal.crud.DataSupport;

/**
 * The profile of an account: birthday is yyyy-MM-dd, gender 1 male and 2 female, height in cm,
 * weight in kg.
 */
public class TB_UserProfile extends DataSupport {
    private long uid;
    private String nickname;
    private String birthday;
    /**
     * A gender of 0, the int default, is neither of the two set values, so it marks a profile
     * whose gender was never set.
     */
    private int gender;
    private float height;
    private float weight;
    /**
     * weight_lbs is a separate int, so it holds whole pounds only: 70 kg is about 154.3 lbs and is
     * kept as 154 whichever way it is rounded.
     */
    private int weight_lbs;
    private int is_kg;
    /**
     * target_step is a whole step count, while target_weight is a float, unlike weight_lbs.
     */
    private int target_step;
    private float target_weight;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getWeight_lbs() {
        return weight_lbs;
    }

    public void setWeight_lbs(int weight_lbs) {
        this.weight_lbs = weight_lbs;
    }

    public int getIs_kg() {
        return is_kg;
    }

    public void setIs_kg(int is_kg) {
        this.is_kg = is_kg;
    }

    public int getTarget_step() {
        return target_step;
    }

    public void setTarget_step(int target_step) {
        this.target_step = target_step;
    }

    public float getTarget_weight() {
        return target_weight;
    }

    public void setTarget_weight(float target_weight) {
        this.target_weight = target_weight;
    }
}
