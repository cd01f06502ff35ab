/*
 * Shares one process-wide single-thread executor, so submitted tasks run one at a time, in
 * submission order.
 */
package com.galnelor.melsavia_pro.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 1.在后台线程执行任务
 * 2.同时只有一个任务在执行
 *
 */

public class ExecutorUtils {


    //仅有一个线程
    private final static ExecutorService executor = Executors.newSingleThreadExecutor();



    public static ExecutorService getExecutorService() {
        return executor;
    }


}
