package com.smart;

/**
 * How a task ended: status 0 is success, as on its mark.
 */
public class TaskResult {

    /**
     * Fixed when made; 0 means success.
     */
    private final int status;

    public TaskResult(int status) {
        this.status = status;
    }
}
