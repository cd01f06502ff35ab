/*
 * Pairs one schedule row with the action to take on it. Both are fixed by the constructor and have
 * no setters.
 */
package com.galnelor.melsavia_pro.moldel.eventbus;

import com.galnelor.melsavia_pro.SQLiteTable.TB_schedulestatue;

/**
 * A schedule was deleted or edited.
 */
public class ScheduleEvent {
    /**
     * type should be one of these two codes. The constructor does not check it, so any other int
     * passes through unchanged.
     */
    public static final int TO_EDIT = 1;
    public static final int TO_DELETE = 2;

    private TB_schedulestatue schedule;
    private int type;

    public ScheduleEvent(TB_schedulestatue schedule, int type) {
        this.schedule = schedule;
        this.type = type;
    }

    public TB_schedulestatue getSchedule() {
        return schedule;
    }

    public int getType() {
        return type;
    }
}
