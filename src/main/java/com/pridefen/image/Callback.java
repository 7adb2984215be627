package com.pridefen.image;

/** The end of an image fetch, called on the main thread. */
public interface Callback {
    /**
     * Exactly one of these is called per fetch; empty data counts as an error.
     */
    void onSuccess();

    void onError();
}
