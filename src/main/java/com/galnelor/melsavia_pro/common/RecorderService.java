/*
 * Registers itself as an accessibility service and, once connected, asks for every accessibility
 * event type along with view resource IDs. Each incoming event has its type read inside a try
 * block, and errors are only logged. Interrupts are only logged.
 */
package com.galnelor.melsavia_pro.common;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

public class RecorderService extends AccessibilityService{
    static final String TAG = "RecorderService";
    int runMode=0;
    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        Log.v(TAG, "onServiceConnected");
        // The configuration is built in code rather than taken from XML, and setServiceInfo
        // replaces whatever the service was declared with. FLAG_REPORT_VIEW_IDS makes nodes carry
        // their view resource IDs.
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        info.flags = AccessibilityServiceInfo.DEFAULT |AccessibilityServiceInfo.FLAG_REPORT_VIEW_IDS;
        info.eventTypes = AccessibilityEvent.TYPES_ALL_MASK;
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
        setServiceInfo(info);
    }



    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {


            try {
                // The event type is read but not stored. Any exception is logged and printed
                // instead of being thrown back to the system.
                event.getEventType();
            } catch (Exception e) {
                Log.d("TAGGGGGGGG", "Some exception");
                e.printStackTrace();
            }

    }

    @Override
    public void onInterrupt() {
        Log.v(TAG, "onInterrupt");

    }
}
