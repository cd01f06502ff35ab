/*
 * Has no fields, so an instance carries only its type as a signal.
 */
package com.galnelor.melsavia_pro.moldel.eventbus;

public class EventWeightAndHeightAndAge {

    public EventWeightAndHeightAndAge() {
    }

}
