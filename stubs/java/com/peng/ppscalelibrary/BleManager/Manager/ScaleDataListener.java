// Stand-in for the LF scale library: what a search reports.
package com.peng.ppscalelibrary.BleManager.Manager;

import com.peng.ppscalelibrary.BleManager.Model.BleDeviceModel;
import com.peng.ppscalelibrary.BleManager.Model.LFPeopleGeneral;

public interface ScaleDataListener {
    /** true with the scale connected; false with null when no scale was found, or on disconnect. */
    void connectState(boolean connected, BleDeviceModel device);

    /** The weight shown while it settles. */
    void progressData(LFPeopleGeneral people);

    /** The settled weighing. */
    void lockedData(LFPeopleGeneral people, BleDeviceModel device);
}
