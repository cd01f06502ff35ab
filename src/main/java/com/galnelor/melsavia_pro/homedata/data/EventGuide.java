package com.galnelor.melsavia_pro.homedata.data;

/**
 * Home guide event: 1 opens the second guide step, -1 reloads the heart card and -2 the sleep
 * card.
 */
public class EventGuide {
    private int type;

    public EventGuide(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
