package com.hm.base.android.mob.task.mark;

import com.smart.PageInfo;

/**
 * APageTaskMark:分页任务标记类
 */
public class APageTaskMark extends ATaskMark {

    private PageInfo pageInfo = new PageInfo();//分页信息

    public APageTaskMark() {
    }

    /**
     * Reinit keeps the page info only when the task type is 1, so paging can continue; any other
     * type starts from a fresh PageInfo.
     */
    @Override
    public void reinitTaskMark() {
        // The parent reinit sets the type back to 0, so the type is read before it.
        int type = taskType;
        super.reinitTaskMark();
        // 任务类型 1 时保留分页信息
        if(type != 1) {
            pageInfo = new PageInfo();
        }
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    @Override
    public void setTaskType(int taskType) {
        super.setTaskType(taskType);
        // The type is copied into the page info, so both always agree after this setter.
        pageInfo.setTaskType(taskType);
    }

    @Override
    public boolean isLoadEnd() {
        return pageInfo.isLoadEnd();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
