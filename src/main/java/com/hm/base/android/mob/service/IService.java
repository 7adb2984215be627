package com.hm.base.android.mob.service;

import android.content.Context;

/**
 * The back end that tasks load their data from.
 */
public interface IService {
    /** Loads the data for a request; the tag is null for an untagged one. */
    Object request(Context context, String tag) throws Exception;
}
