package com.smart;

import com.elvodex.SwipeMgr;
import com.elvodex.ui.SlideMenuView;

/**
 * Takes the menu's window away once it has faded out.
 */
public class HideEndListener implements Animator2.Listener {

    private final SlideMenuView view;

    public HideEndListener(SlideMenuView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator2 animation) {
    }

    @Override
    public void onAnimationEnd(Animator2 animation) {
        SwipeMgr.getController(SwipeMgr.getInstance()).removeMenu(view);
    }
}
