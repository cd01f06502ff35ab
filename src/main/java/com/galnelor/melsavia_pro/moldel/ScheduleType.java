/*
 * Adds two item-type constants for list items, 0 for a schedule and 1 for an alarm, to the
 * library's multi-item entity contract.
 */
package com.galnelor.melsavia_pro.moldel;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface ScheduleType extends MultiItemEntity {
    //日常
    public final static int TYPE_SCHEDULE=0;
    //闹钟
    public final static int TYPE_ALARM=1;

}
