/*
 * Stand-in for the ad network SDK (not rebuilt here): reaches no network. A load answers on the
 * main looper with a plain ad, or fails when the system property ads.stub.fill is "false".
 */
package com.smart;

/** An ad of one network; the key names the network, as in "am" or "am_new". */
public interface AdObject {
    String getKey();
}
