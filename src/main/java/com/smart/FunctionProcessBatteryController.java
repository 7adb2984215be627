package com.smart;

import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.view.View;

import com.tools.cleanmaster.functionpage.AppDetailListView;
import com.tools.cleanmaster.functionpage.BatteryStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * The battery saver's card: the battery level, and the apps that drain it, each with its share of
 * the memory the background apps hold.
 */
public class FunctionProcessBatteryController extends FunctionProcessCardController {

    private static final int LOW_PERCENT = 20;

    private BatteryStateView batteryView;
    private AppDetailListView appsView;

    @Override
    protected void onBind(View card) {
        batteryView = (BatteryStateView) card.findViewById(R.id.battery_state);
        appsView = (AppDetailListView) card.findViewById(R.id.battery_apps);
    }

    @Override
    protected void onPrepared(List<RunningApp> apps) {
        // Registering a null receiver returns the last sticky battery broadcast without listening
        // further. No broadcast counts as 100 percent.
        Intent battery = application.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Scales the level to percent, for example 45 out of a scale of 50 gives 90. The max keeps
        // a zero scale from dividing by zero.
        int level = battery == null ? 100 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 100) * 100
                / Math.max(1, battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100));
        // At 20 percent or below, the wave is drawn as low.
        batteryView.startWaveAnimation(level, level > LOW_PERCENT, new AnimatorListenerAdapter() {
        });
        List<ProcessInfos.AppEntry> entries = new ArrayList<>();
        for (RunningApp app : apps) {
            ProcessInfos.AppEntry entry = new ProcessInfos.AppEntry();
            entry.icon = app.icon;
            entry.label = app.label;
            // Each app gets an equal share by integer division. For example, four apps get 25 each
            // and three get 33, so the shares can total under 100.
            entry.percent = 100 / apps.size();
            entries.add(entry);
        }
        appsView.setAppsIcons(entries);
    }

    @Override
    protected void onRun(List<RunningApp> apps) {
        appsView.runAnimation(null);
    }
}
