package com.smart;

import android.content.Context;
import android.content.SharedPreferences;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;

/**
 * Records when the user opened a slot's page (a trigger), which loads the slot's ad, and when a
 * result page was seen to its end, by slot.
 */
public class TriggerService {

    private final SharedPreferences preferences;

    public TriggerService(Context context) {
        preferences = context.getSharedPreferences("triggers", Context.MODE_PRIVATE);
    }

    public void recordTrigger(AdPlacement placement) {
        // Trigger and completion times sit under separate prefixes of the same slot key, so they
        // never overwrite each other.
        preferences.edit().putLong("trigger_" + placement.getKey(), System.currentTimeMillis()).apply();
        ((ADModule) AMApplication.getInstance().getModule("ad_module")).getSceneManager().load(placement);
    }

    /**
     * Only the time is stored; no ad is loaded here.
     */
    public void markCompleted(AdPlacement placement) {
        preferences.edit().putLong("completed_" + placement.getKey(), System.currentTimeMillis()).apply();
    }
}
