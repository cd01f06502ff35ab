/*
 * Runs a runtime permission request and routes its outcome to a callback. requestPermissions
 * either answers at once or stores the listener under the request code. The activity must then
 * pass its result to onRequestPermissionsResult, which looks the listener up, drops it and calls
 * exactly one of its two methods.
 */
package com.galnelor.melsavia_pro.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

/**
 * Requests permissions and reports the answer to a listener. The activity forwards its
 * onRequestPermissionsResult here.
 */
public class XPermissionUtils {

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    /**
     * Pending listeners keyed by request code. A second request with the same code replaces the
     * first listener, and each entry is removed when its result arrives.
     */
    private static final SparseArray<OnPermissionListener> listeners = new SparseArray<>();

    /** Grants at once when every permission is held; otherwise asks and waits for the answer. */
    public static void requestPermissions(Activity activity, int requestCode, String[] permissions, OnPermissionListener listener) {
        boolean all = true;
        for (String p : permissions) {
            // An empty permissions array leaves all true, so the listener is granted without a
            // system dialog.
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) all = false;
        }
        if (all) {
            listener.onPermissionGranted();
            return;
        }
        listeners.put(requestCode, listener);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        OnPermissionListener listener = listeners.get(requestCode);
        // Results for codes never registered here, or already handled, are ignored.
        if (listener == null) return;
        listeners.remove(requestCode);
        // An empty result array, as when the request is interrupted, counts as denied, and any
        // single refusal also denies.
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) granted = false;
        }
        if (granted) listener.onPermissionGranted();
        else listener.onPermissionDenied();
    }
}
