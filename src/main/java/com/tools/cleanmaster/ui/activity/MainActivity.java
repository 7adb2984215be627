/*
 * Runs the home trash-clean screen as one cycle: scan, then clean, then a result page. The `state`
 * field (ScanState) decides what clicks, back presses and callbacks do at each point.
 * onResumeContent either starts a real scan through a TrashScanner or, when the last scan was
 * under two minutes ago, replays remembered paths as a fake rescan. Scanner callbacks feed sizes
 * into the circle view, the color animators and the expandable trash list. The clean animation's
 * TrashAnimationListener ends a clean by showing the card result page inherited from
 * ResultSingleActivity, or a Lottie "perfect" view. Handler messages in dispatchMessage drive fake
 * paths, hiding the perfect view and icon refreshes.
 */
package com.tools.cleanmaster.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.smart.AdManager;
import com.smart.AdPlacement;
import com.smart.ActivityHelper;
import com.smart.AnimationEndCallback;
import com.smart.AnalyticsLogger;
import com.smart.AppResources;
import com.smart.ApkGroup;
import com.smart.ApkTrash;
import com.smart.CacheGroup;
import com.smart.CacheTrashItem;
import com.smart.CardActionListener;
import com.smart.CardAnimationUtils;
import com.smart.CardTheme;
import com.smart.ColorAnimator;
import com.smart.CommonDialog;
import com.smart.FunctionType;
import com.smart.InstalledAppScanner;
import com.smart.OptimizeChecker;
import com.smart.ResidualTrash;
import com.smart.ResultCardController;
import com.smart.ResultPageCallback;
import com.smart.ResultPageEvent;
import com.smart.ScanListener;
import com.smart.ScanObserver;
import com.smart.ScanPaths;
import com.smart.ScanPreferences;
import com.smart.ScanResult;
import com.smart.ScanResultItem;
import com.smart.ScanSessionManager;
import com.smart.SceneReporter;
import com.smart.SettingKey;
import com.smart.SizeFormatter;
import com.smart.ThreadUtils;
import com.smart.TitleBuilder;
import com.smart.TrashAnimationListener;
import com.smart.TrashEntry;
import com.smart.TrashGroup;
import com.smart.TrashItem;
import com.smart.TrashListAdapter;
import com.smart.TrashScanner;
import com.smart.TrashStatsReporter;
import com.smart.TrashSummary;
import com.smart.TrashType;
import com.tools.ad.adscene.inner.CommonInterstitialScene;
import com.tools.cleanmaster.CleanApplication;
import com.tools.cleanmaster.ui.base.ResultSingleActivity;
import com.tools.cleanmaster.ui.view.CommonWaveButton;
import com.tools.cleanmaster.ui.view.MainPageTipView;
import com.tools.cleanmaster.ui.view.circle.TrashGreatCircleView;
import com.tools.cleanmaster.ui.view.trash.TrashCleanLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click handler for the bottom button, circle view and function items. It handles
 * group and child clicks in the trash list, receives scanner callbacks as a ScanObserver, and
 * receives selection changes from the list adapter.
 */
