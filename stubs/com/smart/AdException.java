/*
 * Stand-in for the ad network SDK (not rebuilt here): reaches no network. A load answers on the
 * main looper with a plain ad, or fails when the system property ads.stub.fill is "false".
 */
package com.smart;

/** An ad SDK call that cannot be done. */
public class AdException extends Exception {
    public AdException(String message) {
        super(message);
    }
}
