// Stand-in for the Instabug bug-reporting SDK (no service is reached): it keeps the invocation
// event and the user attributes, and invoke() records a report, with both, in this process and
// in the log.
package com.instabug.library;

import android.util.Log;

import com.instabug.library.invocation.InstabugInvocationEvent;
import com.instabug.library.invocation.InstabugInvocationMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Instabug {

    private static final String TAG = "Instabug";

    private static InstabugInvocationEvent invocationEvent = InstabugInvocationEvent.NONE;
    private static final Map<String, String> userAttributes = new LinkedHashMap<>();
    private static final List<String> reports = new ArrayList<>();
    private static boolean promptShown;

    public static synchronized void changeInvocationEvent(InstabugInvocationEvent event) {
        invocationEvent = event == null ? InstabugInvocationEvent.NONE : event;
        Log.i(TAG, "invocation event: " + invocationEvent);
    }

    /** Tells the user how a report is opened; with no invocation event there is nothing to tell. */
    public static synchronized void showIntroMessage() {
        if (invocationEvent != InstabugInvocationEvent.NONE) {
            promptShown = true;
            Log.i(TAG, "intro: " + invocationEvent + " the phone to report a bug");
        }
    }

    /** Closes the intro or the report screen, whichever is shown. */
    public static synchronized void dismiss() {
        if (promptShown) {
            promptShown = false;
            Log.i(TAG, "dismissed");
        }
    }

    public static synchronized void invoke(InstabugInvocationMode mode) {
        promptShown = true;
        String report = "#" + (reports.size() + 1) + " " + mode + " at " + System.currentTimeMillis()
                + " event=" + invocationEvent + " attributes=" + userAttributes;
        reports.add(report);
        Log.i(TAG, "report " + report);
    }

    public static synchronized void setUserAttribute(String key, String value) {
        userAttributes.put(key, value);
    }
}
