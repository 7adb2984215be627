package com.tools.app.task.mark;

import com.hm.base.android.mob.task.mark.ATaskMark;

/**
 * The mark of one submit of the install referrer; status 0 once the server has taken it.
 */
public class SubmitReferrerTaskMark extends ATaskMark {
}
