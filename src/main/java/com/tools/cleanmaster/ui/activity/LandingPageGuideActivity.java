/*
 * Shows a landing page for one device-problem scene named in the launching intent, then offers a
 * one-tap cleanup. onCreateContent binds the views, shows the loading layout and reads the scene.
 * It then starts one of two background loads: one app's info for the screen-off network scene, or
 * a running-app scan for every other scene. The result is drawn into guideContainer; if nothing
 * was found, showPerfectView posts a delayed message that plays a completion animation and then
 * shows the card page. Clicking the card's bottom area kills the found processes, animates them
 * away and ends on that same completion path. pageMode, runningApps and runAppInfo carry state
 * from the load step to the click handler.
 */
package com.tools.cleanmaster.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.smart.AdPlacement;
import com.smart.ActivityHelper;
import com.smart.AppInfoLoader;
import com.smart.AppResources.AnimResources;
import com.smart.AppResources.ColorIds;
import com.smart.AppResources.DrawableResources;
import com.smart.AppResources.IdResources;
import com.smart.AppResources.LayoutIds;
import com.smart.AppResources.StringIds;
import com.smart.AnimationEndAdapter;
import com.smart.AnimationHelper;
import com.smart.BackgroundTask;
import com.smart.BatteryExtendTime;
import com.smart.MemoryCalculator;
import com.smart.OptimizeChecker;
import com.smart.RunAppInfo;
import com.smart.RunningApp;
import com.smart.RunningAppScanner;
import com.smart.SceneAnalytics;
import com.smart.SceneReporter;
import com.smart.SceneType;
import com.smart.TitleBuilder;
import com.tools.cleanmaster.ui.base.ResultSingleActivity;
import com.tools.cleanmaster.ui.view.LoadingInsideLayout;
import com.tools.cleanmaster.ui.view.landingpage.LandingPageRunAppBackView;

import java.util.ArrayList;
import java.util.List;

/**
 * Landing Page 包括向导与广告在内的融合展示页面。
 */
