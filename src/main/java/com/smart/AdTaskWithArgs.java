package com.smart;

import android.content.Context;

import com.hm.base.android.mob.service.IService;

/**
 * A load with no tag: {@code execute(context)}.
 */
public class AdTaskWithArgs extends AdTask {

    public AdTaskWithArgs(IService service, ResultReceiver receiver) {
        super(service, receiver);
    }

    @Override
    protected Object load(Context context, Object... args) throws Exception {
        // The request is sent with a null tag, and any extra args are ignored.
        return service.request(context, null);
    }
}
