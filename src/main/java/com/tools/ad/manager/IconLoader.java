package com.tools.ad.manager;

import android.widget.ImageView;

import com.daps.weather.base.IconLoaderApi;
import com.hm.base.android.mob.AMApplication;
import com.smart.DiskCacheMode;
import com.smart.ImageLoader;

/**
 * Shows the icons of the weather page and of the swipe menu's DU ads, through the app's image
 * loader.
 */
public class IconLoader implements IconLoaderApi {

    /**
     * Holder idiom: class initialization makes the instance once, on the first getInstance call,
     * even across threads.
     */
    public static final class Holder {
        private static final IconLoader INSTANCE = new IconLoader();

        private Holder() {
        }

        public static IconLoader getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public void displayImage(String url, ImageView view) {
        ImageLoader.with(AMApplication.getInstance()).load(url).diskCacheStrategy(DiskCacheMode.SOURCE).into(view);
    }
}
