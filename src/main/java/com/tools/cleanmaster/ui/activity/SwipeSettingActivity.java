/*
 * Holds a single switch that turns the swipe feature on and off. A tap first goes through the
 * permission request. The grant callback flips the stored flag, pushes the new state to the swipe
 * ad when one exists, and redraws the icon from the stored value.
 */
package com.tools.cleanmaster.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.smart.ActivityHelper;
import com.smart.AdBanner;
import com.smart.AdException;
import com.smart.AdManager;
import com.smart.AppResources;
import com.smart.SwipeAction;
import com.smart.SwipeSettings;
import com.smart.TitleBuilder;
import com.tools.cleanmaster.ui.base.SingleActivity;

/**
 * 滑动功能开关设置页
 */
public class SwipeSettingActivity extends SingleActivity {
    private ImageView settingSwitch;
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_swipe_setting);
        ActivityHelper.setTranslucentStatusBar(this);
        
        TitleBuilder.create(this, AppResources.id.titlebar, AppResources.string.du_swipe_settting_title, this)
                .withBackButton()
                .build();
        
        settingSwitch = (ImageView)findViewById(AppResources.id.setting_switch);
        settingSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle goes through requestPermission, and the setting changes only in
                // onAllPermissionsGranted; a denial leaves it as it was.
                requestPermission(new SwipeAction());
            }
        });
        
    }

    /**
     * super.onResumeExtra is not called here, unlike the other pages. The icon is re-read on every
     * resume so it matches changes made elsewhere.
     */
    protected void onResumeExtra() {
        refreshSwitchIcon();
    }

    private void refreshSwitchIcon() {
        boolean enabled = this.app.getModuleManager().getSwipeConfig().isSwipeEnabled();
        // The icon is always read back from the stored config rather than from a local field, so
        // it shows the saved state.
        settingSwitch.setImageDrawable(enabled?
            getResources().getDrawable(AppResources.drawable.item_switch_on)
            :getResources().getDrawable(AppResources.drawable.item_switch_off)
        );
    }
    
    protected void onAllPermissionsGranted() {
        super.onAllPermissionsGranted();
        toggleSwitch();//切换开关
    }
    protected void onPermissionsDenied() {
        super.onPermissionsDenied();
    }

    //---------------------------------以下为数据相关操作-------------------------------
    private void toggleSwitch() {
        final boolean enabled = this.app.getModuleManager().getSwipeConfig().isSwipeEnabled();
        // The stored flag is flipped before the ad is told. If applySwitchState fails, the saved
        // setting still holds the new value.
        this.app.getModuleManager().getSwipeConfig().setSwipeEnabled(!enabled);
        applySwitchState(!enabled);//设置开关状态
        refreshSwitchIcon();//刷新开关图标
    }

    private void applySwitchState(boolean enabled) {
    	AdBanner swipeAd=AdManager.getInstance().getSwipeAd();
		// With no swipe ad available, only the stored setting changes.
		if (swipeAd != null) {
			try {
				// The default-enabled setting is cleared before the user's choice is applied to
				// the ad. An AdException is only printed.
				SwipeSettings.getInstance().setDefaultEnabled(false);
				swipeAd.setSwipeEnabled(enabled);
			} catch (AdException e) {
				e.printStackTrace();
			}
		}
    }
}
