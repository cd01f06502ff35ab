/*
 * Defines int codes 0 to 5 for sleep, heart rate, hourly heart rate, sport, weight and walking.
 * They are plain ints, not an enum, so nothing rejects other values.
 */
package com.galnelor.melsavia_pro.moldel;

public class SportMoldel {
    /**
     * 0情况下为睡眠
     */
    public static final int SLEEP = 0;

    /**
     * 1情况下为心跳
     */
    public static final int HEART = 1;

    /**
     * 2情况下为心跳按小时来
     */
    public static final int HEARTHOUR = 2;

    /**
     * 3情况下为运动
     */
    public static final int SPORT = 3;

    /**
     * 4情况下为体重
     */
    public static final int WEIGHT = 4;

    /**
     * 5情况下为走步
     */
    public static final int WALK = 5;

}
