// Stand-in for the vendor BLE SDK's shared worker pool.
package com.melsavia.blemidautumn.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    public static ExecutorService mExecutor = Executors.newCachedThreadPool();
}
