package com.galnelor.melsavia_pro.moldel.eventbus;

/**
 * The user's goals changed: daily steps and target weight (kg), as text.
 */
public class EventBusMyMsg {
    private String steps;
    private String weight;

    public EventBusMyMsg(String steps, String weight) {
        this.steps = steps;
        this.weight = weight;
    }

    public String getSteps() {
        return steps;
    }

    public String getWeight() {
        return weight;
    }
}
