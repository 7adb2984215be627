package com.tools.cleanmaster.ui.activity;

import android.os.Bundle;

import com.smart.R;
import com.smart.SettingKey;
import com.smart.TitleBuilder;
import com.tools.cleanmaster.ui.base.SingleActivity;
import com.tools.cleanmaster.ui.view.PreferenceLayout;

/**
 * Settings page of the smart charging page: the switch that lets it open when the charger is
 * plugged in.
 */
public class ChargingSettingActivity extends SingleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charging_setting);
        TitleBuilder.create(this, R.id.titlebar, R.string.charging_setting_title, this)
                .withBackButton()
                .build();
        PreferenceLayout row = (PreferenceLayout) findViewById(R.id.smart_charging_switch);
        // The switch starts from the stored value, read through getConfig.
        row.setChecked(app.getConfig().isEnabled(SettingKey.SMART_CHARGING));
        row.setOnPrefenceChangeListener(new PreferenceLayout.PreferenceChangeListener() {
            @Override
            public void onPreferenceChange(PreferenceLayout layout, Object value) {
                // The value is cast to Boolean, so the row must report a Boolean; any other type
                // throws ClassCastException.
                app.getConfigEditor().setEnabled(SettingKey.SMART_CHARGING, (Boolean) value);
            }
        });
    }
}
