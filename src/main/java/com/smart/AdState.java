package com.smart;

/**
 * Whether the ad of the result page has loaded, so the result page can show with it.
 */
public class AdState {

    /**
     * Volatile, so a write on one thread is seen by reads on others.
     */
    private volatile boolean ready;

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
