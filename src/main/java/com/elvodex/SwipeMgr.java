/*
 * Process-wide singleton for a swipe feature, built once by onAppStart from the Application with
 * config, a SwipeController, a main-thread Handler and screen-off and phone-state receivers.
 * Receiver registration is gated on config, device checks and the controller. A flag keeps the
 * receivers from being registered or unregistered twice. Opening and closing swipe, pause, resume
 * and the guide are passed on to SwipeController and SwipeStateHolder, and the async variants post
 * tasks to the main looper.
 */
package com.elvodex;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.smart.AppState;
import com.smart.Config;
import com.smart.GuideHelper;
import com.smart.InitTask;
import com.smart.ScreenHelper;
import com.smart.SetOpenTask;
import com.smart.SwipeAdConfig;
import com.smart.SwipeChecker;
import com.smart.SwipeController;
import com.smart.SwipeStateHolder;
import com.elvodex.receiver.PhoneStateReceiver;
import com.elvodex.receiver.ScreenOffReceiver;
import com.elvodex.ui.SlideSide;

public class SwipeMgr {

    /**
     * Set by registerReceivers and cleared by unregisterReceivers; both check it, since
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    public boolean receiversRegistered;

    private static SwipeMgr instance;

    private Context appContext;
    private Config config;
    private SwipeController swipeController;

    private Handler mainHandler;

    public ScreenOffReceiver screenOffReceiver;
    public PhoneStateReceiver phoneStateReceiver;

    public IntentFilter screenOffFilter;
    public IntentFilter phoneStateFilter;

    private SwipeMgr(Application application) {
        this.appContext = application.getApplicationContext();
        this.config = Config.getInstance(application);
        this.swipeController = new SwipeController(application);
        // Bound to the main looper, so posted tasks run on the UI thread whichever thread calls
        // postDelayed or the async methods.
        this.mainHandler = new Handler(Looper.getMainLooper());
        ScreenHelper.getInstance(application).init();

        screenOffReceiver = new ScreenOffReceiver();
        phoneStateReceiver = new PhoneStateReceiver();

        screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        phoneStateFilter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
    }

    public static SwipeController getController(SwipeMgr mgr) {
        return mgr.swipeController;
    }

    /**
     * onAppStart must have run first; otherwise this throws.
     */
    public static SwipeMgr getInstance() {
        if (instance == null) {
            throw new RuntimeException("Swipe not started, call onAppStart(Application) to start");
        }
        return instance;
    }

    /**
     * A second call builds nothing new; it only shows the guide again when the feature is enabled.
     */
    public static void onAppStart(Application application) {
        if (instance != null) {
            if (Config.getInstance().isEnabled()) {
                GuideHelper.show(application.getApplicationContext());
            }
            return;
        }

        instance = new SwipeMgr(application);
        SwipeStateHolder.init(application);

        if (Config.getInstance().isEnabled()) {
            GuideHelper.show(application.getApplicationContext());
        }
    }

    public Context getContext() {
        return appContext;
    }

    public void registerReceivers(SlideSide source) {
        // All four must hold: enabled in config, allowed by isSwipeEnable, accepted by the
        // controller for this source, and not already registered.
        if (config.isEnabled() && isSwipeEnable() && swipeController.canRegister(source) && !receiversRegistered) {
            appContext.registerReceiver(screenOffReceiver, screenOffFilter);
            appContext.registerReceiver(phoneStateReceiver, phoneStateFilter);
            receiversRegistered = true;
        }
    }

    public void postDelayed(Runnable runnable, long delay) {
        mainHandler.postDelayed(runnable, delay);
    }

    /**
     * checkControllerState goes to the controller, which decides whether unregistering is allowed
     * at this point.
     */
    public void unregisterReceivers(boolean checkControllerState) {
        if (swipeController.canUnregister(checkControllerState) && receiversRegistered) {
            appContext.unregisterReceiver(screenOffReceiver);
            appContext.unregisterReceiver(phoneStateReceiver);
            receiversRegistered = false;
        }
    }

    public void initAsync() {
        // InitTask runs later on the main thread, not inline in this call.
        mainHandler.post(new InitTask(this));
    }

    public void setSwipeOpenAsync(boolean open) {
        mainHandler.post(new SetOpenTask(this, open));
    }

    public void pauseSwipe() {
        if (isControllerActive()) {
            swipeController.pause();
        }
    }

    public void resumeSwipe() {
        if (isControllerActive()) {
            swipeController.resume();
        }
    }

    public boolean isControllerActive() {
        if (swipeController != null) {
            return swipeController.isActive();
        }
        return false;
    }

    /**
     * Requires HONEYCOMB or later, no block reported by SwipeChecker, and a manufacturer string
     * without the substring checked here.
     */
    public boolean isSwipeEnable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && !SwipeChecker.isBlocked(appContext) && !Build.MANUFACTURER.contains("Xiaomi");
    }

    public void setAdSid(int sid) {
        // Writes a static field, so the value applies to every reader of SwipeAdConfig, not just
        // this instance.
        SwipeAdConfig.sid = sid;
    }

    /**
     * Closing always succeeds and returns true. Opening succeeds only when isSwipeEnable holds and
     * the app is in the foreground. On the first such open the guide is shown and its flag is
     * cleared, so later opens skip it. Returns false when opening is refused.
     */
    public boolean setSwipeOpen(boolean open) {
        if (!open) {
            SwipeStateHolder.getInstance().setOpen(open);
            return true;
        }
        if (isSwipeEnable()) {
            if (AppState.isAppForeground(appContext)) {
                SwipeStateHolder.getInstance().setOpen(open);
                if (Config.getInstance().isGuideNeeded()) {
                    swipeController.showGuide();
                    Config.getInstance().setGuideNeeded(false);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike setSwipeOpen, this leaves the guide-needed flag alone, so it can show the guide any
     * number of times.
     */
    public void showGuide() {
        if (AppState.isAppForeground(appContext)) {
            if (Config.getInstance().isEnabled()) {
                swipeController.showGuide();
            }
        }
    }

}
