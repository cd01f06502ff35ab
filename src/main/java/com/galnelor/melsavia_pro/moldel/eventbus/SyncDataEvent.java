package com.galnelor.melsavia_pro.moldel.eventbus;

/**
 * Progress of a data sync from the band: progress in percent (for ZG bands the time reached, in
 * seconds), day mDay of totalDay days; stop when it has ended.
 */
public class SyncDataEvent {
    private int progress;
    private int mDay;
    private int totalDay;
    private boolean stop;

    public SyncDataEvent(int progress, int mDay, int totalDay, boolean stop) {
        this.progress = progress;
        this.mDay = mDay;
        this.totalDay = totalDay;
        this.stop = stop;
    }

    public int getProgress() {
        return progress;
    }

    public int getmDay() {
        return mDay;
    }

    public int getTotalDay() {
        return totalDay;
    }

    public boolean isStop() {
        return stop;
    }
}
