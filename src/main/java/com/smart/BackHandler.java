package com.smart;

/**
 * Takes the back key first; true when it used it.
 */
public interface BackHandler {
    /**
     * Returns true when the key was used.
     */
    boolean handleBack();
}
