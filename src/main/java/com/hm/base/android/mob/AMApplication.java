package com.hm.base.android.mob;

import android.app.Application;
import android.content.Context;

/**
 * The app core: the one application that the rest of the code reaches through getInstance().
 */
public abstract class AMApplication extends Application {

    private static AMApplication instance;

    public static AMApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        if (instance == null) {
            instance = this;
        }
    }
}
