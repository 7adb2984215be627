/*
 * Shows a charging screen with the clock, the date, the used storage and memory percentages, the
 * battery level, a weather card and a blurred copy of the wallpaper. onCreate wires the views
 * before the background and the weather card, because both of those steps write into views that
 * initViews looks up. While the page is resumed, a self-posting message refreshes the figures;
 * pausing removes it. Tapping a tile or the menu's setting entry opens another screen and finishes
 * this one, and sliding the layout also finishes it. On destroy, if the keyguard is secure or its
 * state cannot be read, DismissKeyguardActivity is started.
 */
package com.tools.cleanmaster.ui.activity;

import android.app.KeyguardManager;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daps.weather.weathercard.DapWeatherView;
import com.smart.ActivityHelper;
import com.smart.AppResources;
import com.smart.BlurUtil;
import com.smart.DensityUtils;
import com.smart.FontProvider;
import com.smart.FunctionType;
import com.smart.MemoryCalculator;
import com.smart.SceneReporter;
import com.smart.ScreenHelper;
import com.smart.StorageUtils;
import com.tools.cleanmaster.ui.base.SingleActivity;
import com.tools.cleanmaster.ui.view.CircleProgress;
import com.tools.cleanmaster.ui.view.SlideBackLayout;
import com.tools.cleanmaster.ui.view.SlideUnlockHintView;

import java.util.Calendar;
import java.util.Locale;