@SuppressLint("MissingPermission")
public class LandingPageGuideActivity extends ResultSingleActivity implements
		View.OnClickListener {

	/**
	 * Single-app page mode, chosen only for NETFRQ_SCREENOFF; a click then kills the one package
	 * in runAppInfo.
	 */
	private final static int PAGE_INFO = 2; // 单个应用：锁屏后频繁使用流量
	/**
	 * Running-apps page mode, chosen for every other scene; a click then kills every package in
	 * runningApps.
	 */
	private final static int PAGE_APPS = 1; // 后台应用列表：电量、内存、CPU
	/**
	 * TITLE_PROBLEM is set when the views are bound, and TITLE_SUGGESTION once the perfect view is
	 * shown.
	 */
	private final static int TITLE_PROBLEM = 11; // 标题：发现问题
	private final static int TITLE_SUGGESTION = 12; // 标题：优化建议
	private LinearLayout featureContainer;
	private FrameLayout guideContainer;
	private View perfectCardLayout;
	private LottieAnimationView perfectAnimView;
	private ImageView warnIcon;
	private TextView warnText;
	private TextView refreshText;
	/**
	 * Set in readSceneFromIntent and read by onClick; any other value falls to onClick's default
	 * branch, which only shows the perfect view.
	 */
	private int pageMode;
	/**
	 * Holds the creation time in milliseconds until onDestroy replaces it with the elapsed time.
	 */
	private long startTime;
	/**
	 * Set by showRunAppInfo; the PAGE_INFO click kills its packageName, so it must be loaded
	 * before that card can be clicked.
	 */
	private RunAppInfo runAppInfo;
	/**
	 * Clickable area of whichever card is currently shown; onClick compares by identity, so each
	 * newly built card reassigns it.
	 */
	private View bottomContentView;

	/**
	 * Parsed from the intent; a null value makes onCreateContent finish before any scene resources
	 * are bound.
	 */
	protected SceneType sceneType;
	/**
	 * Card built by showRunAppInfo; the slide-out animation runs on it.
	 */
	private View runAppCard;
	private LoadingInsideLayout loadingLayout;

	/**
	 * titleText and subtitleText are filled per scene by bindSceneResources and rendered through
	 * Html.fromHtml; on the single-app page the subtitle is also a format string taking the app
	 * name.
	 */
	private String titleText;
	private String subtitleText;
	private String appTipText;
	/**
	 * A value of 0 leaves warnIcon unchanged, because both card builders only apply it when it is
	 * greater than zero.
	 */
	private int headerIconRes;
	/**
	 * Written on the UI thread in showRunningApps and read by the background kill task; both
	 * places lock LandingPageGuideActivity.class.
	 */
	private List<RunningApp> runningApps;

	/**
	 * Created in showAppBackView; killRunningApps plays its animation, so a PAGE_APPS click needs
	 * it built first.
	 */
	private LandingPageRunAppBackView runAppBackView;

	@Override
	protected void fillResultHeader() {
		// The inherited multi-card page may not exist yet, so the header title is only set when it
		// does.
		if (multiCardPage != null) {
			multiCardPage.setHeadTitle(getString(StringIds.landingpage_header_title));
		}
	}

	@Override
	protected void setupTitleBar() {
		// The feature container stays hidden until a result card is drawn and makes it visible
		// again.
		featureContainer.setVisibility(View.GONE);
	}

	/**
	 * ************************************************************************
	 * Ads 广告相关
	 * ***********************************************
	 * *************************
	 */

	@Override
	protected AdPlacement getAdPlacement() {
		return AdPlacement.LANDING;
	}

	@Override
	public CardPageType getCardPageType() {
		// Because this returns MultiCardPage, the end of the completion animation posts the
		// delayed multi-card message rather than taking the single-card branch.
		return CardPageType.MultiCardPage;
	}

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		setContentView(LayoutIds.landing_page_guide_layout);
		ActivityHelper.setStatusBarColor(this, 0);
		startTime = System.currentTimeMillis();
		// bindViews must run before showLoading, because that is where loadingLayout is looked up.
		bindViews();
		// The loading layout is shown before the scene is read, since reading it already starts
		// the background load that later hides it.
		showLoading();
		readSceneFromIntent();
		// An unknown or missing scene key ends the activity here; switching on a null enum in
		// bindSceneResources would throw NullPointerException.
		if (sceneType == null) {
			finish();
			return;
		}
		// This first binding fills extras and texts early; each load result binds them again
		// before drawing.
		bindSceneResources();
	}

	/**
	 * 从Intent中读取场景参数
	 * -------------------------------------------------------------------------
	 */
	private void readSceneFromIntent() {
		Intent intent = getIntent();
		sceneType = SceneType.fromKey(intent
				.getStringExtra("com.optimizer.module.scene.scene_type"));
		if (sceneType == null)
			return;

		// Only this scene reads the "pkg" extra and loads a single app; all others scan the
		// running apps.
		if (SceneType.NETFRQ_SCREENOFF == sceneType) {
			pageMode = PAGE_INFO;
			String pkg = intent.getStringExtra("pkg");
			loadRunAppInfo(pkg);
		} else {
			pageMode = PAGE_APPS;
			loadRunningApps();
		}
	}

	/**
	 * 场景资源绑定
	 * -------------------------------------------------------------------------
	 */
	private void bindSceneResources() {
		// Fills the inherited extras bundle with icon, background and scene values for the result
		// card, and sets the texts and header icon. It runs up to twice per load, so the scanning
		// scenes rescan each time. Scenes without a case leave every field unchanged.
		switch (sceneType) {
			case BATTERY_LOW:
				extras.putInt("icon", DrawableResources.battery_icon);
				extras.putInt("bg", DrawableResources.new_res_battery);
				// The estimate is cast to int before it is stored as "extend_time".
				int hours = (int) BatteryExtendTime.estimate(getContentResolver());
				extras.putInt("extend_time", hours);

				titleText = getString(StringIds.landing_page_low_battery_func);
				subtitleText = getString(StringIds.landing_page_low_battery_func_tip);
				headerIconRes = DrawableResources.icon_land_battery_fast;

				break;
			case BAT_SHARPDEC:
				// This scan is separate from the one in loadRunningApps; only its count is stored.
				ArrayList<RunningApp> drainingApps = RunningAppScanner.scan(getApplication(), true);
				extras.putInt("icon", DrawableResources.speed_icon);
				extras.putInt("bg", DrawableResources.new_res_battery);
				extras.putInt("apps_count", drainingApps.size());

				titleText = getString(StringIds.battery_sharpdec_title_red);
				subtitleText = getString(StringIds.landingpage_basharpdec_des);
				headerIconRes = DrawableResources.icon_land_battery_low;
				break;
			case NETFRQ_SCREENOFF:
				extras.putInt("icon", DrawableResources.screenoff_icon);
				extras.putInt("bg", DrawableResources.new_res_pillar);

				titleText = getString(StringIds.netflow_screenoff_title);
				subtitleText = getString(StringIds.landing_page_frequent_network_func_tip);
				appTipText = getString(StringIds.landing_page_frequent_network_app_tip);
				headerIconRes = DrawableResources.landing_page_warning;
				break;
			case BG_CPU_OVERLOAD:
				ArrayList<RunningApp> cpuApps = RunningAppScanner.scan(getApplication(), true);
				extras.putInt("apps_count", cpuApps.size());
				extras.putInt("icon", DrawableResources.speed_icon);
				extras.putInt("bg", DrawableResources.new_res_battery);

				// The app count fills the title's format argument, so three apps insert "3".
				titleText = getString(StringIds.backgroundtask_title,
						String.valueOf(cpuApps.size()));
				subtitleText = getString(StringIds.landingpage_apps_des);
				headerIconRes = DrawableResources.icon_land_cpuhigh;
				break;
			case BG_MEM_OVERLOAD:
				ArrayList<RunningApp> memoryApps = RunningAppScanner.scan(getApplication(), true);
				// The computed total is stored as a long under "mem_count", while the other scenes
				// store int values.
				long memorySize = MemoryCalculator.calculate(LandingPageGuideActivity.this, memoryApps);

				extras.putInt("icon", DrawableResources.speed_icon);
				extras.putInt("bg", DrawableResources.new_res_battery);
				extras.putLong("mem_count", memorySize);

				titleText = getString(StringIds.landing_page_mem_high_func);
				subtitleText = getString(StringIds.landing_page_mem_high_func_tip);
				headerIconRes = DrawableResources.icon_land_ramhigh;
				break;
		}
	}

	private void bindViews() {
		// The first title reports a problem; showPerfectView later switches it to the suggestion
		// title.
		setPageTitle(TITLE_PROBLEM);

		loadingLayout = (LoadingInsideLayout) findViewById(IdResources.loading);
		featureContainer = (LinearLayout) findViewById(IdResources.lp_feature_container);
		guideContainer = (FrameLayout) findViewById(IdResources.lp_guide_container);
		perfectCardLayout = findViewById(IdResources.lp_loading_card_perfect_rl);
		perfectAnimView = (LottieAnimationView) findViewById(IdResources.lp_loading_card_perfect_view);

		warnIcon = (ImageView) findViewById(IdResources.lp_top_panel_img_warn);
		warnText = (TextView) findViewById(IdResources.lp_top_panel_txt_warn);
		refreshText = (TextView) findViewById(IdResources.pull_to_refresh_text);
	}

	// 获取后台高频使用网络APP信息 ----------------------------------
	private void loadRunAppInfo(final String packageName) {
		// Loads the app info off the UI thread; a NameNotFoundException leaves the result null,
		// and onPostExecute turns null into the perfect view.
		new BackgroundTask<Void, Void, RunAppInfo>() {
			@Override
			protected RunAppInfo doInBackground(Void... params) {
				RunAppInfo item = null;
				try {
					item = AppInfoLoader.loadAppInfo(packageName);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				return item;
			}

			@Override
			protected void onPostExecute(RunAppInfo result) {
				hideLoading();
				if (result == null) {
					showPerfectView();
				} else {
					showRunAppInfo(result);
				}
			}
		}.execute();
	}

	// 获取全部后台运行APP列表 --------------------------------------
	private void loadRunningApps() {
		// Scans the running apps in the background, then sleeps 1000 ms so the result arrives at
		// least a second after the scan; an interrupted sleep is ignored and the scan is still
		// returned.
		new BackgroundTask<Void, Void, ArrayList<RunningApp>>() {
			@Override
			protected ArrayList<RunningApp> doInBackground(Void... params) {
				ArrayList<RunningApp> apps = RunningAppScanner.scan(getApplication(), true);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
				return apps;
			}

			@Override
			protected void onPostExecute(ArrayList<RunningApp> result) {
				hideLoading();
				// showRunningApps decides between the app list and the perfect view.
				showRunningApps(result);
			}
		}.execute();
	}

	/**
	 * 动画
	 * -------------------------------------------------------------------------
	 */
	private void showPerfectAnimation() {
		// Shows the completion card and plays its animation; the listener picks the next page when
		// the animation ends.
		perfectCardLayout.setVisibility(View.VISIBLE);
		perfectAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				switch (getCardPageType()) {
					case MultiCardPage:
						// Waits 500 ms after the animation before handleMessage shows the
						// multi-card page.
						sendEmptyMessageDelayed(IdResources.msg_delay_display_multi_card, 500);
						break;
					case SingleCardPage:
						featureContainer.setVisibility(View.GONE);
						perfectAnimView.setVisibility(View.GONE);
						perfectCardLayout.setVisibility(View.GONE);
						// Hides the guide views and passes the scene and the extras filled by
						// bindSceneResources to the single-card page.
						showSingleCardPage(sceneType, extras);
						break;
				}
			}
		});
		AnimationHelper.playLottie(this, perfectAnimView, "function_complete", true);
	}

	/**
	 * 消息
	 * -------------------------------------------------------------------------
	 */
	@Override
	public void handleMessage(Message msg) {
		// Messages are matched by what: the perfect-view message, posted 200 ms after
		// showPerfectView, starts the animation; the multi-card message, posted 500 ms after it
		// ends, shows the cards; the ad-loaded message refreshes the adapter only if one exists.
		super.handleMessage(msg);
		if (msg.what == IdResources.msg_delay_display_multi_card) {
			showMultiCardPage();
		} else if (msg.what == IdResources.msg_delay_display_perfect_view) {
			showPerfectAnimation();
		} else if (msg.what == IdResources.msg_ad_landing_scene_loaded && commonAdapter != null) {
			commonAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 显示后台APP信息
	 * -------------------------------------------------------------------------
	 */
	private void showRunningApps(final List<RunningApp> apps) {
		// A null or empty scan means there is nothing to clean, so the completion path runs
		// instead of a list.
		if (apps == null || apps.isEmpty()) {
			showPerfectView();
		} else {
			// Same lock as the kill task, so that task never sees the field change partway through
			// its loop.
			synchronized (LandingPageGuideActivity.class) {
				runningApps = apps;
			}

			// Binds again so the texts and extras exist before showAppBackView uses titleText and
			// subtitleText.
			bindSceneResources();

			showAppBackView(apps, titleText, subtitleText);
		}
	}

	/**
	 * 显示后台APP信息
	 * -------------------------------------------------------------------------
	 */
	private void showRunAppInfo(final RunAppInfo info) {
		// Guards direct callers; loadRunAppInfo already routes null to the perfect view.
		if (info == null) {
			showPerfectView();
			return;
		}

		runAppInfo = info;

		bindSceneResources();

		featureContainer.setVisibility(View.VISIBLE);
		warnText.setText(Html.fromHtml(titleText));

		String appNameString = info.getAppName();
		// The app name fills subtitleText's format argument before the HTML is parsed.
		refreshText.setText(Html.fromHtml(String.format(subtitleText, appNameString)));

		LayoutInflater inflater = getLayoutInflater();
		// Inflated without a parent, so the root's layout params are ignored when it is added to
		// guideContainer.
		View appView = inflater.inflate(LayoutIds.landing_page_app_run_back_one, null);
		Drawable icon = info.getIcon();
		// Apps without an icon fall back to the platform's default app icon.
		if (icon == null) {
			icon = getResources().getDrawable(android.R.drawable.sym_def_app_icon);
		}

		if (headerIconRes > 0) {
			warnIcon.setImageResource(headerIconRes);
		}

		runAppCard = appView;
		ImageView iconView = (ImageView) appView.findViewById(IdResources.lp_app_run_back_one_icon);
		iconView.setImageDrawable(icon);

		// This card's bottom area becomes the click target that onClick compares against.
		bottomContentView = appView.findViewById(IdResources.bottom_content);
		bottomContentView.setOnClickListener(this);

		// Clears any earlier card so only one is shown.
		guideContainer.removeAllViews();
		guideContainer.addView(appView);

		// root_content may be absent from the layout; the background only changes when it is
		// found.
		View view = findViewById(IdResources.root_content);
		if (view != null) {
			view.setBackgroundResource(DrawableResources.single_result_bg);
		}
	}

	// region 动画背景
	private void showAppBackView(List<RunningApp> appsInfo, String title, String subtitle) {
		featureContainer.setVisibility(View.VISIBLE);
		if (headerIconRes > 0) {
			warnIcon.setImageResource(headerIconRes);
		}
		warnText.setText(Html.fromHtml(title));
		refreshText.setText(Html.fromHtml(subtitle));
		// Built with the application context and added in place of any earlier card.
		runAppBackView = new LandingPageRunAppBackView(getApplicationContext());

		// Its bottom area becomes the click target, as on the single-app card.
		bottomContentView = runAppBackView.findViewById(IdResources.bottom_content);
		bottomContentView.setOnClickListener(this);

		guideContainer.removeAllViews();
		guideContainer.addView(runAppBackView);
		// The icons of the scanned apps are set only after the view is attached.
		runAppBackView.setAppIcons(appsInfo);

		View view = findViewById(IdResources.root_content);
		if (view != null) {
			view.setBackgroundResource(ColorIds.title_background);
		}
	}

	// endregion

	/**
	 * 没有发现问题画面
	 * -------------------------------------------------------------------------
	 */
	private void showPerfectView() {
		// Switches the title, hides the problem header and posts the message whose handler starts
		// the completion animation 200 ms later.
		setPageTitle(TITLE_SUGGESTION);
		featureContainer.setVisibility(View.GONE);
		sendEmptyMessageDelayed(IdResources.msg_delay_display_perfect_view, 200);
	}

	private void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
	}

	private void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * 杀死后台Apps
	 * -------------------------------------------------------------------------
	 */
	private void killRunningApps() {
		// Kills each package in runningApps in the background while holding the class lock; the
		// Boolean result is always false and is not used. The back-view animation is started right
		// after the task is queued, so it runs alongside the kills rather than after them.
		new BackgroundTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				synchronized (LandingPageGuideActivity.class) {
					ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
					if (runningApps != null) {
						for (int k = 0; k < runningApps.size(); k++) {
							RunningApp runningApp = runningApps.get(k);
							activityManager.killBackgroundProcesses(runningApp.packageName);
						}
					}
				}
				return false;
			}
		}.execute();

		// region 动画
		runAppBackView.playAnimation(new LandingPageRunAppBackView.EndListener() {
			@Override
			public void onFinished() {
				// The completion path starts only when the back-view animation reports that it has
				// finished.
				showPerfectView();
			}
		});
		// endregion
	}

	/**
	 * 向左滑动消失动画
	 * -------------------------------------------------------------------------
	 */
	private void playSlideOutAnimation() {
		// Slides the single-app card out to the left; when the animation ends, the completion path
		// starts.
		Animation slideOutAnimation = AnimationUtils.loadAnimation(this, AnimResources.slide_left_fade_out);
		slideOutAnimation.setAnimationListener(new AnimationEndAdapter() {
			@Override
			public void onAnimationEnd(Animation animation) {
				super.onAnimationEnd(animation);
				showPerfectView();
			}
		});
		// runAppCard is set only by showRunAppInfo, so this is reached only from the PAGE_INFO
		// click.
		runAppCard.startAnimation(slideOutAnimation);
	}

	/**
	 * 标题
	 * -------------------------------------------------------------------------
	 */
	private void setPageTitle(int type) {
		// For the suggestion title, OptimizeChecker chooses between the optimized text and the
		// suggestion text; any other type leaves the title unchanged.
		switch (type) {
			case TITLE_PROBLEM:
				TitleBuilder.create(this, IdResources.main_title, StringIds.landing_page_title_problem_found).show();
				break;
			case TITLE_SUGGESTION:
				if (OptimizeChecker.isOptimized(this)) {
					TitleBuilder.create(this, IdResources.main_title, StringIds.landing_page_title_optimized).show();
				} else {
					TitleBuilder.create(this, IdResources.main_title, StringIds.landing_page_title_suggestion).show();
				}
				break;
		}
	}

	/**
	 * 生命周期
	 * -------------------------------------------------------------------------
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Turns the start timestamp into the page's lifetime in milliseconds.
		startTime = System.currentTimeMillis() - startTime;

		hideLoading();
	}

	// region Interface Click Listener
	@SuppressLint("MissingPermission")
	@Override
	public void onClick(View v) {
		// Only the bottom area of the currently shown card triggers cleanup.
		if (v == bottomContentView) {
			SceneAnalytics.track(AdPlacement.LANDING_INTERSTITIAL);

			// The mode chosen in readSceneFromIntent picks the cleanup action.
			switch (pageMode) {
				case PAGE_APPS:
					killRunningApps();
					break;
				case PAGE_INFO:
					ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
					// Kills the single package on the UI thread, then starts the slide-out, which
					// leads to the perfect view.
					activityManager.killBackgroundProcesses(runAppInfo.packageName);
					playSlideOutAnimation();
					break;
				default:
					showPerfectView();
					break;
			}

			// The clean is reported per scene only when the scene is known.
			if (sceneType != null) {
				SceneReporter.reportClean(this, sceneType);
			}
		}
	}
	// endregion

}
