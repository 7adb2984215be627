package com.smart;

/**
 * Hears the junk circle's clean (or replayed scan): its start, each step in degrees (0 to 360),
 * the circle gone, and the end. It also gives the colour of the circle's inside.
 */
public interface TrashAnimationListener {
    void onStart();

    void onAnimate(int progress);

    void onHide();

    void onAnimationEnd();

    int getBackgroundColor();
}
