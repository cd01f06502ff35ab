/*
 * A task whose task method does nothing when called.
 */
package com.galnelor.melsavia_pro.task;

public class UpdateSleepTask implements ITask {
    @Override
    public void task() {
    }
}
