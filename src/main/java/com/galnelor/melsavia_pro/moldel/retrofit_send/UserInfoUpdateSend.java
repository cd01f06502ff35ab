/*
 * Carries the profile fields one user filled in, keyed by uid, as plain values with getters and
 * setters. Nothing here checks a range or a format, so any such rule has to be applied before the
 * setters are called.
 */
package com.galnelor.melsavia_pro.moldel.retrofit_send;

/**
 * The profile a user filled in, sent to the server.
 */
public class UserInfoUpdateSend {
    private long uid;
    private String nickname;
    private int gender;
    /**
     * Birthday is kept as text, not as a date. Its format is whatever the caller puts in.
     */
    private String birthday;
    /**
     * Holds the address of the profile picture, not the image itself.
     */
    private String portrait_url;
    /**
     * Height is a whole number, while weight below can take fractions.
     */
    private int height;
    private float weight;
    /**
     * Physical and working_type are plain int codes. This class gives them no range or meaning.
     */
    private int physical;
    private int working_type;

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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPortrait_url() {
        return portrait_url;
    }

    public void setPortrait_url(String portrait_url) {
        this.portrait_url = portrait_url;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getPhysical() {
        return physical;
    }

    public void setPhysical(int physical) {
        this.physical = physical;
    }

    public int getWorking_type() {
        return working_type;
    }

    public void setWorking_type(int working_type) {
        this.working_type = working_type;
    }

}
