package com.smart;

import android.content.Context;
import android.content.Intent;

/**
 * One app kept using the network while the screen was off.
 */
public class NetworkScreenOffCase extends SceneCase {

    private final String packageName;

    public NetworkScreenOffCase(String packageName) {
        super(SceneType.NETFRQ_SCREENOFF);
        this.packageName = packageName;
    }

    @Override
    protected Intent createIntent(Context context) {
        // The package name is added as the "pkg" extra on the intent of the base case. A null name
        // is put as null.
        return super.createIntent(context).putExtra("pkg", packageName);
    }
}
