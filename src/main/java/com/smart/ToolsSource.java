package com.smart;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.provider.Settings;

import com.elvodex.BrightnessChangeActivity;
import com.hm.base.android.mob.AMApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The swipe menu's tools: the next screen brightness, and the Wi-Fi and Bluetooth settings.
 */
public class ToolsSource implements ItemSource {

    /**
     * The index cycles 0, 1, 2, 0. It is stored as 0 at first, so the first tap sends 1.
     */
    private static final int BRIGHTNESS_STEPS = 3;

    private static final class Tool extends SwipeItem {
        private final int name;
        private final int icon;
        private final String action;

        Tool(int name, int icon, String action) {
            this.name = name;
            this.icon = icon;
            this.action = action;
        }

        @Override
        public String getName() {
            return AMApplication.getInstance().getString(name);
        }

        @Override
        public Drawable getIcon() {
            return AMApplication.getInstance().getResources().getDrawable(icon);
        }

        @Override
        public void open(Context context) {
            Intent intent;
            // A null action marks the brightness tool; each tap moves the brightness to its next
            // step.
            if (action == null) {
                SharedPreferences preferences = context.getSharedPreferences("swipe_tools", Context.MODE_PRIVATE);
                int index = (preferences.getInt("brightness_index", 0) + 1) % BRIGHTNESS_STEPS;
                // The new index is saved before the activity starts, so the next tap moves on from
                // this step.
                preferences.edit().putInt("brightness_index", index).apply();
                intent = new Intent(context, BrightnessChangeActivity.class).putExtra("brightness_index", index);
            } else {
                intent = new Intent(action);
            }
            // NEW_TASK lets a context that is not an activity, such as the application, start the
            // screen.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public List getItems() {
        List<Object> tools = new ArrayList<>();
        tools.add(new Tool(R.string.swipe_tool_brightness, R.drawable.swipe_tool_brightness, null));
        tools.add(new Tool(R.string.swipe_tool_wifi, R.drawable.swipe_tool_wifi, Settings.ACTION_WIFI_SETTINGS));
        tools.add(new Tool(R.string.swipe_tool_bluetooth, R.drawable.swipe_tool_bluetooth,
                Settings.ACTION_BLUETOOTH_SETTINGS));
        return tools;
    }
}
