// Stand-in for the Instabug SDK: the gestures that open a bug report.
package com.instabug.library.invocation;

public enum InstabugInvocationEvent {
    SHAKE,
    NONE
}
