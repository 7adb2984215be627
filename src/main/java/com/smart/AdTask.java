package com.smart;

import android.content.Context;
import android.util.Log;

import com.hm.base.android.mob.service.IService;
import com.hm.base.android.mob.task.mark.ATaskMark;

import java.lang.ref.WeakReference;

/**
 * Loads the data of a mark from the back end off the main thread and hands it to its receiver.
 * The mark's status is 0 once the data is there, 1 after a failure.
 */
public abstract class AdTask extends BackgroundTask {

    protected final IService service;
    /**
     * Weak, so a pending load does not keep the receiver alive. If the receiver is gone, the
     * result and status are still set but nobody is told.
     */
    private final WeakReference<ResultReceiver> receiver;
    private ATaskMark mark;
    private Object result;

    public AdTask(IService service, ResultReceiver receiver) {
        this.service = service;
        this.receiver = new WeakReference<>(receiver);
    }

    public static boolean isLoaded(ATaskMark mark) {
        return mark != null && mark.getTaskStatus() == 0;
    }

    void bind(ATaskMark mark) {
        this.mark = mark;
    }

    Object getResult() {
        return result;
    }

    protected abstract Object load(Context context, Object... args) throws Exception;

    @Override
    protected Object doInBackground(Object... args) {
        try {
            // args[0] must be the Context. Subclasses read their own arguments from args[1] on.
            return load((Context) args[0], args);
        } catch (Exception e) {
            Log.w("AdTask", "load failed", e);
            // Null marks failure, so a load that returns null also ends with status 1.
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        this.result = result;
        // bind() must have run before the task ends, or mark is null here.
        mark.setTaskStatus(result != null ? 0 : 1);
        ResultReceiver target = receiver.get();
        if (target != null) {
            target.receiveResult(mark, result);
        }
    }
}
