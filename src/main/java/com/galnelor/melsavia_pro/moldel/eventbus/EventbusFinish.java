package com.galnelor.melsavia_pro.moldel.eventbus;

/**
 * Something finished; action says what (e.g. 14 the scale was unbound, 8 show the user in data),
 * data carries its value.
 */
public class EventbusFinish {
    private int action;
    private Object data;

    public EventbusFinish() {
    }

    public EventbusFinish(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
