/*
 * Stand-in for the DU weather SDK (not rebuilt here): a plain weather page made on this device,
 * with no weather service behind it. It calls the app's hooks (InnerHookManager) where the real
 * SDK's page was hooked: load-ad, click, URL jump and log.
 */
package com.daps.weather.base;

import android.widget.ImageView;

/** Shows an image from a URL in a view; the app gives its own. */
public interface IconLoaderApi {
    void displayImage(String url, ImageView view);
}
