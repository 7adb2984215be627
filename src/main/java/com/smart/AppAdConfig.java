package com.smart;

import android.content.Context;

/**
 * The cleaner's ad configuration.
 */
public class AppAdConfig extends AdConfig {

    public AppAdConfig(Context context) {
        super(context);
    }
}
