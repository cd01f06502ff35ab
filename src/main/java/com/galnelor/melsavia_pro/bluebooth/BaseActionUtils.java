/*
 * Builds a fresh filter holding the three action strings that LFBluetoothCallbackReceiver switches
 * on; changing one here without changing it there stops those broadcasts arriving.
 */
package com.galnelor.melsavia_pro.bluebooth;

import android.content.IntentFilter;

public class BaseActionUtils {
    public static IntentFilter getLFIntentFilter() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.galnelor.action.lf_connect");//lf连接的广播
        mFilter.addAction("com.galnelor.action.lf_weight");//lf数据的广播
        mFilter.addAction("com.galnelor.action.progress_weight");//lf数据测量过程的广播
        return mFilter;
    }
}
