package com.smart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.elvodex.SwipeMgr;
import com.elvodex.ui.SlideMenuView;

/**
 * Takes the menu's window away once it has faded out.
 */
public class HideEndListener extends AnimatorListenerAdapter {

    private final SlideMenuView view;

    public HideEndListener(SlideMenuView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Also runs when the fade is cancelled, so the menu window is taken away either way.
        SwipeMgr.getController(SwipeMgr.getInstance()).removeMenu(view);
    }
}
