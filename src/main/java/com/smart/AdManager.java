package com.smart;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.hm.base.android.mob.AMApplication;

/**
 * The app's ad state: the install channel and the install referrer. The channel is one value for
 * the whole app; every other holder of it reads and writes it here.
 */
public class AdManager {

    public static final String CHANNEL_ORGANIC = "organic";

    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_REFERRER = "referrer";

    private static AdManager instance;

    private final AMApplication application;
    private final SharedPreferences preferences;

    private AdManager(AMApplication application) {
        this.application = application;
        preferences = application.getSharedPreferences("ad_manager", Context.MODE_PRIVATE);
    }

    public static synchronized AdManager getInstance() {
        if (instance == null || instance.application != AMApplication.getInstance()) {
            instance = new AdManager(AMApplication.getInstance());
        }
        return instance;
    }

    /** Organic until a referrer or a campaign names another. */
    public String getChannel() {
        return preferences.getString(KEY_CHANNEL, CHANNEL_ORGANIC);
    }

    public void setChannel(String channel) {
        preferences.edit().putString(KEY_CHANNEL, channel).apply();
    }

    /** Stores the install referrer and tells the app, which records and submits it. */
    public void setReferrer(String referrer) {
        preferences.edit().putString(KEY_REFERRER, referrer).apply();
        Message message = Message.obtain();
        message.what = MessageIds.Messages.msg_receive_referrer_url;
        message.obj = referrer;
        application.sendMessage(message);
    }


    /** Releases the ad state; the next getInstance() reads it again. */
    public void destroy() {
        synchronized (AdManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
