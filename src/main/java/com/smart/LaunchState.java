package com.smart;

/**
 * How this launch goes: whether the user is new (has not accepted the terms yet) and whether the
 * splash ad is loading.
 */
public class LaunchState {

    /**
     * Both flags start false: a fresh state is a returning user with no ad loading.
     */
    private boolean newUser;
    private boolean splashAdLoading;

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public void setSplashAdLoading(boolean loading) {
        splashAdLoading = loading;
    }
}
