/*
 * Serializable record of a task's status, type and last run time, plus an optional mark it depends
 * on. Status starts at 3 and counts as load end only at 0. reinitTaskMark restores status 3 and
 * type 0 and passes the reset on to the dependency.
 */
package com.hm.base.android.mob.task.mark;

import java.io.Serializable;

/**
 * ATaskMark:任务标记基类
 */
public class ATaskMark implements Serializable {

    /**
     * 任务状态
     */
    protected int taskStatus = 3;

    /**
     * 依赖任务
     */
    private ATaskMark dependTask;

    /**
     * 任务类型
     */
    protected int taskType = 0;

    /**
     * 最后执行时间
     */
    protected long lastExecuteTime;

    public ATaskMark() {
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public boolean isLoadEnd() {
        return taskStatus == 0;
    }

    public ATaskMark getDependTask() {
        return dependTask;
    }

    public void setDependTask(ATaskMark dependTask) {
        this.dependTask = dependTask;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public boolean isSubTaskMarkOf(ATaskMark parent) {
        return false;
    }

    public long getLastExecuteTime() {
        return lastExecuteTime;
    }

    public void setLastExecuteTime(long lastExecuteTime) {
        this.lastExecuteTime = lastExecuteTime;
    }

    /**
     * 重新初始化任务标记
     */
    public void reinitTaskMark() {
        taskStatus = 3;
        //避免循环依赖导致StackOverflowError
        if(dependTask != null && dependTask.getDependTask() != this) {
            dependTask.reinitTaskMark();
        }
        taskType = 0;
    }

    public long getCacheTagValue() {
        // Depends only on the simple class name, so every instance of one class yields the same
        // value.
        return getClass().getSimpleName().hashCode();
    }

    @Override
    public String toString() {
        return "ATaskMark{" +
                "taskStatus=" + taskStatus +
                ", dependTask=" + dependTask +
                ", taskType=" + taskType +
                ", lastExecuteTime=" + lastExecuteTime +
                '}';
    }

    public String uniqueString() {
        // Gives Object's identity-based string, because toString is overridden to print field
        // contents.
        return super.toString();
    }
}
