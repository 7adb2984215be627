package com.smart;

import android.content.Context;
import android.content.Intent;

import com.tools.cleanmaster.ui.activity.CpuCoolActivity;

/**
 * The CPU is hot: the CPU cooler opens.
 */
public class CpuCoolCase extends SceneCase {

    public CpuCoolCase() {
        super(SceneType.CPU_COOLER);
    }

    @Override
    protected Intent createIntent(Context context) {
        // The intent names only the activity and carries no extras.
        return new Intent(context, CpuCoolActivity.class);
    }
}
