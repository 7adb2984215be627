package com.tools.app.ui.activity;

import com.smart.AdPlacement;

/**
 * The ad of an app install or removal, shown outside the app; the extra "entrance_type" names the
 * slot.
 */
public class SmartMonitorActivity extends AdPageActivity {

    @Override
    protected AdPlacement getPlacement() {
        // When this gives null, AdPageActivity closes the page at once.
        return AdPlacement.fromEntrance(getIntent().getStringExtra("entrance_type"));
    }
}