public class SmartChargingActivity extends SingleActivity implements
        View.OnClickListener, SlideBackLayout.SlidingFinishListener {

    private ViewGroup rootLayout;
    private SlideBackLayout slideBackLayout;
    private RelativeLayout mWeatherContainer;
    private DapWeatherView mWeatherView;
    private SlideUnlockHintView slideUnlockHintView;
    private TextView timeView;
    private TextView dateView;

    private ViewGroup memoryLayout;
    private ViewGroup storageLayout;
    private ViewGroup batteryLayout;

    private TextView storageTitleView;
    private TextView memoryTitleView;

    private TextView memoryValueView;
    private TextView storageValueView;
    private CircleProgress batteryProgress;

    private ImageView toolMenu;
    private PopupWindow popupMenu;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(AppResources.layout.activity_smart_charging);
        // An absent extra reads as 0, so the default launch passes true to showOnLockScreen; any
        // other flag value passes false.
        int flag = getIntent().getIntExtra("smart_charging_launch_flag", 0);
        ScreenHelper.showOnLockScreen(this, flag == 0);

        // Alpha 30 of 255 gives a black status bar that is only about 12% opaque.
        ActivityHelper.setStatusBarColor(this, Color.argb(30, 0, 0, 0));

        // This order matters: loadWallpaperBackground uses rootLayout and initWeatherView uses
        // mWeatherContainer, and both are null until initViews has run.
        initViews();
        loadWallpaperBackground();
        initWeatherView();
    }

    private void initViews() {
        rootLayout = (ViewGroup) findViewById(AppResources.id.root);
        slideBackLayout = (SlideBackLayout) findViewById(AppResources.id.smart_charging_container);
        slideUnlockHintView = (SlideUnlockHintView) findViewById(AppResources.id.slide_unlock_view);

        // The layout is its own touch view, so a slide that starts anywhere on it can end in
        // onSlidingFinish.
        slideBackLayout.setTouchView(slideBackLayout);
        slideBackLayout.setOnSlidingFinishListener(this);

        mWeatherContainer = (RelativeLayout) findViewById(AppResources.id.weather_container);
        timeView = (TextView) findViewById(AppResources.id.smart_charging_time);
        timeView.setTypeface(FontProvider.getInstance(app).getTimeTypeface());
        dateView = (TextView) findViewById(AppResources.id.smart_charging_date);
        dateView.setTypeface(FontProvider.getInstance(app).getDateTypeface());

        memoryLayout = (ViewGroup) findViewById(AppResources.id.memory_layout);
        memoryLayout.setOnClickListener(this);
        storageLayout = (ViewGroup) findViewById(AppResources.id.storage_layout);
        storageLayout.setOnClickListener(this);
        batteryLayout = (ViewGroup) findViewById(AppResources.id.battery_layout);
        batteryLayout.setOnClickListener(this);

        memoryValueView = (TextView) findViewById(AppResources.id.memory_value);
        storageValueView = (TextView) findViewById(AppResources.id.storage_value);
        batteryProgress = (CircleProgress) findViewById(AppResources.id.battery_view);

        toolMenu = (ImageView) findViewById(AppResources.id.tool_menu);
        toolMenu.setOnClickListener(this);
        storageTitleView = (TextView) findViewById(AppResources.id.storage_title);
        memoryTitleView = (TextView) findViewById(AppResources.id.memory_title);
    }

    /**
     * 这里应该使用设备当前的壁纸background
     **/
    private void loadWallpaperBackground() {
        Drawable wallpaperDrawable = null;
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);

        try {
            // If the wallpaper cannot be read, the exception is printed and the drawable stays
            // null, which selects the dark fallback below.
            wallpaperDrawable = wallpaperManager.getDrawable();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (wallpaperDrawable != null) {
                // The cast assumes a BitmapDrawable. Any other drawable type throws, and the catch
                // below turns that into the same dark fallback.
                Bitmap wallpaper = ((BitmapDrawable) wallpaperDrawable).getBitmap();
                Bitmap blurredBitmap = BlurUtil.blur(this, wallpaper);
                rootLayout.setBackground(new BitmapDrawable(getResources(), blurredBitmap));
            } else {
                // 0xC8 is 200 of 255, so the fallback is black at about 78% opacity.
                rootLayout.setBackgroundColor(Color.argb(0xC8, 0x0, 0x0, 0x0));
            }
        } catch (Throwable t) {
            rootLayout.setBackgroundColor(Color.argb(0xC8, 0x0, 0x0, 0x0));
        }
    }

    private void initWeatherView() {
        try {
            // Clearing the container first means a repeated call replaces the card instead of
            // stacking a second one.
            mWeatherContainer.removeAllViews();

            mWeatherView = new DapWeatherView(this);
            mWeatherContainer.addView(mWeatherView);

            mWeatherView.load();
            // If load leaves the weather view with no child, getChildAt returns null. The call
            // below then throws, and the catch swallows it, leaving the card without this
            // listener.
            View weatherView = mWeatherView.getChildAt(0);
            weatherView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The weather view handles the tap itself first. Only on Android 8.0 and later
                    // does this screen then finish.
                    mWeatherView.onClick(v);

                    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) && (!isFinishing())) {
                        finish();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClick(View view) {
        int id = view.getId();

        // The memory and storage tiles do the same thing: they open MainActivity in a new task and
        // finish this screen.
        if (id == AppResources.id.memory_layout) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            if (!isFinishing()) finish();

        } else if (id == AppResources.id.storage_layout) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            if (!isFinishing()) finish();

        } else if (id == AppResources.id.battery_layout) {
            // BATTERY is chosen when SceneReporter reports that function as OK, and BATTERYOVER
            // otherwise. Its toString value travels under the "item_extea" key.
            FunctionType type = SceneReporter.isFunctionOk(app, FunctionType.BATTERY) ?
                    FunctionType.BATTERY : FunctionType.BATTERYOVER;
            Intent intent = new Intent(this, FunctionPageGuideActivity.class);
            intent.putExtra("item_extea", type.toString());
            startActivity(intent);
            if (!isFinishing()) finish();

        } else if (id == AppResources.id.tool_menu) {
            showToolMenu(toolMenu);

        } else if (id == AppResources.id.menu_setting) {
            // menu_setting exists only inside the popup, so popupMenu has already been assigned
            // when this branch runs.
            Intent intent = new Intent(this, ChargingSettingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            popupMenu.dismiss();

            if (!isFinishing()) finish();

        }
    }

    /**
     * Each call inflates a fresh menu and replaces the popupMenu reference. The popup is focusable
     * and outside-touchable and has a background drawable, so a tap outside closes it.
     */
    private void showToolMenu(View anchor) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View popupView = inflater.inflate(
                AppResources.layout.smart_charging_menu, null);

        View settingView = popupView.findViewById(AppResources.id.menu_setting);
        settingView.setOnClickListener(this);
        popupMenu = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupMenu.setFocusable(true);
        popupMenu.setOutsideTouchable(true);
        popupMenu.setBackgroundDrawable(new BitmapDrawable(getResources()));

        // The popup is placed 40 dp to the left of the anchor's lower-left corner and 4 dp below
        // it, converted to pixels for this device.
        int xoff = -DensityUtils.dpToPx(app, 40.0F);
        int yoff = DensityUtils.dpToPx(app, 4.0F);
        popupMenu.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void handleMessage(Message message) {
        // The hide message finishes the screen, unless it is already finishing.
        if (message.what == AppResources.id.msg_cleaner_hide_smart_charging_view) {
            if (!isFinishing()) finish();
        } else if (message.what == AppResources.id.msg_cleaner_smart_charging_update_info) {
            refreshInfo();
            // Re-posts itself, so the info refreshes every 5 seconds until onPauseExtra removes the
            // message.
            sendEmptyMessageDelayed(AppResources.id.msg_cleaner_smart_charging_update_info, 5000L);
        }
    }

    protected void onResumeExtra() {
        super.onResumeExtra();
        slideUnlockHintView.startHint();
        // Posting without a delay makes the first refresh happen at once on resume. The handler
        // then keeps re-posting it every 5 seconds.
        sendEmptyMessage(AppResources.id.msg_cleaner_smart_charging_update_info);
    }

    protected void onPauseExtra() {
        super.onPauseExtra();
        slideUnlockHintView.stopHint();
        // Removing the queued message breaks the self-re-posting chain. Without this, the views
        // would keep refreshing while paused.
        removeMessages(AppResources.id.msg_cleaner_smart_charging_update_info);
    }

    protected void onDestroy() {
        super.onDestroy();
        slideUnlockHintView.release();
        // The popup exists only after the menu has been opened once, so it is dismissed only when
        // non-null.
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
        // The dismiss-keyguard step runs on every destroy, whichever path finished the screen.
        launchDismissKeyguard();
    }

    @Override
    public void onSlidingFinish() {
        if (!isFinishing()) {
            finish();
        }
    }

    private void launchDismissKeyguard() {
        // The default is true, so if the keyguard query throws, the dismiss screen is still
        // started.
        boolean needPwd = true;
        try {
            needPwd = ((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).isKeyguardSecure();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (needPwd) {
            Intent intent = new Intent(this, DismissKeyguardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private void refreshInfo() {
        timeView.setText(formatTime());
        dateView.setText(formatDate());

        float percent = StorageUtils.getUsedPercent(this);
        // The value is treated as a fraction and truncated, not rounded: 0.456 becomes "45%" and
        // 0.999 becomes "99%".
        storageValueView.setText(((int) (percent * 100)) + "%");
        storageValueView.setTextColor(0xFFFFFFFF);

        int batteryLevel = app.getBatteryMonitor().getLevel();
        // The battery monitor's level goes straight into the progress ring, with no scaling.
        batteryProgress.setProgress(batteryLevel);
        batteryProgress.setTextColor(0xFFFFFFFF);

        percent = MemoryCalculator.getUsedPercent(this);
        memoryValueView.setText(((int) (percent * 100)) + "%");
        memoryValueView.setTextColor(0xFFFFFFFF);

        storageTitleView.setTextColor(0xFFFFFFFF);
        memoryTitleView.setTextColor(0xFFFFFFFF);
    }

    private String formatDate() {
        long now = System.currentTimeMillis();
        // The result is the full weekday, a comma and the date with an abbreviated month, for
        // example "Monday, Jan 5" in an English locale.
        String dateTime = DateUtils.formatDateTime(app, now,
                DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE);
        return DateUtils.formatDateTime(app, now, DateUtils.FORMAT_SHOW_WEEKDAY) +
                ", " +
                dateTime;
    }

    private String formatTime() {
        Calendar now = Calendar.getInstance();
        // Locale.ENGLISH keeps ASCII digits whatever the device locale. The format is 24-hour with
        // zero padding, so 9:05 shows as "09:05" and 21:07 as "21:07".
        return String.format(Locale.ENGLISH, "%02d:%02d", now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE));
    }

}
