package com.smart;

import com.hm.base.android.mob.AMApplication;
import com.hm.base.android.mob.service.IService;
import com.hm.base.android.mob.task.mark.ATaskMark;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts tasks and keeps the last one of each mark and cache tag, so a loaded mark is answered
 * from it without a new request.
 */
public abstract class AdTaskBase {

    protected final AMApplication application;
    protected final IService service;
    private final Map<String, AdTask> tasks = new HashMap<>();

    public AdTaskBase(AMApplication application, IService service) {
        this.application = application;
        this.service = service;
    }

    private static String keyOf(ATaskMark mark, long cacheTag) {
        // The key is the mark's string, '#', and then the tag, as "home#3".
        return mark.uniqueString() + '#' + cacheTag;
    }

    /** Hands the result of the mark's last task to the receiver, and returns that task. */
    protected AdTask getCachedTask(ResultReceiver receiver, ATaskMark mark) {
        for (Map.Entry<String, AdTask> entry : tasks.entrySet()) {
            // Matching on the string plus '#' keeps "home" from matching "home2#0". A result is
            // handed over even before the task ends, and then it is null.
            if (entry.getKey().startsWith(mark.uniqueString() + '#')) {
                receiver.receiveResult(mark, entry.getValue().getResult());
                return entry.getValue();
            }
        }
        return null;
    }

    /** Binds the task to the mark and keeps it; the caller starts it. */
    protected AdTask executeTask(AdTask task, ATaskMark mark, long cacheTag, Object extra) {
        // Bound before the caller starts the task, so onPostExecute finds the mark.
        task.bind(mark);
        mark.setLastExecuteTime(System.currentTimeMillis());
        // The same mark and tag replace the earlier task.
        tasks.put(keyOf(mark, cacheTag), task);
        return task;
    }
}
