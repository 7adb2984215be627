package com.pridefen.ads.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class Utils {

    /**
     * Starts at 1, like View.generateViewId, so a generated id is never 0.
     */
    private static final AtomicInteger NEXT_VIEW_ID = new AtomicInteger(1);

    /** Whether a network is connected now. */
    public static boolean isNetEnable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** Whether the connected network is Wi-Fi (so a video costs the user no mobile data). */
    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only TYPE_WIFI counts; ethernet and other network types give false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** A view id no other generated id has, as View.generateViewId gives from API 17. */
    public static int generateViewId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return View.generateViewId();
        }
        // Retries when another thread took the same id between get and compareAndSet, so no id is
        // handed out twice. After 0x00FFFFFF it wraps to 1.
        while (true) {
            int result = NEXT_VIEW_ID.get();
            // aapt's ids have a non-zero high byte, so the generated ones stay below 0x00FFFFFF.
            int next = result + 1 > 0x00FFFFFF ? 1 : result + 1;
            if (NEXT_VIEW_ID.compareAndSet(result, next)) {
                return result;
            }
        }
    }
}
