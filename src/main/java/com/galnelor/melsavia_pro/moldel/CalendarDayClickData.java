/*
 * Holds one tap on a calendar day: the screen position of the tap and the year, month, day and
 * week it fell on. Instances can be rebuilt with either set overload, so one object can be reused
 * for every tap instead of allocating a new one.
 */
package com.galnelor.melsavia_pro.moldel;

public class CalendarDayClickData {
    private int clickX;
    private int clickY;
    private int year;
    private int month;
    private int day;
    private int week;

    /**
     * Leaves all six fields at 0 until one of the set methods fills them.
     */
    public CalendarDayClickData() {
    }

    public CalendarDayClickData(int clickX, int clickY, int year, int month, int day, int week) {
        this.clickX = clickX;
        this.clickY = clickY;
        this.year = year;
        this.month = month;
        this.day = day;
        this.week = week;
    }

    public void set(int clickX, int clickY, int year, int month, int day, int week) {
        this.clickX = clickX;
        this.clickY = clickY;
        this.year = year;
        this.month = month;
        this.day = day;
        this.week = week;
    }

    /**
     * Copies all six values field by field from another instance; passing null throws a
     * NullPointerException on the first getter call.
     */
    public void set(CalendarDayClickData calendarDayClickData){
        this.clickX = calendarDayClickData.getClickX();
        this.clickY = calendarDayClickData.getClickY();
        this.year = calendarDayClickData.getYear();
        this.month = calendarDayClickData.getMonth();
        this.day = calendarDayClickData.getDay();
        this.week = calendarDayClickData.getWeek();
    }

    public int getClickX() {
        return clickX;
    }

    public int getClickY() {
        return clickY;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getWeek() {
        return week;
    }
}
