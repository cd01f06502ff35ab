// Stand-in for the vendor BLE SDK: one job of the write queue.
package com.melsavia.blemidautumn.task;

public interface ITask {
    void doTask();
}
