/*
 * One record row for GpsInfoAdapter, which reads getItemType to pick the layout and these fields
 * to fill it.
 */
package com.galnelor.melsavia_pro.gps.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Row of one GPS record in the history list: its start (unix seconds), distance (meters), duration
 * (seconds) and data_type (GpsItem.DEV_TYPE_PHONE or DEV_TYPE_WATCH).
 */
public class GpsDetailItem implements MultiItemEntity {
    /**
     * In unix seconds; the adapter multiplies it by 1000 to format it and passes it unchanged to
     * GpsRunActivity.
     */
    private long start_time;
    private float distance;
    private int data_type;
    private int activity_time;
    /**
     * Fixed at construction; pass GpsItem.DETAIL_ITEM so the adapter inflates the detail layout it
     * binds this item into.
     */
    private int itemType;

    public GpsDetailItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getData_type() {
        return data_type;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }

    public int getActivity_time() {
        return activity_time;
    }

    public void setActivity_time(int activity_time) {
        this.activity_time = activity_time;
    }
}
