/*
 * Holds the values of one night's sleep through plain getters and setters. Nothing here is
 * computed or checked: totalMin is stored on its own rather than summed from the three durations.
 * The class also does not keep the three lists the same length.
 */
package com.galnelor.melsavia_pro.homedata.data;

import com.galnelor.melsavia_pro.moldel.SleepStatusFlag;

import java.util.ArrayList;

/**
 * One night's sleep as the home card and the sleep screens show it. Times are minutes: startMin
 * and endMin are minutes of the day, the others are durations. The three lists describe the bar:
 * the labels under it, each segment's width and each segment's sleep state.
 */
public class HomeSleepData {
    /**
     * Set and returned as given; there is no range check and no link to endMin.
     */
    private int startMin;
    private int endMin;
    /**
     * Not derived from the deep, light and awake durations; each is set separately.
     */
    private int totalMin;
    private int deepSleepTime;
    private int lightSleepTime;
    private int awakeSleepTime;
    /**
     * Kept apart from totalMin; nothing here relates the two.
     */
    private int totalTimeIncludeNoSleep;
    private int feel_type;
    /**
     * Null until setAction is called.
     */
    private String action;
    /**
     * The lists start empty, so their getters never return null unless a setter is given null.
     */
    private ArrayList<String> nonbott = new ArrayList<>();
    private ArrayList<Integer> barWidth = new ArrayList<>();
    private ArrayList<SleepStatusFlag> sleepStatus = new ArrayList<>();

    public int getStartMin() {
        return startMin;
    }

    public void setStartMin(int startMin) {
        this.startMin = startMin;
    }

    public int getEndMin() {
        return endMin;
    }

    public void setEndMin(int endMin) {
        this.endMin = endMin;
    }

    public int getTotalMin() {
        return totalMin;
    }

    public void setTotalMin(int totalMin) {
        this.totalMin = totalMin;
    }

    public int getDeepSleepTime() {
        return deepSleepTime;
    }

    public void setDeepSleepTime(int deepSleepTime) {
        this.deepSleepTime = deepSleepTime;
    }

    public int getLightSleepTime() {
        return lightSleepTime;
    }

    public void setLightSleepTime(int lightSleepTime) {
        this.lightSleepTime = lightSleepTime;
    }

    public int getAwakeSleepTime() {
        return awakeSleepTime;
    }

    public void setAwakeSleepTime(int awakeSleepTime) {
        this.awakeSleepTime = awakeSleepTime;
    }

    public int getTotalTimeIncludeNoSleep() {
        return totalTimeIncludeNoSleep;
    }

    public void setTotalTimeIncludeNoSleep(int totalTimeIncludeNoSleep) {
        this.totalTimeIncludeNoSleep = totalTimeIncludeNoSleep;
    }

    public int getFeel_type() {
        return feel_type;
    }

    public void setFeel_type(int feel_type) {
        this.feel_type = feel_type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public ArrayList<String> getNonbott() {
        return nonbott;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show here. The same holds for
     * the other two list setters.
     */
    public void setNonbott(ArrayList<String> nonbott) {
        this.nonbott = nonbott;
    }

    public ArrayList<Integer> getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(ArrayList<Integer> barWidth) {
        this.barWidth = barWidth;
    }

    public ArrayList<SleepStatusFlag> getSleepStatus() {
        return sleepStatus;
    }

    public void setSleepStatus(ArrayList<SleepStatusFlag> sleepStatus) {
        this.sleepStatus = sleepStatus;
    }
}
