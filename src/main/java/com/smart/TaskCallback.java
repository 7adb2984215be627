package com.smart;

import com.hm.base.android.mob.task.mark.ATaskMark;

/**
 * Hears that a task has ended.
 */
public interface TaskCallback {
    /**
     * Called once per finished task, with the mark of the task that ended.
     */
    void onTaskFinished(ATaskMark mark, TaskResult result, Object data);
}
