package com.smart;

import com.hm.base.android.mob.service.IService;

/**
 * Gives an application core the back-end service its tasks run against.
 */
public interface ServiceProvider {
    /**
     * Implementations give the service each task of the core runs against.
     */
    IService getService();
}
