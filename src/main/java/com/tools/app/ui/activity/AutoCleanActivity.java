package com.tools.app.ui.activity;

import com.smart.AdPlacement;

/**
 * The auto-clean page's ad, shown outside the app.
 */
public class AutoCleanActivity extends AdPageActivity {

    @Override
    protected AdPlacement getPlacement() {
        // A fixed slot; the page shows whatever view that slot's scene holds.
        return AdPlacement.AUTO_CLEAN;
    }
}
