/*
 * Carries one public boolean, reshView, taken from the constructor argument.
 */
package com.galnelor.melsavia_pro.moldel.eventbus;

public class WeightAddEvent {

    public boolean reshView = false;

    public WeightAddEvent(boolean reshView) {
        this.reshView = reshView;
    }

}
