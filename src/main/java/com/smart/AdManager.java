package com.smart;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import com.hm.base.android.mob.AMApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's ad state: the slot configs, the feature promotions, the install channel and the
 * install referrer. The channel is one value for the whole app; every other holder of it reads and
 * writes it here. The config is the app's bundled one (res/xml/ad_config.xml).
 */
public class AdManager {

    public static final String CHANNEL_ORGANIC = "organic";

    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_REFERRER = "referrer";

    /**
     * Replaced in getInstance when AMApplication.getInstance() returns another object.
     */
    private static AdManager instance;

    /**
     * Config intervals are in minutes; this turns them into ms.
     */
    private static final long MINUTE = 60 * 1000L;

    private final AMApplication application;
    private final SharedPreferences preferences;
    private final SparseArray<AdItem> items = new SparseArray<>();
    private AdBanner swipeAd;
    private WeatherAd weatherAd;
    private long lastRefreshTime;

    private AdManager(AMApplication application) {
        this.application = application;
        preferences = application.getSharedPreferences("ad_manager", Context.MODE_PRIVATE);
        refresh();
    }

    /** Reads the ad config again. */
    public synchronized void refresh() {
        // Slots are cleared first, so a parse error leaves only the slots read before it. Swipe
        // and weather keep their old values when their tags are absent.
        items.clear();
        XmlResourceParser parser = application.getResources().getXml(R.xml.ad_config);
        try {
            List<AdItem.Entry> entries = null;
            int id = 0;
            int weight = 0;
            long interval = 0;
            int event = parser.getEventType();
            while (event != XmlResourceParser.END_DOCUMENT) {
                String tag = parser.getName();
                if (event == XmlResourceParser.START_TAG) {
                    if ("slot".equals(tag)) {
                        // A slot without an id is stored under 0. A later slot with the same id
                        // replaces an earlier one.
                        id = parser.getAttributeIntValue(null, "id", 0);
                        weight = parser.getAttributeIntValue(null, "weight", 1);
                        // int times long gives a long, so minutes don't overflow: interval="5"
                        // gives 300000 ms.
                        interval = parser.getAttributeIntValue(null, "interval", 0) * MINUTE;
                        entries = new ArrayList<>();
                    } else if ("ad".equals(tag) && entries != null) {
                        // An ad tag outside a slot is ignored, because entries is null there.
                        entries.add(new AdItem.Entry(parser.getAttributeValue(null, "network"),
                                parser.getAttributeValue(null, "unit")));
                    } else if ("swipe".equals(tag)) {
                        swipeAd = new AdBanner(parser.getAttributeBooleanValue(null, "enabled", false),
                                parser.getAttributeIntValue(null, "interval", 0) * MINUTE);
                    } else if ("weather".equals(tag)) {
                        weatherAd = new WeatherAd(parser.getAttributeBooleanValue(null, "enabled", false),
                                parser.getAttributeIntValue(null, "interval", 0) * MINUTE);
                    }
                } else if (event == XmlResourceParser.END_TAG && "slot".equals(tag)) {
                    // The slot's id also serves as its place id.
                    items.put(id, new AdItem(application, id, id, weight, interval, entries));
                    // Reset, so ad tags after this slot's end are ignored.
                    entries = null;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            Log.e("AdManager", "bad ad config", e);
        } finally {
            parser.close();
        }
        // Stamped even when parsing failed.
        lastRefreshTime = System.currentTimeMillis();
    }

    public long getLastRefreshTime() {
        return lastRefreshTime;
    }

    /** The slot config of an id, or null. */
    public synchronized AdItem getAdItem(int id) {
        return items.get(id);
    }

    public AdBanner getSwipeAd() {
        return swipeAd;
    }

    public WeatherAd getWeatherAd() {
        return weatherAd;
    }

    public static synchronized AdManager getInstance() {
        // A new application object gets a new manager, which reads the config again.
        if (instance == null || instance.application != AMApplication.getInstance()) {
            instance = new AdManager(AMApplication.getInstance());
        }
        return instance;
    }

    /** Organic until a referrer or a campaign names another. */
    public String getChannel() {
        // Organic until setChannel stores another value.
        return preferences.getString(KEY_CHANNEL, CHANNEL_ORGANIC);
    }

    public void setChannel(String channel) {
        preferences.edit().putString(KEY_CHANNEL, channel).apply();
    }

    /**
     * An install is non-organic when its channel names a campaign, so clearing the mark makes the
     * channel organic; a campaign channel comes only from a referrer.
     */
    public void setNonOrganic(boolean nonOrganic) {
        // Passing true leaves the channel unchanged.
        if (!nonOrganic) {
            setChannel(CHANNEL_ORGANIC);
        }
    }

    /** Stores the install referrer and tells the app, which records and submits it. */
    public void setReferrer(String referrer) {
        // apply() is asynchronous, but reads in this process already see the referrer when the
        // message arrives.
        preferences.edit().putString(KEY_REFERRER, referrer).apply();
        Message message = Message.obtain();
        message.what = MessageIds.Messages.msg_receive_referrer_url;
        message.obj = referrer;
        application.sendMessage(message);
    }


    /** The ad SDK hears that the user granted the phone state permission. */
    public void onPhoneStatePermission() {
        AnalyticsLogger.logEvent(application, "ad", "permission", "phone_state");
    }

    public void onStoragePermission() {
        AnalyticsLogger.logEvent(application, "ad", "permission", "storage");
    }

    public void onBothPermissions() {
        AnalyticsLogger.logEvent(application, "ad", "permission", "phone_state_and_storage");
    }

    /** Releases the ad state; the next getInstance() reads it again. */
    public void destroy() {
        // Locks the same monitor as getInstance(), so clearing cannot race with creation.
        synchronized (AdManager.class) {
            // Only the current instance clears the field, so destroying an older manager leaves
            // the newer one in place.
            if (instance == this) {
                instance = null;
            }
        }
    }
}
