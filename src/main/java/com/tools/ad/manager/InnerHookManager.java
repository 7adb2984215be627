/*
 * Replaces methods of a swipe-panel library and a weather activity, reading and writing their
 * private fields by reflection so panel windows, list rows and weather clicks follow this app's
 * rules and carry ads. Each "Origin" method has an empty body and the same parameters as its
 * "Hook" counterpart, which does the real work; several hooks hand follow-up work to the
 * application by sending it an empty message id. Three static fields link the calls:
 * lastWeatherLaunchTime throttles weather launches, weatherUrl is stored by the click hooks and
 * read by showWeatherUrl, and weatherActivityRef is set by weatherLoadAdHook so that
 * addAdToWeather can later reach that activity's ad container. Because addAdToWeather returns
 * without doing anything until the reference is set, weatherLoadAdHook must run first, and clear
 * drops both the reference and the URL.
 */
package com.tools.ad.manager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daps.weather.DapWeatherActivity;
import com.daps.weather.base.WeatherLinkUtils;
import com.daps.weather.bean.currentconditions.CurrentCondition;
import com.duapps.ad.DuNativeAd;
import com.hm.base.android.mob.AMApplication;
import com.smart.DiskCacheMode;
import com.smart.AdPlacement;
import com.smart.MessageIds;
import com.smart.MenuItemHolder;
import com.smart.AnalyticsLogger;
import com.smart.SwipeSettings;
import com.smart.WeatherUiHelper;
import com.smart.GuideUtil;
import com.smart.NativeAdItem;
import com.smart.SharedResources;
import com.smart.ImageLoader;
import com.smart.MenuAdapter;
import com.smart.EditModeManager;
import com.smart.SwipeController;
import com.smart.ItemSource;
import com.elvodex.SwipeMgr;
import com.elvodex.receiver.PhoneStateReceiver;
import com.elvodex.receiver.ScreenOffReceiver;
import com.elvodex.ui.CurveGridView;
import com.elvodex.ui.SlideSide;
import com.elvodex.ui.SwipeTriggerView;
import com.tools.ad.ADModule;
import com.tools.ad.adscene.AdStrategyScene;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 内部hook函数处理类
 *
 */
