// Stand-in for the Instabug SDK: the kind of report that invoke() opens.
package com.instabug.library.invocation;

public enum InstabugInvocationMode {
    NEW_BUG
}
