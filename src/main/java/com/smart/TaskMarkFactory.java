package com.smart;

import com.tools.app.task.mark.SubmitReferrerTaskMark;

/**
 * Makes the marks of the app's tasks.
 */
public class TaskMarkFactory extends BaseTaskMarkFactory {

    /**
     * A new mark on each call, so two submits never share one.
     */
    public SubmitReferrerTaskMark createSubmitReferrerMark() {
        return new SubmitReferrerTaskMark();
    }
}
