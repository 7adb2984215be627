package com.tools.cleanmaster.ui.activity;

import android.os.Bundle;

import com.smart.R;
import com.smart.SettingKey;
import com.smart.TitleBuilder;
import com.tools.cleanmaster.ui.base.SingleActivity;
import com.tools.cleanmaster.ui.view.PreferenceLayout;

/**
 * Settings page of the automatic cleaning: a switch for the cache and one for the memory.
 */
public class AutoCleanSettingActivity extends SingleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_clean_setting);
        TitleBuilder.create(this, R.id.titlebar, R.string.auto_clean_setting_title, this)
                .withBackButton()
                .build();
        bindSwitch(R.id.auto_cache_switch, SettingKey.AUTO_CACHE);
        bindSwitch(R.id.auto_memory_switch, SettingKey.AUTO_MEMORY);
    }

    /**
     * The row shows the stored value, and each change is written straight back under the same key.
     */
    private void bindSwitch(int rowId, final SettingKey key) {
        PreferenceLayout row = (PreferenceLayout) findViewById(rowId);
        row.setChecked(app.getConfig().isEnabled(key));
        row.setOnPrefenceChangeListener(new PreferenceLayout.PreferenceChangeListener() {
            @Override
            public void onPreferenceChange(PreferenceLayout layout, Object value) {
                // The value is cast to Boolean, so the row must report a Boolean; any other type
                // throws ClassCastException.
                app.getConfigEditor().setEnabled(key, (Boolean) value);
            }
        });
    }
}
