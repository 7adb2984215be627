package com.smart;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;
import com.tools.ad.adscene.AdScene;

/**
 * The app's ad slots. Each has the id of its slot config, the ids a scene may pick among, the
 * entrance name that analytics and the ad pages use, and the scene class that serves it.
 */
public enum AdPlacement {
    /**
     * Place id 600001; the scene may pick the 600001 or the 600002 config.
     */
    SPLASH(600001, new int[]{600001, 600002}, "splash", "inner.SplashInterstitialScene"),
    TRIGGER(600003, "trigger", "inner.TriggerScene"),
    HOME_TRASH_INTERSTITIAL(600004, "home_trash_interstitial", "inner.CommonInterstitialScene"),
    HOME_BOOST_INTERSTITIAL(600005, "home_boost_interstitial", "inner.FuncInterstitialScene"),
    HOME_CPU_INTERSTITIAL(600006, "home_cpu_interstitial", "inner.FuncInterstitialScene"),
    HOME_POWER_INTERSTITIAL(600007, "home_power_interstitial", "inner.FuncInterstitialScene"),
    HOME_TRASH_COMPLETED(600008, "home_trash_completed", "inner.CommonScene"),
    HOME_BOOST_COMPLETED(600009, "home_boost_completed", "inner.CommonScene"),
    HOME_CPU_COMPLETED(600010, "home_cpu_completed", "inner.CommonScene"),
    HOME_POWER_COMPLETED(600011, "home_power_completed", "inner.CommonScene"),
    FUNCTION_BOOST(600012, "function_boost", "func.FunctionScene"),
    FUNCTION_COOL(600013, "function_cool", "func.FunctionScene"),
    FUNCTION_POWER(600014, "function_power", "func.FunctionScene"),
    LANDING(600015, "landing", "inner.LandingScene"),
    LANDING_INTERSTITIAL(600016, "landing_interstitial", "inner.CommonInterstitialScene"),
    APP_INSTALL(600017, "app_install", "outer.AppScene"),
    APP_UNINSTALL(600018, "app_uninstall", "outer.AppScene"),
    /**
     * Place id 600019; the scene may pick 600019 or 600020. Neither 600002 nor 600020 is any
     * placement's place id.
     */
    APP_OUTER_AD(600019, new int[]{600019, 600020}, "app_outer", "outer.AppOuterScene"),
    APP_OUTER_DEFER(600021, "app_outer_defer", "outer.AppOuterDeferScene"),
    AUTO_CLEAN(600022, "auto_clean", "outer.AutoCleanScene"),
    SWIPE_GUIDE(600023, "swipe_guide", "outer.SwipeScene"),
    SWIPE_CLOSE(600024, "swipe_close", "outer.SwipeCloseScene"),
    SWIPE_INDICATE_RECENT(600025, "swipe_recent", "outer.SwipeRecentScene"),
    SWIPE_REPLACE(600026, "swipe_replace", "outer.SwipeReplaceScene"),
    WEATHER_GUIDE(600027, "weather_guide", "outer.WeatherScene"),
    WEATHER_CLOSE(600028, "weather_close", "outer.WeatherCloseScene"),
    WEATHER_REPLACE(600029, "weather_replace", "outer.WeatherReplaceScene"),
    WEATHER_FULL_SCREEN(600030, "weather_full_screen", "outer.WeatherFullScreenScene");

    private final int placeId;
    private final int[] adIds;
    private final String entrance;
    private final String sceneClass;

    AdPlacement(int placeId, String entrance, String sceneClass) {
        // With one id, the place id is the only config to pick.
        this(placeId, new int[]{placeId}, entrance, sceneClass);
    }

    AdPlacement(int placeId, int[] adIds, String entrance, String sceneClass) {
        this.placeId = placeId;
        this.adIds = adIds;
        this.entrance = entrance;
        // Short names get the package prefix: "inner.CommonScene" becomes
        // "com.tools.ad.adscene.inner.CommonScene".
        this.sceneClass = "com.tools.ad.adscene." + sceneClass;
    }

    /** The placement of an entrance name, or null. */
    public static AdPlacement fromEntrance(String entrance) {
        // A null or unknown entrance gives null. Entrance names are distinct, so at most one
        // placement matches.
        for (AdPlacement placement : values()) {
            if (placement.entrance.equals(entrance)) {
                return placement;
            }
        }
        return null;
    }

    /** The id of the slot config that the scene loads and releases. */
    public int getPlaceId() {
        return placeId;
    }

    /** The slot configs a scene may pick one of. */
    public int[] getAdIds() {
        // Returns the enum's own array, so changing it changes it for every caller.
        return adIds;
    }

    public String getEntrance() {
        return entrance;
    }

    /** The name the slot's stored state is kept under. */
    public String getKey() {
        // For example "ad_600001". Place ids are distinct, so keys don't collide.
        return "ad_" + placeId;
    }

    public String getName() {
        // Locale.US keeps the result fixed in locales such as Turkish, where "I" lowercases
        // differently: HOME_TRASH_INTERSTITIAL gives "home_trash_interstitial".
        return name().toLowerCase(java.util.Locale.US);
    }

    public String getSceneClass() {
        return sceneClass;
    }

    /** The scene that serves this slot, or null when the ad module is not there. */
    public AdScene getScene() {
        // The ad module is found by the name "ad_module".
        ADModule module = (ADModule) AMApplication.getInstance().getModule("ad_module");
        return module == null ? null : module.getSceneManager().getScene(this);
    }
}
