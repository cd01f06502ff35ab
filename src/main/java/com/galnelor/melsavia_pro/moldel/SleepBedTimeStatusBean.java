/*
 * Describes one selectable sleep or bed-time status: a name, two icon resource ints and a
 * selection flag. The constructor does not touch selected, so it starts false and callers change
 * it directly.
 */
package com.galnelor.melsavia_pro.moldel;

public class SleepBedTimeStatusBean {
    public SleepBedTimeStatusBean(String name, int icon0, int icon1) {
        this.name = name;

        this.icon0 = icon0;
        this.icon1 = icon1;
    }

    public String name;
    public int icon0;
    public int icon1;
    public boolean selected;

    public String toString() {
        return "SleepBedTimeStatusBean{" +
                "name='" + name + '\'' +
                ", icon0=" + icon0 +
                ", icon1=" + icon1 +
                ", selected=" + selected +
                '}';
    }

}
