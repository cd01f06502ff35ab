// Stand-in for the crash-report SDK's inner API: only the application context it holds, which the
// Application sets when it starts and the BLE receivers read.
package com.tencent.bugly.crashreport.inner;

import android.content.Context;

public class InnerAPI {
    public static Context context;
}
