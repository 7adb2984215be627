package com.smart;

import android.content.Context;

import com.hm.base.android.mob.service.IService;

/**
 * A load for a tag: {@code execute(context, tag)}.
 */
public class AdTaskWithTag extends AdTask {

    public AdTaskWithTag(IService service, ResultReceiver receiver) {
        super(service, receiver);
    }

    @Override
    protected Object load(Context context, Object... args) throws Exception {
        // A tag that is not a String throws here. doInBackground catches that, so it counts as a
        // failed load.
        return service.request(context, (String) args[1]);
    }
}
