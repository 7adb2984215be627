package com.smart;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;

/**
 * The app's features as its screens reach them.
 */
public class ModuleManager {

    /**
     * Each manager makes its own SwipeConfig and keeps it for its life.
     */
    private final SwipeConfig swipeConfig = new SwipeConfig();

    public SwipeConfig getSwipeConfig() {
        return swipeConfig;
    }

    public boolean isAdSdkInitialized() {
        return SdkInitializer.isInitialized();
    }

    /** The ad module's scenes. */
    public ADModule.SceneManager getAdSceneManager() {
        // Throws if the module named "ad_module" is null or is not an ADModule.
        return ((ADModule) AMApplication.getInstance().getModule("ad_module")).getSceneManager();
    }
}
