package com.galnelor.melsavia_pro.gps.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The last row of the history list, always of type GpsItem.FOOT_ITEM. loadType tells the footer
 * what the last page load did.
 */
public class GpsFootItem implements MultiItemEntity {
    private int loadType;

    public GpsFootItem(int loadType) {
        this.loadType = loadType;
    }

    @Override
    public int getItemType() {
        return GpsItem.FOOT_ITEM;
    }

    public int getLoadType() {
        return loadType;
    }
}
