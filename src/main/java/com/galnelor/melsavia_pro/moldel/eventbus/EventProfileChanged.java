/*
 * Tells a receiver which of five profile screens to show, using an int code read through
 * getToWhatFragment.
 */
package com.galnelor.melsavia_pro.moldel.eventbus;

/**
 * 跳转fragment 事件
 */
public class EventProfileChanged {

    public static int TO_GENDER_FRAGMENT = 0x00;
    public static int TO_HEIGHT_FRAGMENT = 0x01;
    public static int TO_WEIGHT_FRAGMENT = 0x02;
    public static int TO_BIRTHDAY_FRAGMENT = 0x03;
    public static int TO_COMPLETE_FRAGMENT = 0x04;

    /**
     * -1 means no target has been chosen and matches none of the five codes, which run from 0 to
     * 4; the no-arg constructor keeps this value.
     */
    private int toWhatFragment = -1;


    public EventProfileChanged() {

    }

    public EventProfileChanged(int toWhatFragment) {
        this.toWhatFragment = toWhatFragment;
    }

    public int getToWhatFragment() {
        return toWhatFragment;
    }

    public void setToWhatFragment(int toWhatFragment) {
        this.toWhatFragment = toWhatFragment;
    }
}
