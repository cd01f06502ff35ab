/*
 * Single-method contract for the jobs in this package, each run through task().
 */
package com.galnelor.melsavia_pro.task;

public interface ITask {
    public void task();
}
