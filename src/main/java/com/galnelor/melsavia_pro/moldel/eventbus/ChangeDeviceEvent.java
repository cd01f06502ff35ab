/*
 * Wraps one boolean flag with no no-arg constructor, so every instance starts from the value
 * passed in and only the setter can change it.
 */
package com.galnelor.melsavia_pro.moldel.eventbus;

public class ChangeDeviceEvent {

    private boolean hasChangeDev;

    public ChangeDeviceEvent(boolean hasChangeDev) {
        this.hasChangeDev = hasChangeDev;
    }

    public boolean isHasChangeDev() {
        return hasChangeDev;
    }

    public void setHasChangeDev(boolean hasChangeDev) {
        this.hasChangeDev = hasChangeDev;
    }
}
