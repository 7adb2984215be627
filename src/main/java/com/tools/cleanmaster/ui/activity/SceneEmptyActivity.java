/*
 * Starts the Intent carried in the "real_intent" extra, if there is one, and then always finishes
 * without showing anything of its own.
 */
package com.tools.cleanmaster.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tools.cleanmaster.ui.base.SingleActivity;

public class SceneEmptyActivity extends SingleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent realIntent = getIntent().getParcelableExtra("real_intent");
        if (realIntent != null) {
            startActivity(realIntent);
        }
        finish();
    }
}
