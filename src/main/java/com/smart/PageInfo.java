package com.smart;

/**
 * Paging state of a task: its type and whether the last page has come.
 */
public class PageInfo {

    private int taskType;
    /**
     * Starts false: a new PageInfo has not reached its last page.
     */
    private boolean loadEnd;

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public boolean isLoadEnd() {
        return loadEnd;
    }
}
