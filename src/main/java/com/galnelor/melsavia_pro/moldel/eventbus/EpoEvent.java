package com.galnelor.melsavia_pro.moldel.eventbus;

/**
 * Progress of sending the GPS assistance data (EPO) to the band; progress is 0 to 100.
 */
public class EpoEvent {
    public static final int STATE_INIT = 0;
    public static final int STATE_SENDING = 1;
    public static final int STATE_END = 2;
    public static final int STATE_FAIL = 3;
    public static final int STATE_LOW_BATTERY = 4;

    private int state;
    private int progress;

    public EpoEvent(int state, int progress) {
        this.state = state;
        this.progress = progress;
    }

    public int getState() {
        return state;
    }

    public int getProgress() {
        return progress;
    }
}
