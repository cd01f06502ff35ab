/*
 * List entry holding one month's GPS totals (year, month, total distance and activity count) plus
 * the row kind, which a multi-type list adapter reads through getItemType to choose its layout.
 */
package com.galnelor.melsavia_pro.gps.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class GpsTotalItem implements MultiItemEntity {
    private int year;
    private int month;
    private float total_distance;
    private int activity_count;
    private int itemType;

    /**
     * The row kind is fixed here, though setItemType can change it later; the other fields stay
     * zero until set.
     */
    public GpsTotalItem(int itemType){
        this.itemType = itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public float getTotal_distance() {
        return total_distance;
    }

    public void setTotal_distance(float total_distance) {
        this.total_distance = total_distance;
    }

    public int getActivity_count() {
        return activity_count;
    }

    public void setActivity_count(int activity_count) {
        this.activity_count = activity_count;
    }
}
