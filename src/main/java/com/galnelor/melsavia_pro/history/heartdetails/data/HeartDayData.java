/*
 * Holds one day's heart values as returned by NewUtil.getDayHeart. Heart53Fragment reads index 2
 * and index 1 of the aveHeart array. The defaults are a 144-entry heart array and a 3-entry
 * aveHeart array, and the setters store whatever array they are given.
 */
package com.galnelor.melsavia_pro.history.heartdetails.data;

public class HeartDayData {
    private int[] heart = new int[144];
    private int[] aveHeart = new int[3];
    private int lastHeart;

    public int getLastHeart() {
        return lastHeart;
    }

    public void setLastHeart(int lastHeart) {
        this.lastHeart = lastHeart;
    }

    public int[] getHeart() {
        return heart;
    }

    public void setHeart(int[] heart) {
        this.heart = heart;
    }

    public int[] getAveHeart() {
        return aveHeart;
    }

    public void setAveHeart(int[] aveHeart) {
        this.aveHeart = aveHeart;
    }
}
