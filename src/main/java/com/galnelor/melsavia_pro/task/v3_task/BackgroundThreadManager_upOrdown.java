package com.galnelor.melsavia_pro.task.v3_task;

import com.galnelor.melsavia_pro.task.ITask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the upload and download tasks one after another on a single background thread, in the
 * order they were added. A task that throws does not stop the later ones.
 */
public class BackgroundThreadManager_upOrdown {
    private static BackgroundThreadManager_upOrdown instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private BackgroundThreadManager_upOrdown() {
    }

    public static synchronized BackgroundThreadManager_upOrdown getInstance() {
        if (instance == null) {
            instance = new BackgroundThreadManager_upOrdown();
        }
        return instance;
    }

    public void addTask(final ITask task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.task();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
