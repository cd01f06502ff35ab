// Stand-in for the vendor BLE SDK: the write queue. Tasks run one at a time, WRITE_INTERVAL_MS apart,
// on the main looper (as the link's callbacks do); wakeUp runs the next one at once.
package com.melsavia.blemidautumn.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedList;

public class BackgroundThreadManager {
    private static final long WRITE_INTERVAL_MS = 30;
    private static BackgroundThreadManager instance;
    private final LinkedList<ITask> queue = new LinkedList<>();
    private static final int MSG_NEXT = 1;
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ITask task;
            synchronized (BackgroundThreadManager.this) {
                task = queue.poll();
            }
            if (task != null) {
                task.doTask();
                schedule(WRITE_INTERVAL_MS);
            }
            return true;
        }
    });

    public static synchronized BackgroundThreadManager getInstance() {
        if (instance == null) instance = new BackgroundThreadManager();
        return instance;
    }

    private synchronized void schedule(long delay) {
        if (!handler.hasMessages(MSG_NEXT) && !queue.isEmpty()) {
            handler.sendEmptyMessageDelayed(MSG_NEXT, delay);
        }
    }

    /** A null frame (a command the device has none of) is dropped. */
    public void addWriteData(Context context, byte[] data) {
        if (data != null) addTask(new BleWriteDataTask(context, data));
    }

    public void addTask(ITask task) {
        synchronized (this) {
            queue.add(task);
        }
        schedule(0);
    }

    public synchronized int getQueueSize() {
        return queue.size();
    }

    public synchronized ITask getLastTask() {
        return queue.peekLast();
    }

    public synchronized void clearQueue() {
        queue.clear();
    }

    public void removeAllTask() {
        clearQueue();
    }

    /** The stand-in queues no message tasks, so this clears the queue. */
    public void removeAllTaskExceptMsg() {
        clearQueue();
    }

    public synchronized void wakeUp() {
        handler.removeMessages(MSG_NEXT);
        schedule(0);
    }
}
