// Stand-in for the vendor BLE SDK: writes one frame to the connected device.
package com.melsavia.blemidautumn.task;

import android.content.Context;

import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;

public class BleWriteDataTask implements ITask {
    private final Context context;
    private final byte[] data;
    private final boolean unbind;

    public BleWriteDataTask(Context context, byte[] data) {
        this(context, data, false);
    }

    /** isUnbind marks the frame that unbinds the band. */
    public BleWriteDataTask(Context context, byte[] data, boolean isUnbind) {
        this.context = context;
        this.data = data;
        this.unbind = isUnbind;
    }

    public boolean isUnbind() {
        return unbind;
    }

    @Override
    public void doTask() {
        // The process's one link, whichever context queued the frame (BaseBleReceiver keeps the
        // one it was registered with).
        SuperBleSDK.createInstance(null).writeData(data);
    }
}
