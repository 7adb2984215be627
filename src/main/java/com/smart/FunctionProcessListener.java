package com.smart;

/**
 * Hears the steps of a function card: its data loaded, the function started, finished (and
 * whether it did something), its result shown, the card dismissed, or cancelled.
 */
public abstract class FunctionProcessListener {

    public void onLoaded() {
    }

    public void onStarted() {
    }

    /**
     * realHandle is false when there were no apps to stop.
     */
    public void onFinished(boolean realHandle) {
    }

    public void onCompleted() {
    }

    public void onDismiss() {
    }

    public void onCancelled() {
    }
}
