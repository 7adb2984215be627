package com.smart;

import com.hm.base.android.mob.task.mark.ATaskMark;

/**
 * Receives what a task loaded for its mark; the result is null when the load failed.
 */
public interface ResultReceiver {
    /**
     * Check result for null first: null means the load failed.
     */
    void receiveResult(ATaskMark mark, Object result);
}
