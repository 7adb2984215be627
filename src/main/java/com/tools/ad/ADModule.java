package com.tools.ad;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.view.View;

import com.hm.base.android.mob.AMApplication;
import com.smart.AbstractAdModule;
import com.smart.AdConfig;
import com.smart.AdManager;
import com.smart.AdPlacement;
import com.smart.AdPolicy;
import com.smart.AppInfoPayload;
import com.smart.MessageIds;
import com.tools.ad.adscene.AdScene;
import com.tools.ad.adscene.AdStrategyScene;
import com.tools.ad.receiver.EngineerBroadcastReceiver;
import com.tools.cleanmaster.CleanApplication;

import java.util.EnumMap;
import java.util.Map;

/**
 * The ad module: the scene of each slot, the slots' throttles, and the outside events that start
 * ads shown outside the app.
 */
public class ADModule extends AbstractAdModule {

    /**
     * Both fields are null until onInit has run.
     */
    private AdPolicy adPolicy;
    private SceneManager sceneManager;

    public ADModule(AMApplication application, String moduleId) {
        super(application, moduleId);
    }

    @Override
    protected void onInit() throws Exception {
        adPolicy = new AdPolicy(application);
        sceneManager = new SceneManager();
        // These broadcasts reach only receivers registered at run time.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        application.registerReceiver(new EngineerBroadcastReceiver(), filter);
        IntentFilter packages = new IntentFilter();
        packages.addAction(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packages.addAction(Intent.ACTION_PACKAGE_DATA_CLEARED);
        // Package broadcasts carry a package: URI, so without this scheme the filter matches none
        // of them.
        packages.addDataScheme("package");
        // A second receiver instance, for the package events; both are registered on the
        // application, and this class never unregisters them.
        application.registerReceiver(new EngineerBroadcastReceiver(), packages);
    }

    public AdPolicy getAdPolicy() {
        return adPolicy;
    }

    public AdConfig getAdConfig() {
        // Throws ClassCastException if the application is not a CleanApplication.
        return ((CleanApplication) application).provideAdConfig();
    }

    public SceneManager getSceneManager() {
        return sceneManager;
    }

    /** Ads shown outside the app are held back while the install is organic. */
    public boolean isRestricted() {
        // The constant comes first, so a null channel counts as not restricted.
        return AdManager.CHANNEL_ORGANIC.equals(AdManager.getInstance().getChannel());
    }

    public void sendMessage(Message message) {
        application.sendMessage(message);
    }

    /**
     * An installed or removed app goes to the app's monitor; an unlock, the daily alarm and
     * network changes give the ads shown outside the app a chance.
     */
    @Override
    protected void handleMessage(Message message) {
        // Every other message id is ignored by this module.
        if (message.what != MessageIds.Messages.msg_ad_engine_outer_ad) {
            return;
        }
        // App info only goes on to the monitor, with the same obj; no slot loads for it.
        if (message.obj instanceof AppInfoPayload) {
            // A fresh Message is obtained rather than resending the one being handled, which is
            // still in use.
            Message monitor = Message.obtain();
            monitor.what = MessageIds.Messages.msg_ad_smart_monitor_app_info;
            monitor.obj = message.obj;
            application.sendMessage(monitor);
        } else if (Intent.ACTION_USER_PRESENT.equals(message.obj)) {
            load(AdPlacement.APP_OUTER_AD);
        } else if ("com.hm.aiosdk.DeamonAlarm".equals(message.obj)) {
            load(AdPlacement.AUTO_CLEAN);
            load(AdPlacement.SWIPE_GUIDE);
            load(AdPlacement.WEATHER_GUIDE);
        } else {
            load(AdPlacement.APP_OUTER_DEFER);
        }
    }

    /**
     * Unlike SceneManager.load, the result is dropped, and a slot with no scene is skipped.
     */
    private void load(AdPlacement placement) {
        AdScene scene = sceneManager.getScene(placement);
        if (scene != null) {
            scene.loadAd(false);
        }
    }

    /** Makes the scene of each slot once, by its (AMApplication, AdPlacement) constructor. */
    public class SceneManager {

        /**
         * A slot whose class fails to load is never stored, so each later call tries the
         * reflection again.
         */
        private final Map<AdPlacement, AdScene> scenes = new EnumMap<>(AdPlacement.class);

        /** The scene of a slot, of the type the caller expects, or null when there is no slot or its class is not in the app. */
        @SuppressWarnings("unchecked")
        public synchronized <T extends AdScene> T getScene(AdPlacement placement) {
            AdScene scene = scenes.get(placement);
            if (scene == null && placement != null) {
                try {
                    // getConstructor finds only a public constructor; a missing class or
                    // constructor lands in the catch below and gives null.
                    scene = (AdScene) Class.forName(placement.getSceneClass())
                            .getConstructor(AMApplication.class, AdPlacement.class)
                            .newInstance(application, placement);
                    scenes.put(placement, scene);
                } catch (ReflectiveOperationException e) {
                    return null;
                }
            }
            // Unchecked cast: asking for the wrong scene type fails with ClassCastException at the
            // caller's assignment.
            return (T) scene;
        }

        /** Loads a slot's ad unless its throttle holds it back; false when none is loading. */
        public boolean load(AdPlacement placement) {
            AdScene scene = getScene(placement);
            return scene != null && scene.loadAd(false);
        }

        /** Whether a slot's scene holds a loaded ad. */
        public boolean hasScene(AdPlacement placement) {
            AdScene scene = getScene(placement);
            // Only an AdStrategyScene can report a current ad; any other scene type counts as
            // holding none.
            return scene instanceof AdStrategyScene && ((AdStrategyScene) scene).getCurrentAd() != null;
        }

        /** Drops a slot's loaded ad. */
        public void destroyAd(AdPlacement placement) {
            // getScene builds the scene if there is none yet, so this can make a scene only to
            // release it.
            AdScene scene = getScene(placement);
            if (scene != null) {
                scene.release();
            }
        }

        /** The view of a slot's loaded ad, or null. */
        public View getAd(AdPlacement placement) {
            AdScene scene = getScene(placement);
            return scene == null ? null : scene.getAdView();
        }
    }
}
