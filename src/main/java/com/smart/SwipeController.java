package com.smart;

import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.elvodex.ui.SlideMenuView;
import com.elvodex.ui.SlideSide;
import com.elvodex.ui.SwipeMainLayout;
import com.elvodex.ui.SwipeTriggerView;
import com.tools.ad.manager.InnerHookManager;

/**
 * Owns the swipe feature's windows: the edge triggers while the feature runs, and the menu while
 * it is open.
 */
public class SwipeController {

    private final Context context;
    private final WindowManager windowManager;
    /**
     * One trigger for each edge, left then right; each one has its own window.
     */
    private final SwipeTriggerView[] triggers;
    /** The window of the anchor that spans the screen's height beside the triggers. */
    private WindowManager.LayoutParams triggerParams;
    private View anchorView;
    private final WindowManager.LayoutParams menuParams = new WindowManager.LayoutParams();
    /** Holds the ad that the app puts above the menu. */
    private FrameLayout menuContainer;
    private View menuRoot;
    private SlideMenuView menuView;
    private boolean active;
    private boolean triggersShown;
    private boolean showing;

    @SuppressWarnings("deprecation")
    public SwipeController(Application application) {
        context = application;
        windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        triggers = new SwipeTriggerView[]{new SwipeTriggerView(application, SlideSide.LEFT, this),
                new SwipeTriggerView(application, SlideSide.RIGHT, this)};
        menuParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        menuParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // From Android 8 on, TYPE_PHONE is not allowed for overlays, and TYPE_APPLICATION_OVERLAY
        // takes its place.
        menuParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        menuParams.format = PixelFormat.TRANSLUCENT;
        menuParams.gravity = Gravity.BOTTOM;
        // FLAG_NOT_FOCUSABLE is not set, so the menu window can take key focus and BACK can reach
        // it.
        menuParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
    }

    /** The feature runs: its triggers come up. */
    public void start() {
        active = true;
        resume();
    }

    /**
     * The triggers go first. After this, resume does nothing until start runs again.
     */
    public void stop() {
        pause();
        active = false;
    }

    public boolean isActive() {
        return active;
    }

    public void resume() {
        // Guards against adding the same views twice, which WindowManager refuses.
        if (!active || triggersShown) {
            return;
        }
        InnerHookManager.swipeTriggerLayoutHook(this);
        // anchorView and triggerParams must already be set when addView runs.
        windowManager.addView(anchorView, triggerParams);
        for (SwipeTriggerView trigger : triggers) {
            windowManager.addView(trigger, trigger.getWindowParams());
        }
        triggersShown = true;
    }

    public void pause() {
        // Nothing to remove when the triggers are not up; removing a view that was never added
        // throws.
        if (!triggersShown) {
            return;
        }
        windowManager.removeView(anchorView);
        for (SwipeTriggerView trigger : triggers) {
            windowManager.removeView(trigger);
        }
        triggersShown = false;
    }

    /** The receivers that close the menu are wanted while it is open. */
    public boolean canRegister(SlideSide side) {
        return showing;
    }

    /** With check, an open menu closes first; without it, the receivers stay while it is open. */
    public boolean canUnregister(boolean check) {
        if (showing) {
            if (!check) {
                return false;
            }
            // showing drops before the fade, so removeMenu, called once the menu has faded, takes
            // the window away.
            showing = false;
            menuView.hideWithAnimation(null);
        }
        return true;
    }

    /** Opens the menu from a side; false when it is open already. */
    public boolean show(SlideSide side) {
        if (showing) {
            return false;
        }
        // A fresh menu every time; removeMenu clears the previous one.
        menuRoot = LayoutInflater.from(context).inflate(R.layout.swipe_menu_window, null);
        menuContainer = (FrameLayout) menuRoot.findViewById(R.id.swipe_ad_container);
        menuView = (SlideMenuView) menuRoot.findViewById(R.id.slide_menu_view);
        menuView.setSide(side);
        // In touch mode no view of the menu holds the focus, so BACK reaches the menu through
        // its root.
        ((SwipeMainLayout) menuRoot).setBackHandler(new BackHandler() {
            @Override
            public boolean handleBack() {
                return menuView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
        });
        InnerHookManager.swipeSlideReloadHook(menuView);
        windowManager.addView(menuRoot, menuParams);
        // showing turns true only after addView, so a failed add leaves the menu counted as
        // closed.
        showing = true;
        InnerHookManager.swipeLoadAdHook(this);
        return true;
    }

    /** Takes the menu's window away once the menu has faded out. */
    public void removeMenu(SlideMenuView view) {
        // Only for the current menu's view and only once it is closed, so a late call from an
        // older menu does nothing.
        if (menuRoot != null && view == menuView && !showing) {
            windowManager.removeView(menuRoot);
            menuRoot = null;
            menuView = null;
            menuContainer = null;
        }
    }

    public void showGuide() {
        GuideHelper.show(context);
    }
}
