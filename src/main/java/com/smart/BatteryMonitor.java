package com.smart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.hm.base.android.mob.AMApplication;
import com.tools.cleanmaster.ui.activity.SmartChargingActivity;

/**
 * Follows the charger: once it is plugged in with the smart charging switch on, the charging
 * page opens over the lock screen; once it is unplugged, the page is told to close. Gives the battery level from the system's battery broadcast.
 */
public class BatteryMonitor {

    private final Context context;

    public BatteryMonitor(Context context, final AppSettings settings) {
        this.context = context;
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The switch is read on each plug-in, so turning it on or off takes effect without
                // registering again.
                if (settings.isEnabled(SettingKey.SMART_CHARGING)) {
                    Intent page = new Intent(c, SmartChargingActivity.class);
                    // A receiver's context is not an activity, so the page must start in a new
                    // task.
                    page.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    c.startActivity(page);
                }
            }
        }, new IntentFilter(Intent.ACTION_POWER_CONNECTED));
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Sent whatever the switch says, so a charging page that is already open still
                // closes on unplug.
                AMApplication.getInstance().sendEmptyMessage(AppResources.id.msg_cleaner_hide_smart_charging_view);
            }
        }, new IntentFilter(Intent.ACTION_POWER_DISCONNECTED));
    }

    /** The battery level in percent; 0 before the system has told it. */
    public int getLevel() {
        // A null receiver registers nothing and just returns the last battery broadcast, or null
        // before there is one.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0;
        }
        // The scale is held at least 1 so the division cannot fail; level 45 with scale 50 gives
        // 90.
        int scale = Math.max(1, battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100));
        return battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale;
    }
}
