package com.galnelor.melsavia_pro.homedata.eventdata;

/**
 * Asks the home screen to reload a card: 41 steps, 40 sleep, 83 heart and fatigue, 97 the 0x61
 * data, -1 sleep and heart.
 */
public class ViewRefresh {
    private boolean refresh;
    private int type;

    public ViewRefresh(boolean refresh, int type) {
        this.refresh = refresh;
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
