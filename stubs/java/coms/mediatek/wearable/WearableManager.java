// Stand-in for the MTK wearable library's manager (a device is not rebuilt): it holds the band
// that the MTK channel talks to.
package coms.mediatek.wearable;

import android.bluetooth.BluetoothDevice;

public class WearableManager {

    private static final WearableManager instance = new WearableManager();
    private BluetoothDevice remoteDevice;

    public static WearableManager getInstance() {
        return instance;
    }

    /** null forgets the band. */
    public synchronized void setRemoteDevice(BluetoothDevice device) {
        remoteDevice = device;
    }
}
