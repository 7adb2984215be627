package com.smart;

/**
 * Hears the action button of the home card.
 */
public interface CardActionListener {
    void onAction();
}