public class InnerHookManager {
    /**
     * 替换hook原函数，修改TriggerView 的layout type
     */
    public static WindowManager.LayoutParams swipeTriggerViewHook(Object args) {
        // Stays null when the field cannot be read, and that null is what the caller gets;
        // otherwise the caller receives the trigger view's own LayoutParams object, changed in
        // place rather than copied.
        WindowManager.LayoutParams res = null;
        try {
            // The field is read through SwipeTriggerView, so args must be an instance of it; any
            // other object throws and the method returns null.
            LinearLayout triggerView = (LinearLayout)args;
            Field paramsField = SwipeTriggerView.class.getDeclaredField("layoutParams");
            paramsField.setAccessible(true);
            res = (WindowManager.LayoutParams)paramsField.get(triggerView);
            // With overlay permission the window uses the overlay type (the phone type before
            // Android O), otherwise it falls back to the toast type; the same rule is used for the
            // trigger layout and for the panel in swipe().
            if(GuideUtil.hasOverlayPermission(AMApplication.getInstance())) {
                res.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                res.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } catch (Exception e) {
            // Every failure is only printed, so the caller must cope with a null result.
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 替换原函数。修改TriggerLayout 的 layout type，并重建其触发View
     */
    public static void swipeTriggerLayoutHook(Object args) {
        // A fresh LayoutParams object replaces "triggerParams" instead of editing the old one, so
        // every value the library had set is lost and only the values set below apply.
        try {
            Field paramsField = SwipeController.class.getDeclaredField("triggerParams");
            paramsField.setAccessible(true);


            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            if(GuideUtil.hasOverlayPermission(AMApplication.getInstance())) {
                params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
            params.format = PixelFormat.TRANSPARENT;
            // FLAG_NOT_FOCUSABLE keeps the edge strip from taking key focus away from whatever
            // window lies under it.
            params.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.gravity = Gravity.TOP | Gravity.LEFT;
            // A 1-pixel-wide, full-height strip at the top-left edge.
            params.width = 1;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            // The new params are stored before the context is read, so if a later step throws, the
            // new params stay in place while "anchorView" keeps its old view.
            paramsField.set(args, params);

            Field contextField = SwipeController.class.getDeclaredField("context");
            contextField.setAccessible(true);
            Context context = (Context) contextField.get(args);
            Field anchorViewField = SwipeController.class.getDeclaredField("anchorView");
            anchorViewField.setAccessible(true);
            // The trigger view is recreated with the controller's own context read from "context".
            anchorViewField.set(args, new View(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新加载各侧滑页的列表数据，并在第一页列表中加入广告
     */
    public static void swipeSlideReloadHook(Object args) {
        try {
            // getDeclaredField searches only the runtime class itself, so a field inherited from a
            // superclass is not found, and the whole reload is abandoned in the catch block.
            Class cl = args.getClass();

            Field baseAngleField = cl.getDeclaredField("baseAngle");
            Field settingsField = cl.getDeclaredField("settings");
            Field viewsField = cl.getDeclaredField("views");
            Field lockedField = cl.getDeclaredField("locked");

            lockedField.setAccessible(true);

            baseAngleField.setAccessible(true);
            settingsField.setAccessible(true);
            viewsField.setAccessible(true);

            SwipeSettings settings = (SwipeSettings) settingsField.get(args);
            Field defaultEnabledField = settings.getClass().getDeclaredField("defaultEnabled");
            defaultEnabledField.setAccessible(true);

            CurveGridView[] gridViews = (CurveGridView[]) viewsField.get(args);

            int count = gridViews.length;
            for (int i = 0; i < count; i++) {
                // Every grid is reset before any adapter receives new items.
                gridViews[i].reset();
            }

            // Exactly three pages are rebuilt; the arrays in "dataSources" and "adapters" are indexed 0 to 2 and
            // must hold at least that many entries, or the loop throws and the remaining pages
            // keep their old items.
            for (int pos = 0; pos < 3; pos++) {
                // The lookup is repeated on each pass; a missing field stops the loop at page 0
                // and leaves all three pages unchanged.
                Field source = cl.getDeclaredField("dataSources");
                source.setAccessible(true);
                ItemSource[] sourceDetail = (ItemSource[]) source.get(args);
                List items = sourceDetail[pos].getItems();

                // The second page is padded with the object held in "loader" only while it has fewer
                // than 9 entries, so that list never grows past 9 through this step.
                if (pos == 1 && items.size() < 9) {
                    Field last = cl.getDeclaredField("loader");
                    last.setAccessible(true);
                    items.add(last.get(args));
                }

                // Only the first page gets an ad, and its size is capped at 9: with 9 items the
                // entry at index 8 is dropped before the ad is appended, leaving 9; with 5 items
                // the ad is simply appended, giving 6.
                if (pos == 0) {
                    AdStrategyScene adStrategyScene = ((ADModule) AMApplication.getInstance().getModule("ad_module"))
                            .getSceneManager().getScene(AdPlacement.SWIPE_INDICATE_RECENT);
                    // The scene is enabled again on every reload before it is asked for an ad;
                    // when no ad is ready the first page keeps its items untouched.
                    adStrategyScene.setEnabled(true);
                    NativeAdItem nativeAd = adStrategyScene.getNativeAd();
                    if (nativeAd != null) {
                        if (items.size() == 9) {
                            items.remove(8);
                        }
                        items.add(nativeAd);
                    }
                }

                Field adapterArray = cl.getDeclaredField("adapters");
                adapterArray.setAccessible(true);
                MenuAdapter[] adapters = (MenuAdapter[]) adapterArray.get(args);
                // The same list object that was read and changed above is handed to the adapter of
                // the same index.
                adapters[pos].setItems(items);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 侧滑广告加载原函数
     */
    public static void swipeLoadAdOrigin(Object args) {

    }

/**
 * 侧滑广告加载内部hook处理
 */
    public static void swipeLoadAdHook(Object args) {
        // Nothing is loaded here; the message id is posted to the application, and whatever
        // handles that id does the loading.
        AMApplication.getInstance().sendEmptyMessage(MessageIds.Messages.msg_swipe_load_ad_hook);
    }

    /**
     * 侧滑列表项getView的原函数
     */
    public static View swipeItemgetViewOrigin(Object args, int pos, View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * 侧滑列表项getView的替换实现，广告项每次重新创建View
     */
    public static View swipeItemgetViewHook(Object args, int pos, View convertView, ViewGroup parent) {
        // Starts as the recycled view, so an out-of-range position returns that view unbound, even
        // when it is null.
        View layout = convertView;
        AMApplication app = AMApplication.getInstance();
        try {
            MenuAdapter adapter = (MenuAdapter) args;
            Class cl = args.getClass();
            Field contextField = cl.getDeclaredField("context");
            contextField.setAccessible(true);
            Context context = (Context) contextField.get(args);
            if (pos >= adapter.getCount()) {
                return convertView;
            }
            Object info = adapter.getItem(pos);

            Class itemCl = info.getClass();

            MenuItemHolder holder = null;
            // Ad rows are never recycled: a NativeAdItem or a "com.smart.DuAdItem" item always gets a
            // freshly inflated layout, because the ad is registered against that exact view and a
            // reused row would carry the previous ad's holder and registration.
            if (convertView == null || info instanceof NativeAdItem || itemCl.getName().equals("com.smart.DuAdItem")) {
                // A new holder is built and attached as the tag, so the else branch below can only
                // reuse rows that were created here.
                holder = new MenuItemHolder();
                layout = View.inflate(context, MessageIds.Layouts.fan_menu_item_layout, null);
                holder.icon = (ImageView) layout.findViewById(MessageIds.Messages.image_icon);
                holder.title = (TextView) layout.findViewById(MessageIds.Messages.app_name);
                holder.deleteIcon = (ImageView) layout.findViewById(MessageIds.Messages.del_icon);
                holder.adLabel = (ImageView) layout.findViewById(MessageIds.Messages.ad_label);
                // isDuAd is decided from the class name, because that item type is reached only
                // through its name and reflection.
                holder.isDuAd = itemCl.getName().equals("com.smart.DuAdItem");
                layout.setTag(holder);
            } else {
                holder = (MenuItemHolder) convertView.getTag();
            }

            // Native ad rows get the icon from the ad's URL and the title from the ad; they get no
            // edit-mode handling and no delete listener.
            if (info instanceof NativeAdItem) {
                NativeAdItem ad = (NativeAdItem) info;
                String title = ad.getTitle();
                String url = ad.getIconUrl();
                // With an empty URL or title, the icon or text keeps whatever the freshly inflated
                // layout shows.
                if (!TextUtils.isEmpty(url)) {
                    ImageLoader.with(app).load(url).placeholder(SharedResources.Drawables.defualt_icon_fullscreen)
                            .error(SharedResources.Drawables.defualt_icon_fullscreen)
                            .dontAnimate().diskCacheStrategy(DiskCacheMode.SOURCE).into(holder.icon);
                }
                if (!TextUtils.isEmpty(title)) {
                    holder.title.setText(title);
                }
                ad.registerView(layout);
            } else {
                // The DuAdItem type is handled by name, and its registerView and getAd methods are
                // called through reflection.
                if (itemCl.getName().equals("com.smart.DuAdItem")) {
                    holder.adLabel.setVisibility(View.VISIBLE);
                    int padding_left = context.getResources().getDimensionPixelOffset(
                            MessageIds.Dimens.duswipe_menu_item_padding_left);
                    int padding_top = context.getResources().getDimensionPixelOffset(
                            MessageIds.Dimens.duswipe_menu_item_padding_top);
                    // The icon is padded left, top and right, while the ad label is padded only
                    // left and top, so the label sits at the icon's top-left corner.
                    holder.icon.setPadding(padding_left, padding_top, padding_left, 0);
                    holder.adLabel.setPadding(padding_left, padding_top, 0, 0);
                    Method registerViewMethod = itemCl.getMethod("registerView", View.class);
                    registerViewMethod.invoke(info, layout);
                    Method getAdMethod = itemCl.getMethod("getAd");
                    DuNativeAd ad = (DuNativeAd) getAdMethod.invoke(info);
                    // The icon URL comes from the DuNativeAd returned by getAd, and the shared
                    // IconLoader instance draws it.
                    IconLoader.Holder.getInstance().displayImage(ad.getIconUrl(), holder.icon);
                } else {
                    // Plain app items take their icon as a Drawable from getIcon and hide the ad
                    // label.
                    Method getIconMethod = itemCl.getMethod("getIcon");
                    getIconMethod.setAccessible(true);
                    holder.icon.setImageDrawable((Drawable) getIconMethod.invoke(info));
                    holder.adLabel.setVisibility(View.INVISIBLE);
                }
                // The name and the edit-mode handling below apply both to DuAdItem rows and to
                // plain items.
                Method getNameMethod = itemCl.getMethod("getName");
                getNameMethod.setAccessible(true);
                String name = (String) getNameMethod.invoke(info);
                holder.title.setText(name);
                Field editModeField = cl.getDeclaredField("editModeManager");
                editModeField.setAccessible(true);
                EditModeManager editModeManager = (EditModeManager) editModeField.get(args);
                // Delete icons show only in edit mode, and then only for items whose "isFixed" returns
                // false.
                if (editModeManager == null || !editModeManager.isEditMode()) {
                    holder.deleteIcon.setVisibility(View.INVISIBLE);
                } else {
                    Method isFixedMethod = itemCl.getMethod("isFixed");
                    boolean fixed = (boolean) isFixedMethod.invoke(info);
                    holder.deleteIcon.setVisibility(fixed ? View.INVISIBLE : View.VISIBLE);
                }

                // Clears any rotation left on a reused row before it is shown again.
                layout.setRotation(0);
                // A new DeleteItemListener is built for each bind, bound to the adapter and the
                // current position, so a reused row never deletes the item it showed before.
                Class<?> listenerClass = Class.forName("com.smart.DeleteItemListener");
                Constructor<?> listenerConstructor = listenerClass.getDeclaredConstructor(MenuAdapter.class, int.class);
                listenerConstructor.setAccessible(true);
                View.OnClickListener delListener = (View.OnClickListener) listenerConstructor.newInstance(adapter, pos);
                holder.deleteIcon.setOnClickListener(delListener);
            }

        } catch (Exception e) {
        }
        // When an exception struck before any row was inflated and convertView was null, an
        // unbound row is inflated with the application context, so this path never returns null.
        if (layout == null) {
            layout = View.inflate(app, MessageIds.Layouts.fan_menu_item_layout, null);
        }
        return layout;
    }

    /**
     * 调出各个show的原函数
     */
    public static void swipeShowOrigin(Object args, SlideSide side) {

    }

    /**
     * 调出各个show的函数，进行内部hook处理
     */
    public static void swipeShowHook(Object args, SlideSide side) {
        // With ads disabled in the ad config, neither the weather page nor the panel is opened.
        boolean isShowAd = ((ADModule) AMApplication.getInstance().getModule("ad_module")).getAdConfig().isAdEnabled();
        if (!isShowAd) {
            return;
        }
        if (side == SlideSide.LEFT) { // 左侧时打开天气页面，500ms内不重复打开
            // Example: launches at 1000 ms and at 1400 ms; the second is skipped because 400 is
            // not above 500, while a call at 1501 ms opens the page again.
            if (System.currentTimeMillis() - lastWeatherLaunchTime > 500) {
                lastWeatherLaunchTime = System.currentTimeMillis();
                AnalyticsLogger.logEvent(AMApplication.getInstance(), "func", "show",
                        "func_show_swipe_weather");
                Intent intent = new Intent(AMApplication.getInstance().getBaseContext(),
                        DapWeatherActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context, not from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AMApplication.getInstance().startActivity(intent);
            }
        } else {
            try {
                // Every side except LEFT goes to swipe; only its two checked exceptions are caught
                // here, and runtime exceptions reach the caller.
                swipe(side);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示侧滑面板，成功时注册相关广播
     */
    public static void swipe(SlideSide slide) throws IllegalAccessException, NoSuchFieldException {
        // Opens the panel through the library's controller only when swiping is enabled and
        // "receiversRegistered" is still false.
        SwipeMgr instance = SwipeMgr.getInstance();
        if (instance.isSwipeEnable()) {
            Field isSwiping = SwipeMgr.class.getDeclaredField("receiversRegistered");
            isSwiping.setAccessible(true);
            if (!(boolean) isSwiping.get(instance)) {
                Field controllerField = SwipeMgr.class.getDeclaredField("swipeController");
                controllerField.setAccessible(true);
                SwipeController swipeController = (SwipeController) controllerField.get(instance);
                // The menu window type is changed only on Android O and later; on earlier versions
                // it keeps the type the library set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && swipeController != null) {
                    Field menuParamsField = SwipeController.class.getDeclaredField("menuParams");
                    menuParamsField.setAccessible(true);
                    WindowManager.LayoutParams menuParams = (WindowManager.LayoutParams) menuParamsField.get(swipeController);
                    if (GuideUtil.hasOverlayPermission(AMApplication.getInstance())) {
                        menuParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                    } else {
                        menuParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                    }
                }
                // A missing controller counts as a failed show, so no receivers are registered and
                // the flag stays false.
                boolean ret = swipeController == null ? false : swipeController.show(slide);
                // Both receivers are registered only after a successful show, which then counts as
                // the swipe in progress, so a later call registers nothing until it ends.
                if (ret) {
                    Field screenOffReceiverField = SwipeMgr.class.getDeclaredField("screenOffReceiver");
                    screenOffReceiverField.setAccessible(true);
                    ScreenOffReceiver screenOffReceiver = (ScreenOffReceiver) screenOffReceiverField.get(instance);
                    Field screenOffFilterField = SwipeMgr.class.getDeclaredField("screenOffFilter");
                    screenOffFilterField.setAccessible(true);
                    IntentFilter screenOffFilter = (IntentFilter) screenOffFilterField.get(instance);
                    AMApplication.getInstance().registerReceiver(screenOffReceiver, screenOffFilter);

                    Field phoneStateReceiverField = SwipeMgr.class.getDeclaredField("phoneStateReceiver");
                    phoneStateReceiverField.setAccessible(true);
                    PhoneStateReceiver phoneStateReceiver = (PhoneStateReceiver) phoneStateReceiverField.get(instance);
                    Field phoneStateFilterField = SwipeMgr.class.getDeclaredField("phoneStateFilter");
                    phoneStateFilterField.setAccessible(true);
                    IntentFilter phoneStateFilter = (IntentFilter) phoneStateFilterField.get(instance);
                    AMApplication.getInstance().registerReceiver(phoneStateReceiver, phoneStateFilter);
                    // The flag is set only after both registerReceiver calls have returned.
                    isSwiping.set(instance, true);
                }
            }
        }
    }

    /**
     * 天气页面click的原函数
     */
    public static void WeatherClickOrigin(Object args, View view) {

    }

    /**
     * 天气页面click的内部处理
     */
    public static void WeatherClickHook(Object args, View view) {
        // Logs only short fixed tags, never the URL.
        Log.i("IHM", "WC");
        try {
            Field conditionField = DapWeatherActivity.class.getDeclaredField("currentCondition");
            conditionField.setAccessible(true);
            // A null condition makes the next line throw; the catch only prints it, and weatherUrl
            // keeps its previous value.
            CurrentCondition condition = (CurrentCondition) conditionField.get(args);

            // The link is first handed to WeatherLinkUtils and then stored in weatherUrl for
            // showWeatherUrl to use.
            WeatherLinkUtils.handleMobileLink((DapWeatherActivity) args, condition.getMobileLink());
            weatherUrl = condition.getMobileLink();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Sent after the try block, so the message goes out even when reading the condition
        // failed; its handler may then see an older weatherUrl.
        AMApplication.getInstance().sendEmptyMessage(MessageIds.Messages.msg_weather_click_hook);
    }

    /**
     * 天气页面网页跳转的原函数
     */
    public static void WeatherUrlJumpOrigin(Context context, String url) {

    }

    /**
     * 天气页面网页跳转函数，在此进行内部处理
     */
    public static void WeatherUrlJump(Context context, String url) {
        Log.i("IHM", "WUrl");
        // "current-weather" is checked first, so a URL containing both markers counts as today.
        // Any other URL is not stored, sends no message and logs nothing.
        if (url.contains("current-weather")) {
            weatherUrl = url;
            AMApplication.getInstance().sendEmptyMessage(MessageIds.Messages.msg_weather_click_hook);
            AnalyticsLogger.logEvent(AMApplication.getInstance(), "func", "click", "func_weather_click_today");
        } else if (url.contains("daily-weather-forecast")) {
            weatherUrl = url;
            AMApplication.getInstance().sendEmptyMessage(MessageIds.Messages.msg_weather_click_hook);
            AnalyticsLogger.logEvent(AMApplication.getInstance(), "func", "click", "func_weather_click_week");
        }
    }

    /**
     * 显示天气页面网页 进行内部处理
     */
    public static void showWeatherUrl(Context context) {
        try {
            // The partner parameter is joined with "&", so it becomes one more query parameter
            // only when weatherUrl already contains a query string.
            String inneruri = weatherUrl + "&partner=" + "YOUR_PARTNER_ID";


            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(inneruri));
            // Failures such as no app able to handle the VIEW intent are only printed.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 天气页面log函数的原函数。
     */
    public static void weatherLogOrigin(String s1, String s2) {

    }

    /**
     * 天气页面log函数内部hook处理。
     */
    public static void weatherLogHook(String s1, String s2) {
        // A message is posted only when the first argument contains "DapWeatherActivity" and the
        // second contains the marker text; every other pair is ignored.
        if (s1.contains("DapWeatherActivity")) {
            if (s2.contains("isfloatSearchWindowShow:")) {
                AMApplication.getInstance().sendEmptyMessage(MessageIds.Messages.msg_weather_close_hook);
            }
        }
    }

    /**
     * 向侧滑面板添加广告
     */
    public static void addAdToSwipe(View view) throws NoSuchFieldException, IllegalAccessException {
        // A null view is ignored, but a missing controller or container field throws to the
        // caller.
        if (view == null) {
            return;
        }

        Field controllerField = SwipeMgr.class.getDeclaredField("swipeController");
        controllerField.setAccessible(true);

        SwipeController swipeController = (SwipeController)controllerField.get(SwipeMgr.getInstance());

        Field menuContainerField = SwipeController.class.getDeclaredField("menuContainer");
        menuContainerField.setAccessible(true);

        FrameLayout menuContainer = (FrameLayout)menuContainerField.get(swipeController);
        // The view is appended on top of the container's existing children; nothing is removed
        // first, so repeated calls stack views.
        menuContainer.addView(view);
    }

    /**
     * 天气页面加载ad原函数处理
     */
    public static void weatherLoadAdOrigin(Object args) {

    }

    /**
     * Time of the last weather launch from the left side, in milliseconds; 0 lets the first launch
     * through.
     */
    private static long lastWeatherLaunchTime = 0;
    /**
     * Weak, so holding it does not keep a finished activity alive; addAdToWeather treats a cleared
     * reference as no activity.
     */
    private static WeakReference<DapWeatherActivity> weatherActivityRef;
    /**
     * Set by the click and URL hooks and read by showWeatherUrl.
     */
    private static String weatherUrl = "";

    /**
     * 加载天气广告
     */
    public static void weatherLoadAdHook(Object args) throws NoSuchFieldException, IllegalAccessException {
        // The activity's "adContainer" field is replaced with the view found in its layout, and
        // its "iconLoader" field is set to the shared IconLoader, before the load message is
        // posted.
        DapWeatherActivity weatherActivity = (DapWeatherActivity) args;
        WeatherUiHelper.setup(weatherActivity, true);
        Field adContainerField = DapWeatherActivity.class.getDeclaredField("adContainer");
        adContainerField.setAccessible(true);
        adContainerField.set(args, (RelativeLayout) weatherActivity.findViewById(MessageIds.Messages.dap_weather_layout_weather_ad));

        Field iconLoaderField = DapWeatherActivity.class.getDeclaredField("iconLoader");
        iconLoaderField.setAccessible(true);
        iconLoaderField.set(args, IconLoader.Holder.getInstance());

        AMApplication.getInstance().sendEmptyMessage(MessageIds.Messages.msg_weather_load_ad_hook);

        // Only logs that no earlier activity was held; the reference is replaced in either case.
        if (weatherActivityRef == null || weatherActivityRef.get() == null) {
            Log.i("innerHookManager", "DapWeatherActivity is null");
        }
        // Assigned after the message is posted, so whatever answers the message must run after
        // this method returns, or addAdToWeather will still see the previous activity or none.
        weatherActivityRef = new WeakReference<>(weatherActivity);
    }

    /**
     * Shows one ad view in the weather activity's container, in place of any earlier content, at
     * full width with its own height and centred.
     */
    public static void addAdToWeather(View view) throws NoSuchFieldException, IllegalAccessException {
        if (view == null) {
            return;
        }
        if (weatherActivityRef == null || weatherActivityRef.get() == null) {
            return;
        }

        Field adContainerField = DapWeatherActivity.class.getDeclaredField("adContainer");
        adContainerField.setAccessible(true);
        RelativeLayout adContainer = (RelativeLayout) adContainerField.get(weatherActivityRef.get());
        // Earlier views are removed first, so each call leaves exactly one ad in the container.
        adContainer.removeAllViews();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        adContainer.addView(view, lp);
        adContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Drops the weather activity reference and the stored URL, so addAdToWeather returns early
     * until weatherLoadAdHook runs again.
     */
    public static void clear() {
        if (weatherActivityRef != null) {
            weatherActivityRef.clear();
        }
        weatherUrl = null;
    }

}
