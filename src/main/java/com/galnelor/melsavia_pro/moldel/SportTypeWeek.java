/*
 * Pairs a sport type code with a weekly repeat value; both are fixed at construction and have only
 * getters.
 */
package com.galnelor.melsavia_pro.moldel;

/**
 * 运动类型和重复周
 */
public class SportTypeWeek {
    /**
     * 运动的类型
     */
    private int type;
    /**
     * 重复周
     */
    private int weekRepeat;

    public SportTypeWeek(int type, int weekRepeat) {
        this.type = type;
        this.weekRepeat = weekRepeat;
    }

    public int getType() {
        return type;
    }

    public int getWeekRepeat() {
        return weekRepeat;
    }
}