public class MainActivity extends ResultSingleActivity implements
        View.OnClickListener, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, ScanObserver,
        TrashListAdapter.ScanProgressListener {
    /**
     * Set to this in onCreateContent before initViews runs, because the color animators built
     * there compute their starting colors from it.
     */
    private Context context;

    private CommonWaveButton bottomButton;

    private TextView scanPathText;

    private TextView scanHeadText;

    private TrashCleanLayout trashCleanLayout;

    private TrashGreatCircleView circleView;

    /**
     * Null until the first onResumeContent picks a real or fake scan. It is read by onScanProgress
     * before that method posts to the UI thread, and by the delayed scan timeout, so it is
     * volatile to make every write visible to those readers.
     */
    private volatile ScanState state;

    private RelativeLayout.LayoutParams listLayoutParams;

    /**
     * Last trash size pushed to the views. startScan resets it to 0, so onScanProgress redraws
     * only when a reported size differs from it.
     */
    private long lastTrashSize = 0;

    /**
     * Taken from the "extra.cleanmaster.from" intent extra. Values 3 and 4 flush the stats
     * reporter. onNewIntent replaces it only while it is still 0.
     */
    private int entrySource = 0;

    /**
     * List top margin captured at the start of expandCircleView while the list is visible. It is
     * the base that the expand animation adds its offset to.
     */
    private int listTopMargin;

    /**
     * Built lazily by onBackPressed and reused for both the scan and the clean wording. It is
     * dismissed whenever a scan or clean reaches its end, and set to null in onDestroy.
     */
    private CommonDialog stopDialog;

    /**
     * Built from the scanner's ScanResult in onScanFinished and refreshTrashList. Where it is
     * null, callers treat the total and selected sizes as 0.
     */
    private TrashSummary trashSummary;

    private MainPageTipView autoCleanTip;

    /**
     * Drives the whole layout's background color. Its colors come from ColorAnimator.computeColor
     * with index 1. The shader animator uses index 2 and the circle animator index 3.
     */
    private ColorAnimator backgroundColorAnimator;

    private ColorAnimator shaderColorAnimator;

    private ColorAnimator circleColorAnimator;

    private View headerLayout;

    private View scanTopLayout;

    private View wholeLayout;

    private View homePageScan;

    private ArgbEvaluator colorEvaluator;

    private ResultCardController resultCardController;

    private ViewGroup.LayoutParams headerLayoutParams;

    private View perfectLayout;

    private LottieAnimationView perfectAnimView;

    protected ExpandableListView trashListView;

    private TrashScanner trashScanner = null;

    /**
     * Set once showResultPage runs. handleBack logs the result-finish event only after that.
     */
    private boolean resultShown = false;

    /**
     * Becomes true after the first successful Lottie load, so later perfect views replay the
     * loaded composition instead of loading the asset again.
     */
    private boolean compositionLoaded = false;

    /**
     * Decided when the clean starts or the perfect view shows. It is consumed, and reset to false,
     * when msg_hide_perfect_view arrives.
     */
    private boolean showInterstitial = false;

    protected TrashListAdapter trashAdapter;

    private long scanStartTime;

    /**
     * Sum of the sizes of the entries selected at clean time. The result header shows it, and
     * addTrashSize adds it to the lifetime total.
     */
    private long cleanedSize;

    /**
     * Total scanned trash size captured at clean time. fillResultHeader subtracts cleanedSize from
     * it to store what is left.
     */
    private long totalTrashSize;

    /**
     * Circle color that cleanAnimationListener.getBackgroundColor hands to the circle view, unless
     * the first-page scan is showing. onAnimate and the circle color animator both write it.
     */
    private int circleColor;

    /**
     * True while the first-page scan card is up. While it is true, the background color animator
     * is left alone so the card's gradient stays.
     */
    private boolean showingFirstPage = false;

    /**
     * True when the scanner's result was non-empty at clean time, and also set when the clean
     * animation hides. It picks the card theme and the branch taken in onCleanButtonClick.
     */
    private boolean hasCleanedTrash;

    /** Whether this clean's size has been added to the lifetime total. */
    private boolean cleanCounted;

    /**
     * Last progress percentage applied to the circle. startScan resets it to 0.
     */
    private int lastProgress = 0;

    /**
     * Passed to the circle view for both the real clean and the fake rescan. Its callbacks move
     * the screen from the clean animation to the result or perfect view.
     */
    TrashAnimationListener cleanAnimationListener = new TrashAnimationListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onHide() {
            // Hides the scan texts, drops pending fake-path messages and closes any stop dialog
            // before the result appears.
            scanPathText.setVisibility(View.GONE);
            scanHeadText.setVisibility(View.GONE);
            removeMessages(AppResources.IdResources.msg_cleaner_home_fake_path);
            if (stopDialog != null) {
                stopDialog.dismiss();
            }
            hasCleanedTrash = true;
            // With the ad state ready, the card result page shows. Otherwise the circle stops and
            // the perfect view takes over, and its own end later runs onCleanFinished.
            if (application.getAdState().isReady()) {
                showResultPage();
            } else {
                circleView.stop();
                showPerfectView();
            }
        }

        @Override
        public int getBackgroundColor() {
            if (!showingFirstPage) {
                return circleColor;
            } else {
                return getResources().getColor(AppResources.ColorIds.first_page_scan_inner_circle_color);
            }
        }

        @Override
        public void onAnimationEnd() {
            // The circle color goes back to the common blue, so the next animation starts from a
            // known color.
            circleColor = getResources().getColor(AppResources.ColorIds.common_background_blue);
            // If the result page has already been shown, or the perfect view shows (its end
            // finishes the clean), the finish is only logged, so onCleanFinished does not run a
            // second time.
            if (state == ScanState.STATE_RESULT_SHOW || state == ScanState.STATE_PERFECT_SHOW) {
                Log.d("CleanConstant", "on Clean Animation Finish");
            } else {
                onCleanFinished();
            }
        }

        @Override
        public void onAnimate(int progress) {
            // The ratio falls from 1 to 0 as progress goes from 0 to 360 degrees; progress 180
            // gives 0.5. The background blends toward blue at ratio 1 and toward the size-based
            // start color at ratio 0. The circle color runs from primary_color to the index-3 size
            // color the same way. showingFirstPage clears once the ratio drops under 0.1, which is
            // progress above 324.
            long trashSize = totalTrashSize;
            float ratio = 1.0f - progress / 360.0f;
            int startColor = ColorAnimator.computeColor(context, trashSize, 1);
            int endColor = ColorAnimator.computeColor(context, trashSize, 3);
            blendBackground(wholeLayout, ratio, startColor, getResources().getColor(AppResources.ColorIds.common_background_blue));
            int color = (Integer) colorEvaluator.evaluate(ratio, endColor, getResources().getColor(AppResources.ColorIds.primary_color));
            if (ratio < 0.1 && showingFirstPage) {
                showingFirstPage = false;
            }
            circleColor = color;
        }
    };

    /**
     * Once the Lottie animation ends, the perfect view stays for 2000 ms. The
     * msg_hide_perfect_view message then hides it and runs onCleanFinished.
     */
    private AnimatorListenerAdapter perfectAnimListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            sendEmptyMessageDelayed(AppResources.IdResources.msg_hide_perfect_view, 2000L);
        }
    };

    /**
     * Used when the first-page card's action fires. That action sets state to STATE_RESULT_SHOW
     * first, so the onCleanButtonClick(true) call after the fade takes the RESULT_SHOW branch.
     * That branch rescans the view or shows the perfect view.
     */
    private ResultPageCallback resultPageCallback = new ResultPageCallback() {
        @Override
        public void onReady() {
            CardAnimationUtils.fadeOut(trashCleanLayout, new AnimationEndCallback() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    trashCleanLayout.clearAnimation();
                    trashCleanLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    MainActivity.this.onCleanButtonClick(true);
                    lastUpdateTime = System.currentTimeMillis();
                }
            });
        }
    };
    /**
     * Maps each trash group's class simple name to its position in the list. createAdapter
     * rebuilds it. If two groups share a class, the later index wins.
     */
    private HashMap<String, Integer> groupIndexes = new HashMap<String, Integer>();

    /**
     * STATE_RESULT_ENTERING lasts from showResultPage until onResultReady. STATE_PERFECT_SHOW and
     * STATE_RESULT_ENTERING both make back presses do nothing.
     */
    public enum ScanState {
        STATE_SCANNING,
        STATE_SCAN_FINISHED,
        STATE_CLEANING,
        STATE_RESULT_SHOW,
        STATE_FAKE_RESCAN,
        STATE_RESULT_ENTERING,
        STATE_PERFECT_SHOW,
    }

    /**
     * The entry extra is read, and stats are flushed, before the views are built. The scan session
     * begun here is ended in onDestroy. The scan itself waits for onResumeContent.
     */
    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(AppResources.LayoutIds.activity_main);
        setBackEnabled(true);

        ActivityHelper.setup(this);

        Intent intent = getIntent();
        if (intent != null) {
            entrySource = intent
                    .getIntExtra(
                            "extra.cleanmaster.from",
                            0);
        }

        checkEntrySource();

        if (entrySource == 3 || entrySource == 4) {
            TrashStatsReporter.getInstance(CleanApplication.getInstance()).flush();
        }

        context = this;
        colorEvaluator = new ArgbEvaluator();

        initViews();

        // A stored value of -1 means the first-use flag has never been set, so it is marked now.
        boolean firstUse = ScanPreferences.getFirstUseFlag(CleanApplication.getInstance()) == -1;
        if (firstUse) {
            ScanPreferences.markFirstUse(CleanApplication.getInstance());
        }
        prepareData();
        ScanSessionManager.getInstance().begin();
    }

    /**
     * The base class handles each message first. This override then reacts only to the ids it
     * owns.
     */
    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        if (msg.what == AppResources.IdResources.msg_cleaner_home_fake_path) {
            String path = (String) msg.obj;
            // Each delayed fake-path message shows one remembered path, which makes the fake
            // rescan look like a real scan.
            scanPathText.setText(getResources().getString(AppResources.StringIds.trash_scanning_path, path));
        } else if (msg.what == AppResources.IdResources.msg_ad_common_scene_loaded) {
            if (commonAdapter != null) {
                commonAdapter.notifyDataSetChanged();
            }
        } else if (msg.what == AppResources.IdResources.msg_show_first_page_scan) {
            showFirstPageScan();
        } else if (msg.what == AppResources.IdResources.msg_hide_perfect_view) {
            perfectLayout.setVisibility(View.GONE);
            onCleanFinished();
            // The interstitial message is queued 1000 ms later only when no
            // HOME_TRASH_INTERSTITIAL scene exists. The flag is cleared either way, so it fires at
            // most once per perfect view.
            if (showInterstitial) {
                if (application.getAdController().getSceneManager()
                        .getScene(AdPlacement.HOME_TRASH_INTERSTITIAL) == null) {
                    sendEmptyMessageDelayed(AppResources.IdResources.msg_show_interstitial_advert, 1000L);
                }
                showInterstitial = false;
            }
        } else if (msg.what == AppResources.IdResources.msg_reset_function_icon_state) {
            refreshFunctionIcons();
        }
    }

    /**
     * The referrer is submitted when phone-state permission is granted and also when it is denied,
     * so the referrer goes out either way. A ResultPageEvent is posted only while the scan or the
     * result page is on screen.
     */
    @Override
    protected void onPermissionsGranted(List<String> permissions) {
        super.onPermissionsGranted(permissions);
        if (permissions.contains("android.permission.READ_PHONE_STATE")) {
            AdManager.getInstance().onPhoneStatePermission();
            application.sendEmptyMessage(AppResources.IdResources.msg_app_submit_referrer);
        }
        if (permissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
            AdManager.getInstance().onStoragePermission();
        }
        if (permissions.contains("android.permission.WRITE_EXTERNAL_STORAGE") && permissions.contains("android.permission.READ_PHONE_STATE")) {
            AdManager.getInstance().onBothPermissions();
        }

        if (state == ScanState.STATE_RESULT_SHOW || state == ScanState.STATE_SCAN_FINISHED) {
            postEvent(new ResultPageEvent());
        }
    }

    @Override
    protected void onPermissionDenied(List<String> permissions) {
        super.onPermissionDenied(permissions);
        if (permissions.contains("android.permission.READ_PHONE_STATE")) {
            application.sendEmptyMessage(AppResources.IdResources.msg_app_submit_referrer);
        }
    }

    @Override
    protected void onAllPermissionsGranted() {
        super.onAllPermissionsGranted();
        AnalyticsLogger.logEvent(application, "fun", "switch", "overlay_permission_granted");
    }

    @Override
    protected void onPermissionsDenied() {
        super.onPermissionsDenied();
        AnalyticsLogger.logEvent(application, "fun", "switch", "overlay_permission_denied");
    }

    /**
     * The auto-clean tip shows only when both auto cache and auto memory cleaning are off.
     */
    private void updateAutoCleanTip() {
        if (!application.getConfig().isEnabled(SettingKey.AUTO_CACHE)
                && !application.getConfig().isEnabled(SettingKey.AUTO_MEMORY)) {
            autoCleanTip.setVisibility(View.VISIBLE);
        } else {
            autoCleanTip.setVisibility(View.GONE);
        }

    }

    /**
     * Function icons refresh only once the first-page card controller exists. Everything after the
     * visibility check applies only while the trash clean layout is on screen.
     */
    @Override
    protected void onResumeContent() {
        if (resultCardController != null) {
            refreshFunctionIcons();
        }
        updateAutoCleanTip();
        if (trashCleanLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        if (state == null) {
            long last = ScanPreferences.getLastScanTime(context);
            // 120000 ms is two minutes since the last stored scan time.
            if (System.currentTimeMillis() - last < 120000L) {
                // scanned recently: replay the known paths instead of a real scan
                state = ScanState.STATE_FAKE_RESCAN;
                String[] paths = ScanPaths.getPaths(context);
                // Each path is sent with a delay of reqTime minus the current uptime, and reqTime
                // grows by 100 ms per path. Five paths therefore land at about 0, 100, 200, 300
                // and 400 ms.
                long reqTime = SystemClock.uptimeMillis();
                for (String path : paths) {
                    Message msg = Message.obtain();
                    msg.what = AppResources.IdResources.msg_cleaner_home_fake_path;
                    msg.obj = path;
                    sendMessageDelayed(msg, reqTime - SystemClock.uptimeMillis());
                    reqTime += 100L;
                }
                scanPathText.setVisibility(View.VISIBLE);
                scanHeadText.setVisibility(View.VISIBLE);
                bottomButton.setEnabled(false);
                bottomButton.setText(AppResources.StringIds.trash_scanning);
                circleView.startFakeScan(cleanAnimationListener);
                // The fake rescan also counts as a scan, so the two-minute window restarts from
                // now.
                ScanPreferences.setLastScanTime(CleanApplication.getInstance(), System.currentTimeMillis());
            } else {
                startScan();
            }
        } else {
            // A fake rescan or a shown result is replaced by a real scan once more than two
            // minutes have passed. A stored time of 0 does not trigger this.
            if (state == ScanState.STATE_FAKE_RESCAN || state == ScanState.STATE_RESULT_SHOW) {
                long last = ScanPreferences.getLastScanTime(context);
                if (System.currentTimeMillis() - last > 120000L
                        && last != 0) {
                    bottomButton.setEnabled(false);
                    bottomButton.setVisibility(View.VISIBLE);
                    startScan();
                }
            }
        }
    }

    private void checkEntrySource() {
        if (entrySource != 3) {
            int source = entrySource;
        }
    }

    /**
     * showScanning sets STATE_SCANNING before the scanner exists, so progress callbacks are
     * accepted from the start. Counters reset so that the first report always redraws.
     */
    private void startScan() {
        ScanPreferences.markScanStart(getApplicationContext());
        scanStartTime = System.currentTimeMillis();
        lastTrashSize = 0;
        lastProgress = 0;
        showScanning();
        trashScanner = InstalledAppScanner.getInstance().createTrashScanner(this, false, false);

        // stop the scan if it takes too long
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (trashScanner != null && state == ScanState.STATE_SCANNING) {
                    trashScanner.cancel(true);
                }
            }
        }, 20000L);
    }

    /**
     * Wires the title bar, the list, the circle and bottom button listeners, and the three color
     * animators. It must run after context is set.
     */
    private void initViews() {

        titleBar = TitleBuilder.create(this, AppResources.IdResources.clean_main_title, AppResources.StringIds.app_name)
                .addMenuButton(AppResources.DrawableResources.menu_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSettingsMenu(v);
                        titleBar.setMenuVisible(false);
                    }
                }).addButton(AppResources.DrawableResources.main_trigger_ad, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        application.getTriggerService().recordTrigger(AdPlacement.TRIGGER);
                        startActivity(new Intent(MainActivity.this, TriggerActivity.class));
                    }
                });
        // The menu button shows only when both auto-clean settings are off, matching the rule for
        // the auto-clean tip.
        if (titleBar != null) {
            titleBar.setMenuVisible(!application.getConfig().isEnabled(SettingKey.AUTO_CACHE)
                    && !application.getConfig().isEnabled(SettingKey.AUTO_MEMORY));
        }

        View clickView = findViewById(AppResources.IdResources.setting_layout);
        settingsView = findViewById(AppResources.IdResources.settings);
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettingsMenu((View) settingsView);
            }
        });

        bottomButton = (CommonWaveButton) findViewById(AppResources.IdResources.bottom_button);
        bottomButton.setOnClickListener(this);
        wholeLayout = findViewById(AppResources.IdResources.whole_layout);
        wholeLayout.setBackgroundResource(AppResources.DrawableResources.single_result_bg);
        trashCleanLayout = (TrashCleanLayout) findViewById(AppResources.IdResources.trash_clean_layout);

        headerLayout = findViewById(AppResources.IdResources.trash_clean_header_layout);

        scanTopLayout = findViewById(AppResources.IdResources.scan_trash_top_layout);

        circleView = (TrashGreatCircleView) findViewById(AppResources.IdResources.trash_clean_view);
        circleView.setOnClickListener(this);
        scanPathText = (TextView) findViewById(AppResources.IdResources.trash_scanning_content);
        scanHeadText = (TextView) findViewById(AppResources.IdResources.trash_scanning_head);

        homePageScan = findViewById(AppResources.IdResources.home_page_scan);
        homePageScan.setVisibility(View.GONE);
        autoCleanTip = (MainPageTipView) findViewById(AppResources.IdResources.main_auto_clean_setting_tips);

        // The list ignores clicks until showScanResult enables them, so rows cannot be opened
        // mid-scan.
        trashListView = (ExpandableListView) findViewById(AppResources.IdResources.list);
        trashListView.setClickable(false);
        trashListView.setOnChildClickListener(this);
        trashListView.setOnGroupClickListener(this);
        trashListView.setFadingEdgeLength(0);

        listLayoutParams = (RelativeLayout.LayoutParams) trashListView.getLayoutParams();
        headerLayoutParams = headerLayout.getLayoutParams();
        // Each animator starts at its zero-size color and writes its output to one target: the
        // background, the circle shader, or circleColor.
        backgroundColorAnimator = new ColorAnimator(ColorAnimator.computeColor(context, 0, 1),
                new ColorAnimator.ColorListener() {
                    @Override
                    public void onColorChanged(final int color) {
                        if (homePageScan.getVisibility() != View.VISIBLE) {
                            if (!"superb".equals("cleans")) {
                                wholeLayout.setBackgroundColor(color);
                            }
                        }
                    }
                });
        shaderColorAnimator = new ColorAnimator(ColorAnimator.computeColor(context, 0, 2),
                new ColorAnimator.ColorListener() {
                    @Override
                    public void onColorChanged(final int color) {
                        circleView.setShaderColor(color);
                    }
                });
        circleColorAnimator = new ColorAnimator(ColorAnimator.computeColor(context, 0, 3),
                new ColorAnimator.ColorListener() {
                    @Override
                    public void onColorChanged(final int color) {
                        circleColor = color;
                    }
                });

        // The Lottie view reports its end through perfectAnimListener, which schedules the hide of
        // the perfect view.
        perfectLayout = findViewById(AppResources.IdResources.lp_loading_card_perfect_rl);
        perfectAnimView = (LottieAnimationView) findViewById(AppResources.IdResources.lp_loading_card_perfect_view);
        perfectAnimView.addAnimatorListener(perfectAnimListener);
    }

    /**
     * The bottom button stops its wave and runs a manual clean. Any other view opens the function
     * guide; the battery, CPU and booster items pick their normal or "over" type from
     * SceneReporter. Any other view, including the circle view, keeps the BATTERY default.
     */
    @Override
    public void onClick(final View v) {
        if (v == bottomButton) {
            bottomButton.stopWave();
            onCleanButtonClick(false);
        } else {
            FunctionType item = FunctionType.BATTERY;
            int id = v.getId();
            if (id == AppResources.IdResources.function_item_battery) {
                item = SceneReporter.isFunctionOk(context, FunctionType.BATTERY) ? FunctionType.BATTERY : FunctionType.BATTERYOVER;
            } else if (id == AppResources.IdResources.function_item_cpu) {
                item = SceneReporter.isCpuCooled(context) ? FunctionType.CPUCOOL : FunctionType.CPUOVER;
            } else if (id == AppResources.IdResources.function_item_booster) {
                item = SceneReporter.isFunctionOk(context, FunctionType.BOOSTEROVER) ? FunctionType.BOOSTER : FunctionType.BOOSTEROVER;
            }
            Intent intent = new Intent(context, FunctionPageGuideActivity.class);
            intent.putExtra("item_extea", item.toString());
            context.startActivity(intent);
        }
    }

    /**
     * Handles a click on the clean button.
     */
    public void onCleanButtonClick(boolean fromAuto) {
        // Only two states act: STATE_SCAN_FINISHED starts a clean, and STATE_RESULT_SHOW restarts
        // from the result page. Clicks in any other state are ignored.
        if (state == ScanState.STATE_SCAN_FINISHED) {
            showInterstitial = canShowInterstitial(fromAuto);
            AnalyticsLogger.logEvent(application, "fun", "click", "trash_result_click_btn");

            // If the trash list is showing, the circle grows back first, and the list is hidden
            // when that animation ends.
            if (trashListView.getVisibility() == View.VISIBLE) {
                expandCircleView();
            }

            // Two selected entries of 3 MB and 5 MB give a cleanedSize of 8 MB. totalTrashSize
            // keeps the whole scan total for the header.
            List<TrashEntry> items = trashAdapter.getSelectedItems();
            totalTrashSize = trashSummary.getTotalSize();
            cleanedSize = 0;
            for (TrashEntry item : items) {
                cleanedSize += item.size;
            }

            // The clean is handed to the scanner with an empty completion listener. The circle
            // animation started by startClean, not this listener, moves the screen on.
            trashScanner.clean(new ScanListener() {
                @Override
                public void onComplete() {
                }
            }, items);
            // A non-empty result stamps the clean time. An empty one stores 0 instead.
            hasCleanedTrash = !trashScanner.getResult().isEmpty();
            if (hasCleanedTrash) {
                ScanPreferences.setLastCleanTime(context, System.currentTimeMillis());
            } else {
                ScanPreferences.setLastCleanTime(context, 0);
            }
            startClean();

        } else if (state == ScanState.STATE_RESULT_SHOW) {
            // When nothing was cleaned, the list, colors and circle return to the scan layout, and
            // the stored summary is shown again: as a list, or as the perfect view when its total
            // is 0.
            if (!hasCleanedTrash) {
                this.listLayoutParams.topMargin = getResources().getDimensionPixelSize(
                        AppResources.DimenResources.trash_clean_list_margintop);
                trashListView.setLayoutParams(listLayoutParams);

                resultContainer.setVisibility(View.GONE);
                if (multiCardPage != null) multiCardPage.setVisibility(View.INVISIBLE);
                if (singleCardPage != null) singleCardPage.setVisibility(View.INVISIBLE);

                circleView.stop();
                if (!showingFirstPage) {
                    backgroundColorAnimator.setColor(ColorAnimator.computeColor(context, 0, 1));
                }
                shaderColorAnimator.setColor(ColorAnimator.computeColor(context, 0, 2));
                circleColorAnimator.setColor(ColorAnimator.computeColor(context, 0, 3));

                long totalSize = (trashSummary != null ? trashSummary.getTotalSize() : 0);
                if (totalSize <= 0) {
                    circleView.stop();
                    showPerfectView();
                } else {
                    showScanResult();
                }
            } else {
                // After a real clean the totals are zeroed, so the next header reports no trash.
                totalTrashSize = 0;
                cleanedSize = 0;
                circleView.stop();
                showPerfectView();
            }
        }
    }

    /**
     * Sets STATE_PERFECT_SHOW, which makes back presses and the clean animation end no-ops. The
     * clean is finished only through the Lottie end and the msg_hide_perfect_view message.
     */
    private void showPerfectView() {

        state = ScanState.STATE_PERFECT_SHOW;
        // Passes fromAuto true, so no interstitial is planned while the ad state is ready.
        showInterstitial = shouldShowInterstitial();

        trashCleanLayout.setVisibility(View.GONE);

        homePageScan.setVisibility(View.GONE);

        perfectLayout.setVisibility(View.VISIBLE);
        // replay the animation if its composition is already loaded
        if (compositionLoaded) {
            perfectAnimView.cancelAnimation();
            perfectAnimView.setProgress(0.0f);
            perfectAnimView.playAnimation();
        } else {
            // The first use loads the composition from assets. The flag is set only for a non-null
            // composition, so a failed load is tried again on the next call.
            perfectAnimView.setImageAssetsFolder("ani/images/function_complete");
            LottieComposition.Factory.fromAssetFileName(application, "ani/function_complete.json", new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(@Nullable LottieComposition com) {
                    if (com != null) {
                        compositionLoaded = true;
                        perfectAnimView.setComposition(com);
                        perfectAnimView.playAnimation();
                    }
                }
            });
        }
    }

    /**
     * Resets every animator to its zero-size color and the circle to 0 degrees. The button stays
     * disabled while the scan runs.
     */
    private void showScanning() {
        state = ScanState.STATE_SCANNING;

        trashCleanLayout.setIsScanFinished(false);
        backgroundColorAnimator.setColor(ColorAnimator.computeColor(context, 0, 1));
        shaderColorAnimator.setColor(ColorAnimator.computeColor(context, 0, 2));
        circleColorAnimator.setColor(ColorAnimator.computeColor(context, 0, 3));
        circleView.setProgressLength(0);
        circleView.start();
        bottomButton.setEnabled(false);
        bottomButton.setText(AppResources.StringIds.trash_scanning);
        bottomButton.setVisibility(View.VISIBLE);
        scanPathText.setVisibility(View.VISIBLE);
        scanHeadText.setVisibility(View.VISIBLE);
    }

    /**
     * A total of 0 or less goes straight to the perfect view. Otherwise the screen enters
     * STATE_SCAN_FINISHED with a full circle, the size colors, an enabled button and the expanded
     * list.
     */
    private void showScanResult() {
        long totalSize = (trashSummary != null ? trashSummary.getTotalSize() : 0);
        if (totalSize <= 0) {
            circleView.stop();
            showPerfectView();
        } else {
            state = ScanState.STATE_SCAN_FINISHED;

            trashCleanLayout.setIsScanFinished(true);
            circleView.setProgressLength(360);

            animateTrashColors(totalSize);

            trashCleanLayout.setTrashSize(totalSize);
            circleView.setTrashSize(totalSize);
            circleView.invalidate();

            bottomButton.setText(AppResources.StringIds.cleanmaster_notification_button);
            bottomButton.setEnabled(true);
            bottomButton.startWave();

            scanPathText.setVisibility(View.GONE);
            scanHeadText.setVisibility(View.GONE);
            trashListView.setClickable(true);

            if (stopDialog != null) {
                stopDialog.dismiss();
            }
            // APK and cache groups stay collapsed, all others are expanded
            for (Map.Entry<String, Integer> entry : groupIndexes.entrySet()) {
                String className = entry.getKey();
                int index = entry.getValue();
                if (className.equals(ApkGroup.class.getSimpleName()) ||
                        className.equals(CacheGroup.class.getSimpleName())) {
                    trashListView.collapseGroup(index);
                } else {
                    trashListView.expandGroup(index);
                }
            }
            if (!groupIndexes.isEmpty() && !trashListView.isGroupExpanded(0)) {
                trashListView.expandGroup(0);
            }
            trashListView.setVisibility(View.VISIBLE);

            // The shrink animation moves the list up under a smaller header. Permissions are
            // requested once the result is visible.
            playShrinkAnimation();
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION"});
        }
    }

    /**
     * cleanCounted resets so this clean's size is added once. The circle shows the cleaned size at
     * speed 2 and reports back through cleanAnimationListener.
     */
    private void startClean() {
        cleanCounted = false;
        circleView.setVisibility(View.VISIBLE);
        scanTopLayout.setVisibility((View.GONE));
        this.state = ScanState.STATE_CLEANING;
        trashCleanLayout.setIsCleaning(true);
        bottomButton.setEnabled(false);
        bottomButton.setText(AppResources.StringIds.trash_cleanning);
        circleView.setTrashSize(cleanedSize);
        circleView.setCleanSpeed(2);
        circleView.setAnimationListener(cleanAnimationListener);
    }

    /**
     * Can run from the animation end, the perfect-view hide, or the stop dialog. The guard on
     * cleanCounted keeps the lifetime total from growing twice for one clean.
     */
    private void onCleanFinished() {
        trashCleanLayout.setIsCleaning(false);
        circleView.setProgressLength(360);
        circleView.postInvalidate();
        bottomButton.setEnabled(true);
        bottomButton.setText(AppResources.StringIds.trash_scan_finish);

        scanPathText.setVisibility(View.GONE);
        scanHeadText.setVisibility(View.GONE);

        if (stopDialog != null) {
            stopDialog.dismiss();
        }
        // onCleanFinished can run twice for one clean (the stop dialog and the animation end);
        // the cleaned size counts once.
        if (!cleanCounted) {
            addTrashSize(this, cleanedSize);
            cleanCounted = true;
        }
        showingFirstPage = false;
        showResultPage();
        // Shows the completion interstitial scene, if the scene manager holds one.
        CommonInterstitialScene scene = (CommonInterstitialScene) application.getAdController().getSceneManager().getScene(AdPlacement.HOME_TRASH_INTERSTITIAL);
        if (scene != null) {
            scene.showAdPage();
        }
    }


    @Override
    protected void requestPermissions() {
        super.requestPermissions();
        requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION"});
    }

    /**
     * Reports are dropped unless a real scan is running. Percent progress turns into degrees with
     * integer math, so 45 becomes 45*360/100 = 162.
     */
    @Override
    public void onScanProgress(final String path, final int progress, final long trashSize) {
        if (state != ScanState.STATE_SCANNING) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(path)) {
                    scanPathText.setText(getResources().getString(AppResources.StringIds.trash_scanning_path, path));
                }

                if (progress != lastProgress) {
                    circleView.setProgressLength(progress * 360 / 100);
                    lastProgress = progress;
                }

                // A changed size updates the circle, the layout and the color targets, so colors
                // follow the amount of trash found.
                if (trashSize != lastTrashSize) {
                    circleView.setTrashSize(trashSize);
                    circleView.invalidate();
                    trashCleanLayout.setTrashSize(trashSize);
                    animateTrashColors(trashSize);
                    lastTrashSize = trashSize;
                }

            }
        });
    }

    /**
     * The background target is skipped while the first page is up. The shader and circle targets
     * always follow the size.
     */
    private void animateTrashColors(final long size) {
        if (!showingFirstPage) {
            backgroundColorAnimator.animateTo(ColorAnimator.computeColor(context, size, 1));
        }

        shaderColorAnimator.animateTo(ColorAnimator.computeColor(context, size, 2));
        circleColorAnimator.animateTo(ColorAnimator.computeColor(context, size, 3));
    }

    /**
     * Progress outside 0..1, or a null view, leaves the background unchanged. At 0 the front color
     * is used and at 1 the end color.
     */
    private void blendBackground(View view, float progress, int colorFront, int colorEnd) {
        if (progress > 1.0f || progress < 0.0f || view == null) return;
        view.setBackgroundColor((Integer) colorEvaluator.evaluate(progress, colorFront, colorEnd));
    }

    /**
     * Reports the found items and builds the summary. If the summary is null, the screen picks the
     * result path directly without building the list.
     */
    @Override
    public void onScanFinished() {
        ScanResult result = trashScanner.getResult();
        TrashStatsReporter.getInstance(getApplicationContext()).report(getApplicationContext(), 2, result.getItems());

        trashSummary = TrashSummary.of(result);
        if (trashSummary != null) {
            scanStartTime = 0;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    trashAdapter = createAdapter(trashSummary.getGroups());
                    trashListView.setAdapter(trashAdapter);
                    // The size is tested in whole KiB, so 800 bytes counts as 0. With the ad state
                    // ready, showScanResult still lists those 800 bytes because its own test is
                    // bytes above 0; without it, the perfect view shows.
                    if (trashSummary.getTotalSize() / 1024L <= 0) {
                        if (application.getAdState().isReady()) {
                            showScanResult();
                        } else {
                            circleView.stop();
                            showPerfectView();
                        }
                    } else {
                        showScanResult();
                        lastUpdateTime = System.currentTimeMillis();
                    }

                }
            });
        } else {
            if (application.getAdState().isReady()) {
                showScanResult();
            } else {
                circleView.stop();
                showPerfectView();
            }
        }

    }

    @Override
    public void onTrashFound(TrashType type, long size) {

    }

    @Override
    public void onScanStart() {

    }

    private boolean shouldShowInterstitial() {
        return canShowInterstitial(true);
    }

    /**
     * A clean started from the card while the ad state is ready never plans an interstitial.
     * Otherwise one is planned only if the scene manager holds the interstitial scene.
     */
    private boolean canShowInterstitial(boolean fromAuto) {
        if (fromAuto && application.getAdState().isReady()) {
            return false;
        }

        return application.getAdController().getSceneManager()
                .hasScene(AdPlacement.HOME_TRASH_INTERSTITIAL);
    }

    /**
     * Scales the circle from 1.0 to 0.5 over 500 ms. The header height and the list top margin
     * move together and stay equal.
     */
    void playShrinkAnimation() {
        final int startMargin = listLayoutParams.topMargin;
        final int circleHeight = circleView.getHeight();
        trashCleanLayout.reset();

        CardAnimationUtils.animate(context, circleView, 500, null, 0,
                1.0f, 0.5f, new CardAnimationUtils.ProgressListener() {
                    @Override
                    public void onProgress(float progress) {
                        // With progress 0.5 and a 400 px circle the offset is 200, so a start
                        // margin of 600 becomes 400, floored at explansion_margin_top.
                        int offset = (int) ((1 - progress) * circleHeight);
                        float margin = startMargin - offset;
                        float minMargin = getResources().getDimensionPixelSize(
                                AppResources.DimenResources.explansion_margin_top);
                        if (margin <= minMargin) {
                            margin = minMargin;
                        }
                        MainActivity.this.headerLayoutParams.height = (int) margin;
                        headerLayout.setLayoutParams(MainActivity.this.headerLayoutParams);
                        MainActivity.this.listLayoutParams.topMargin = MainActivity.this.headerLayoutParams.height;
                        trashListView.setLayoutParams(listLayoutParams);
                        trashCleanLayout.updateTipsVisibility(MainActivity.this.listLayoutParams, false);
                    }
                }, new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationStart(Animator animator) {
                        super.onAnimationStart(animator);
                        // The circle is hidden from the start of the animation and removed at its
                        // end. The top layout shows the size in its place.
                        circleView.setVisibility(View.INVISIBLE);
                        scanTopLayout.setVisibility((View.VISIBLE));
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        bottomButton.setClickable(true);
                        trashCleanLayout.setIsScanFinished(true);
                        circleView.setVisibility(View.GONE);

                    }
                });
    }

    /**
     * Starts the circle from scale 0, or from 0.5 when the layout is shrunk. The list margin grows
     * toward trash_clean_list_margintop as it scales to 1.0.
     */
    private void expandCircleView() {
        trashCleanLayout.updateTipsVisibility(null, true);

        float startScale = 0.0f;
        if (!trashCleanLayout.isShrink()) {
            startScale = 0.0f;
        } else {
            startScale = 0.5f;
        }

        final int circleHeight = circleView.getHeight();
        final int maxMargin = getResources().getDimensionPixelSize(
                AppResources.DimenResources.trash_clean_list_margintop);

        trashCleanLayout.settle(maxMargin);

        if (trashListView.getVisibility() == View.VISIBLE) {
            listTopMargin = this.listLayoutParams.topMargin;
        }

        final float fromScale = startScale;
        CardAnimationUtils.animate(context, circleView, 500, null, 0,
                startScale, 1.0f, new CardAnimationUtils.ProgressListener() {
                    @Override
                    public void onProgress(float progress) {
                        if (trashListView.getVisibility() == View.VISIBLE) {
                            // From 0.5 to progress 1.0 with a 400 px circle the offset is 200 px.
                            // That is added to the captured margin, capped at maxMargin.
                            int offset = (int) ((progress - fromScale) * circleHeight);
                            float margin = listTopMargin + offset;
                            if (margin >= maxMargin) {
                                margin = maxMargin;
                            }
                            MainActivity.this.headerLayoutParams.height = (int) margin;
                            headerLayout.setLayoutParams(MainActivity.this.headerLayoutParams);
                            MainActivity.this.listLayoutParams.topMargin = MainActivity.this.headerLayoutParams.height;
                            trashListView.setLayoutParams(listLayoutParams);
                        }
                    }
                }).addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                refreshTrashList();
                trashCleanLayout.setIsShrink(false);
                trashListView.setVisibility(View.GONE);
                bottomButton.setClickable(true);
            }
        });

    }

    /**
     * Does nothing without a scanner. Resets the scan result before summarising it again, and
     * keeps the old adapter if the new summary is null.
     */
    private void refreshTrashList() {

        if (trashScanner == null) {
            return;
        }

        ScanResult result = trashScanner.getResult();
        result.reset();
        trashSummary = TrashSummary.of(result);

        if (trashSummary != null) {
            trashAdapter = createAdapter(trashSummary.getGroups());
            trashListView.setAdapter(trashAdapter);
        }

    }

    protected TrashListAdapter createAdapter(List<TrashGroup> groups) {
        // groupIndexes must be rebuilt before the new adapter is used, since showScanResult
        // expands and collapses groups by those indexes.
        groupIndexes.clear();
        for (int i = 0; i < groups.size(); i++) {
            groupIndexes.put(groups.get(i).getClass().getSimpleName(), i);
        }
        return new TrashListAdapter(context, groups, this, this, trashListView);
    }

    /**
     * Called for the adapter's refresh. It rebuilds the summary and list from the scanner's
     * current result, just like a finished scan.
     */
    @Override
    public void onRefresh() {
        onScanFinished();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        // Child clicks during a scan or a clean are ignored. Returning false leaves the default
        // handling in place.
        boolean isIgnore = (state == ScanState.STATE_SCANNING || state == ScanState.STATE_CLEANING);
        if (!isIgnore) {
            TrashListAdapter adapter = (TrashListAdapter) parent.getExpandableListAdapter();
            TrashGroup group = adapter.getGroups().get(groupPosition);
            TrashItem item = (TrashItem) group.getChildren().get(childPosition);
            showItemDetailDialog(item);
        }
        return false;
    }

    /**
     * Each of the three item kinds fills the title, message, path, size and file date. Cache items
     * show a dialog only when they are APP_TRASH_FILE entries backed by a ScanResultItem; any
     * other item opens nothing.
     */
    private void showItemDetailDialog(TrashItem trashItem) {
        final CommonDialog cd = new CommonDialog(this.context);
        View messageView = LayoutInflater.from(this).inflate
                (AppResources.LayoutIds.common_dialog_message, null);
        cd.setContentView(messageView);
        cd.setPositiveButton(AppResources.StringIds.common_ok, null);
        TextView message = (TextView) messageView.findViewById(AppResources.IdResources.message);
        TextView path = (TextView) messageView.findViewById(AppResources.IdResources.message_path);
        TextView size = (TextView) messageView.findViewById(AppResources.IdResources.message_size);
        TextView date = (TextView) messageView.findViewById(AppResources.IdResources.message_time);

        // the dialog content depends on the item type
        if (trashItem instanceof ApkTrash.Item) {
            ApkTrash.Item apkTrashItem = (ApkTrash.Item) trashItem;
            cd.setTitle(AppResources.StringIds.useless_apk_trash_item);
            message.setText(Html.fromHtml(getString(AppResources.StringIds.trash_clean_apk_dialog_message,
                    apkTrashItem.getTitle())));
            path.setText(Html.fromHtml(getString(AppResources.StringIds.trash_clean_path, apkTrashItem.resultItem.path)));
            size.setText(Html.fromHtml(getString(AppResources.StringIds.trash_clean_size,
                    SizeFormatter.format(apkTrashItem.entry.size))));
            File apkFile = new File(apkTrashItem.resultItem.path);
            // File.lastModified returns 0 for a missing file, so such items show the epoch date.
            String dateString = new SimpleDateFormat("yyyy-MM-dd").format(new Date(apkFile.lastModified()));
            date.setText(Html.fromHtml(getString(AppResources.StringIds.trash_clean_date, dateString)));
            cd.show();
        } else if (trashItem instanceof ResidualTrash.Item) {
            ResidualTrash.Item residualTrashItem = (ResidualTrash.Item) trashItem;
            cd.setTitle(AppResources.StringIds.residual_uninstall_trash_item);
            message.setText(Html.fromHtml(context.getString(AppResources.StringIds.trash_clean_app_residual_dialog_message,
                    residualTrashItem.getTitle())));
            size.setText(Html.fromHtml(getString(AppResources.StringIds.trash_clean_size,
                    SizeFormatter.format(residualTrashItem.getSize()))));
            path.setText(Html.fromHtml(getString(AppResources.StringIds.trash_clean_path, residualTrashItem.resultItem.path)));
            File residualTrashFile = new File(residualTrashItem.resultItem.path);
            String dateString = new SimpleDateFormat("yyyy-MM-dd").format(new Date(residualTrashFile.lastModified()));
            date.setText(Html.fromHtml(getString(AppResources.StringIds.trash_clean_date, dateString)));
            cd.show();
        } else if (trashItem instanceof CacheTrashItem) {
            CacheTrashItem cacheTrashItem = (CacheTrashItem) trashItem;
            TrashEntry entry = cacheTrashItem.entry;
            if (entry.type == TrashType.APP_TRASH_FILE && entry instanceof ScanResultItem) {
                ScanResultItem resultItem = (ScanResultItem) entry;
                cd.setTitle(AppResources.StringIds.cache_trash_item);
                message.setText(Html.fromHtml(getString(AppResources.StringIds.trash_clean_app_cache_dialog_content,
                        resultItem.appName, resultItem.versionName)));
                size.setText(Html.fromHtml(getString(AppResources.StringIds.trash_clean_size,
                        SizeFormatter.format(resultItem.size))));
                path.setText(Html.fromHtml(getString(AppResources.StringIds.trash_clean_path, resultItem.path)));
                File cacheResourceFile = new File(resultItem.path);
                String dateString = new SimpleDateFormat("yyyy-MM-dd").format(
                        new Date(cacheResourceFile.lastModified()));
                date.setText(Html.fromHtml(getString(AppResources.StringIds.trash_clean_date, dateString)));
                cd.show();
            }
        }
    }

    /**
     * Toggles the group itself and returns true, consuming the click.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (trashListView.isGroupExpanded(groupPosition)) {
            trashListView.collapseGroup(groupPosition);
        } else {
            trashListView.expandGroup(groupPosition);
        }
        return true;
    }

    /**
     * Ignored during a scan. Otherwise the circle shows the total size and the button shows the
     * selected size; a selection of 0 disables the button and stops its wave.
     */
    @Override
    public void refreshBottomButton() {
        if (state == ScanState.STATE_SCANNING) {
            return;
        }
        long totalSize = trashSummary != null ? trashSummary.getTotalSize() : 0;
        long selectedSize = trashSummary != null ? trashSummary.getSelectedSize() : 0;
        boolean hasSelected = selectedSize > 0;
        String sizeText = SizeFormatter.format(selectedSize);

        trashCleanLayout.setTrashSize(totalSize);
        circleView.setTrashSize(totalSize);
        circleView.invalidate();
        bottomButton.setText(getString(AppResources.StringIds.trash_clean_oneshot, hasSelected ? sizeText : ""));
        bottomButton.setEnabled(hasSelected);
        if (hasSelected)
            bottomButton.startWave();
        else
            bottomButton.stopWave();
    }

    /**
     * Back does nothing while the result page is entering or the perfect view shows. Outside a
     * scan or clean it goes to handleBack; during one it asks before stopping.
     */
    @Override
    public void onBackPressed() {
        if (state == ScanState.STATE_RESULT_ENTERING) {
            return;
        }
        if (state == ScanState.STATE_PERFECT_SHOW) {
            return;
        }
        boolean isScanningOrCleaning = (state == ScanState.STATE_SCANNING || state == ScanState.STATE_CLEANING);
        if (!isScanningOrCleaning) {
            handleBack();
            return;
        }
        // The dialog is built once; its text and buttons follow the state each time it shows.
        if (stopDialog == null) {
            stopDialog = new CommonDialog(this.context);
        }
        String title = "";
        String message = "";
        if (state == ScanState.STATE_CLEANING) {
            title = getString(AppResources.StringIds.trash_clean_stopped_dialog_title);
            message = getString(AppResources.StringIds.trash_clean_stopped_dialog_content);
        } else if (state == ScanState.STATE_SCANNING) {
            title = getString(AppResources.StringIds.trash_scan_stopped_dialog_title);
            message = getString(AppResources.StringIds.trash_scan_stopped_dialog_content);
        }
        stopDialog.setTitleText(title);
        stopDialog.setIconResource(AppResources.DrawableResources.common_residua);
        stopDialog.setMessage(message);
        stopDialog.setPositiveButton(0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (stopDialog != null) {
                            stopDialog.dismiss();
                        }
                        AnalyticsLogger.logEvent(application, "fun", "click", "stop_dialog_ok");
                        // Stopping a clean jumps the circle to speed 360 and finishes it now.
                        // Stopping a scan cancels the scanner, whose finish callback then takes
                        // over.
                        if (state == ScanState.STATE_CLEANING) {
                            circleView.setCleanSpeed(360);
                            onCleanFinished();
                            backgroundColorAnimator.animateTo(ColorAnimator.computeColor(context, 0, 1));
                            backgroundColorAnimator.start();
                        } else if (state == ScanState.STATE_SCANNING && trashScanner != null) {
                            trashScanner.cancel(true);
                        }
                    }
                });
        stopDialog.setNegativeButton(0, null);

        if (stopDialog != null) {
            stopDialog.show();
        }
    }

    /**
     * On the first-page card, back only closes the card and clears the ad state, and only when the
     * interstitial is ready. From a scan or result, back returns to the first-page card.
     */
    private void handleBack() {
        if (homePageScan.getVisibility() == View.VISIBLE) {
            if (isInterstitialReady()) {
                if (resultCardController != null) {
                    resultCardController.close();
                }
                application.getAdState().setReady(false);
                if (resultShown) {
                    AnalyticsLogger.logEvent(application, "fun", "finish", "application_trash_result");
                }
            }
        } else {
            if ((state == ScanState.STATE_SCAN_FINISHED || state == ScanState.STATE_RESULT_SHOW) || isResultPageVisible()) {
                showFirstPageScan();
                application.getTriggerService().markCompleted(AdPlacement.HOME_TRASH_COMPLETED);
                if (state == ScanState.STATE_SCAN_FINISHED) {
                    AnalyticsLogger.logEvent(application, "fun", "show", "home_from_trash_result");
                }
            }
        }
    }

    /**
     * Adds to the stored lifetime total, so a stored 10 MB plus this clean's 8 MB saves 18 MB.
     */
    private void addTrashSize(Context context, long size) {
        long allSize = ScanPreferences.getTotalCleanedSize(context) + size;
        ScanPreferences.setTotalCleanedSize(context, allSize);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An entry source already above 0 is kept; only a 0 source takes the new intent's extra.
        boolean modify = true;
        if (intent != null) {
            if (entrySource > 0) {
                modify = false;
            }
            if (modify) {
                entrySource = intent.getIntExtra("extra.cleanmaster.from", 0);
            }

        }

        if (wholeLayout != null) {
            wholeLayout.setBackgroundDrawable(wholeLayout.getBackground());
        }
        checkEntrySource();

        if (entrySource == 3 || entrySource == 4) {
            TrashStatsReporter.getInstance(CleanApplication.getInstance()).flush();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (stopDialog != null) {
            if (stopDialog.isShowing()) {
                stopDialog.dismiss();
            }
            stopDialog = null;
        }
        ScanSessionManager.getInstance().end();
    }

    /**
     * Enters STATE_RESULT_ENTERING until the base class calls onResultReady. getCardPageType
     * always returns MultiCardPage here, so the multi-card page shows.
     */
    private void showResultPage() {
        state = ScanState.STATE_RESULT_ENTERING;
        resultShown = true;
        AnalyticsLogger.logEvent(application, "fun", "show", "trash_result");
        ResultSingleActivity.CardPageType type = getCardPageType();
        switch (type) {
            case MultiCardPage:
                showMultiCardPage();
                break;
            case SingleCardPage:
                showSingleCardPage();
                break;
        }
    }

    @Override
    protected void onResultReady() {
        // The result page has appeared, so state becomes STATE_RESULT_SHOW and back presses work
        // again.
        wholeLayout.setBackgroundResource(AppResources.ColorIds.common_background_blue);
        state = ScanState.STATE_RESULT_SHOW;
    }


    @Override
    protected void fillResultHeader() {
        // With 20 MB scanned and 8 MB cleaned, 12 MB is stored as the last trash size, while the
        // header shows the 8 MB cleaned. A total of 0 shows the no-trash text.
        long totalSize = totalTrashSize - cleanedSize;
        ResultSingleActivity.CardPageType type = getCardPageType();
        switch (type) {
            case MultiCardPage:
                if (totalTrashSize > 0) {
                    String content = getString(AppResources.StringIds.header_title, SizeFormatter.format(cleanedSize));
                    multiCardPage.setHeadTitle(Html.fromHtml(content));
                } else {
                    multiCardPage.setHeadTitle(getString(AppResources.StringIds.scan_end_no_trash));
                }
                break;
            case SingleCardPage:
                if (totalTrashSize > 0) {
                    String[] parts = SizeFormatter.formatParts(cleanedSize);
                    singleCardPage.setDisplayResult(parts[0], parts[1]);
                } else {
                    singleCardPage.setDisplayResult("", getString(AppResources.StringIds.scan_end_no_trash));
                }
                break;
        }
        ScanPreferences.setLastTrashSize(CleanApplication.getInstance(), totalSize);
    }

    @Override
    protected void resetScanView() {
        backgroundColorAnimator.setColor(ColorAnimator.computeColor(context, 0, 1));
        trashCleanLayout.setVisibility(View.GONE);
    }

    @Override
    protected void reportOptimize() {
        // Records whether this clean removed anything.
        OptimizeChecker.recordResult(hasCleanedTrash);
    }

    @Override
    protected ResultPageCallback getLifecycleCallback() {
        return resultPageCallback;
    }

    @Override
    protected AdPlacement getAdPlacement() {
        return AdPlacement.HOME_TRASH_COMPLETED;
    }


    @Override
    public CardPageType getCardPageType() {
        return CardPageType.MultiCardPage;
    }

    /**
     * Swaps the scan or result view for the first-page card, filled with a gradient from the size
     * colors. The stored last trash size changes here only when a scan result is still waiting to
     * be cleaned.
     */
    private void showFirstPageScan() {
        postEvent(new ResultPageEvent());

        this.showingFirstPage = true;

        hideCardPages();
        resetScanView();

        long modelSize = 0;
        if (state == ScanState.STATE_SCAN_FINISHED) {
            if (trashSummary != null) {
                modelSize = trashSummary.getTotalSize();
            }
            ScanPreferences.setLastTrashSize(CleanApplication.getInstance(), modelSize);
        }


        // show first page scan
        contentLayout.setVisibility(View.INVISIBLE);
        homePageScan.setVisibility(View.VISIBLE);
        homePageScan.setClickable(true);
        updateAutoCleanTip();

        // for background transitions
        int startColor = ColorAnimator.computeColor(context, modelSize, 1);
        int endColor = ColorAnimator.computeColor(context, modelSize, 3);
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{startColor, endColor});
        wholeLayout.setBackground(drawable);

        // The card's action clears the ad state and sets STATE_RESULT_SHOW before calling onReady,
        // which fades back into the clean flow.
        resultCardController = new ResultCardController(wholeLayout, this, new CardActionListener() {
            @Override
            public void onAction() {
                application.getAdState().setReady(false);
                homePageScan.setClickable(false);
                resultCardController.close();
                state = ScanState.STATE_RESULT_SHOW;
                getLifecycleCallback().onReady();
            }
        });
        // Blue after a clean, yellow otherwise. The card stays disabled while an uncleaned scan
        // result is waiting.
        CardTheme theme = hasCleanedTrash ? CardTheme.BLUE : CardTheme.YELLOW;
        resultCardController.setTheme(theme);
        resultCardController.setEnabled(state != ScanState.STATE_SCAN_FINISHED);
        wholeLayout.findViewById(AppResources.IdResources.function_item_battery).setOnClickListener(this);
        wholeLayout.findViewById(AppResources.IdResources.function_item_cpu).setOnClickListener(this);
        wholeLayout.findViewById(AppResources.IdResources.function_item_booster).setOnClickListener(this);

    }

    /**
     * Hides both card pages and drops the references, so later null checks such as the one in
     * onCleanButtonClick skip them.
     */
    private void hideCardPages() {
        if (multiCardPage != null) {
            multiCardPage.setVisibility(View.GONE);
            multiCardPage = null;
        }
        if (singleCardPage != null) {
            singleCardPage.setVisibility(View.GONE);
            singleCardPage = null;
        }
    }

    /**
     * Each of the three icons shows its normal or "over" image, and the "over" state is recorded
     * through SceneReporter whenever the check fails.
     */
    public void refreshFunctionIcons() {
        boolean cpuOK = SceneReporter.isCpuCooled(context);
        ((ImageView) findViewById(AppResources.IdResources.cpu_icon)).setImageResource(cpuOK ? AppResources.DrawableResources.function_item_cpu : AppResources.DrawableResources.function_cpu_over);

        if (!cpuOK) {
            SceneReporter.markFunctionOver(context, FunctionType.CPUOVER);
        }

        boolean batteryOk = SceneReporter.isFunctionOk(context, FunctionType.BATTERY);
        ((ImageView) findViewById(AppResources.IdResources.battery_icon)).setImageResource(batteryOk ? AppResources.DrawableResources.function_item_battery : AppResources.DrawableResources.function_battery_over);
        if (!batteryOk) {
            SceneReporter.markFunctionOver(context, FunctionType.BATTERYOVER);
        }

        boolean boosterOk = SceneReporter.isFunctionOk(context, FunctionType.BOOSTEROVER);
        ((ImageView) findViewById(AppResources.IdResources.booster_icon)).setImageResource(boosterOk ? AppResources.DrawableResources.function_item_booster : AppResources.DrawableResources.function_item_booster_over);
        if (!boosterOk) {
            SceneReporter.markFunctionOver(context, FunctionType.BOOSTEROVER);
        }

    }

    private void prepareData() {
    }

}
