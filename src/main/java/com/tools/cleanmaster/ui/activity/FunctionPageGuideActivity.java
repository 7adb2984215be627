/*
 * Runs one device task (booster, battery or CPU cooling, each in a plain or an over type) on a
 * guide page, then moves to an ad-backed result page. The type from the intent picks the card
 * view, the card controller and three ad placements. The controller's listener callbacks drive the
 * loading view and the bottom button, and onDismiss starts a chain of handler messages. That chain
 * shows a Lottie completion card and then, depending on whether the interstitial has loaded or
 * failed, shows the interstitial and the result page. bindCardContent fills the inherited extras
 * bundle with type-specific icons and counts.
 */
package com.tools.cleanmaster.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.smart.AdPlacement;
import com.smart.StatisticsController;
import com.smart.AnalyticsLogger;
import com.smart.ActivityHelper;
import com.smart.AppResources.ColorIds;
import com.smart.AppResources.IdResources;
import com.smart.AppResources.LayoutIds;
import com.smart.AppResources.StringIds;
import com.smart.AppResources.drawable;
import com.smart.FunctionProcessBatteryController;
import com.smart.FunctionProcessBoosterController;
import com.smart.FunctionProcessCpuCoolController;
import com.smart.FunctionProcessCardController;
import com.smart.FunctionProcessListener;
import com.smart.FunctionType;
import com.smart.CpuCoolHelper;
import com.smart.OptimizeChecker;
import com.smart.RunningApp;
import com.smart.RunningAppScanner;
import com.smart.AnimationHelper;
import com.smart.TitleBuilder;
import com.smart.MemoryCalculator;
import com.tools.ad.adscene.inner.CommonInterstitialScene;
import com.tools.cleanmaster.ui.base.ResultSingleActivity;
import com.tools.cleanmaster.ui.view.LoadingInsideLayout;

import java.util.ArrayList;
import java.util.Locale;

public class FunctionPageGuideActivity extends ResultSingleActivity implements View.OnClickListener {

	private FunctionProcessCardController cardController;
	private Button                        bottomButton;
	private FunctionType                  functionType;

	private RelativeLayout         gradientLayout;
	private LoadingInsideLayout    loadingLayout;
	private View                   functionCardView;
	private View                   featureContainer;
	private String                 buttonText;
	private View                   perfectCardLayout;
	private LottieAnimationView    perfectAnimationView;
	/**
	 * getAdPlacement returns this placement. It is loaded in onFinished (and earlier for plain
	 * types), destroyed in onDestroy, and its id labels every AnalyticsLogger event here.
	 */
	private AdPlacement            completedScene; //completed
	/**
	 * The interstitial is shown from msg_show_interstitial_advert. Its loaded or failed state
	 * arrives as messages and is kept in the two flags below.
	 */
	private AdPlacement            interstitialScene; //interstitial
	private AdPlacement            functionScene; //function
	/**
	 * Copied from onFinished. When bindCardContent runs again it is written into extras as
	 * real_handle for BATTERYOVER and the CPU types.
	 */
	private boolean                realHandle       = true;
	/**
	 * Set once the controller reports onCompleted. onDestroy logs the finish event only when it is
	 * true.
	 */
	private boolean                resultShown      = false;
	private boolean                resultPageShown  = false;
	/**
	 * Both flags are set only by interstitial messages, and they are read when the completion
	 * animation ends.
	 */
	private boolean                interstitialFailed  = false;
	private boolean                interstitialLoaded  = false;

	/**
	 * Picks what follows the completion animation. A loaded interstitial is shown at once, and a
	 * failed one goes straight to hiding the perfect card. While the ad is still pending, the page
	 * waits 2000 ms, and msg_hide_perfect_view then tries the interstitial again 500 ms later.
	 */
	private AnimatorListenerAdapter animationEndListener = new AnimatorListenerAdapter() {
		@Override
		public void onAnimationEnd(Animator animation) {
			if (interstitialLoaded) {
				sendEmptyMessage(IdResources.msg_show_interstitial_advert);
			} else if (interstitialFailed) {
				sendEmptyMessage(IdResources.msg_hide_perfect_view);
			} else {
				sendEmptyMessageDelayed(IdResources.msg_hide_perfect_view, 2000);
			}
		}
	};

	/**
	 * The header title is set only if the base class has created multiCardPage.
	 */
	@Override
	protected void fillResultHeader() {
		if (multiCardPage != null) {
			multiCardPage.setHeadTitle(getString(StringIds.landingpage_header_title));
		}
	}

	/**
	 * Hides the feature container and switches from the transparent guide status bar to the blue
	 * one, with a title that has no back button.
	 */
	@Override
	protected void setupTitleBar() {
		featureContainer.setVisibility(View.GONE);

		ActivityHelper.setStatusBarColor(this, getResources().getColor(ColorIds.common_background_blue));
		TitleBuilder.create(this, IdResources.main_title, StringIds.function_resultpage_title)
		            .show()
		            .hideBack();
	}

	@Override
	protected AdPlacement getAdPlacement() {
		return completedScene;
	}

	@Override
	public ResultSingleActivity.CardPageType getCardPageType() {
		return ResultSingleActivity.CardPageType.MultiCardPage;
	}

	/**
	 * Order matters: views must be bound before loadFunctionItem touches featureContainer and the
	 * button, and loadFunctionItem must set functionType before bindCardContent switches on it.
	 */
	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		setContentView(LayoutIds.function_page_guide_layout);
		ActivityHelper.setStatusBarColor(this, Color.TRANSPARENT);

		initViews();
		showLoading();
		loadFunctionItem();
		if (functionType == null) {
			finish();
			return;
		}
		bindCardContent();

		AnalyticsLogger
				.logEvent(application, "fun", "show",
				                    String.format(Locale.ENGLISH, "function_%s", String.valueOf(
						                    getAdPlacement().getPlaceId())
				                    ));
	}

	/**
	 * The bottom button starts hidden and disabled; onCompleted reveals and enables it.
	 */
	private void initViews() {
		gradientLayout = (RelativeLayout) findViewById(IdResources.bgcolor_gradient);
		loadingLayout = (LoadingInsideLayout) findViewById(IdResources.loading);
		featureContainer = findViewById(IdResources.lp_feature_container);
		perfectCardLayout = findViewById(IdResources.lp_loading_card_perfect_rl);
		perfectAnimationView = (LottieAnimationView) findViewById(IdResources.lp_loading_card_perfect_view);
		bottomButton = (Button) findViewById(IdResources.handler_bottom_btn);
		bottomButton.setOnClickListener(this);
		bottomButton.setEnabled(false);
		bottomButton.setVisibility(View.GONE);
	}

	/**
	 * Reads the type from the item_extea extra and picks the card view, controller and ad
	 * placements for it. It then wires the listener and binds the controller to that view.
	 */
	private void loadFunctionItem() {
		String itemExtra = getIntent().getStringExtra("item_extea");
		functionType = FunctionType.fromValue(itemExtra);
		featureContainer.setVisibility(View.VISIBLE);

		// With no known type, no controller or scenes are set, and the page closes.
		if (functionType == null) {
			return;
		}

		completedScene = null;
		if (functionType == FunctionType.BOOSTEROVER || functionType == FunctionType.BOOSTER) {
			functionCardView = findViewById(IdResources.function_booster);
			cardController = new FunctionProcessBoosterController();

			completedScene = AdPlacement.HOME_BOOST_COMPLETED;
			interstitialScene = AdPlacement.HOME_BOOST_INTERSTITIAL;
			functionScene = AdPlacement.FUNCTION_BOOST;
		} else if (functionType == FunctionType.BATTERY || functionType == FunctionType.BATTERYOVER) {
			functionCardView = findViewById(IdResources.function_battery);
			cardController = new FunctionProcessBatteryController();

			completedScene = AdPlacement.HOME_POWER_COMPLETED;
			interstitialScene = AdPlacement.HOME_POWER_INTERSTITIAL;
			functionScene = AdPlacement.FUNCTION_POWER;
		} else if (functionType == FunctionType.CPUOVER || functionType == FunctionType.CPUCOOL) {
			functionCardView = findViewById(IdResources.function_cpucool);
			cardController = new FunctionProcessCpuCoolController();

			completedScene = AdPlacement.HOME_CPU_COMPLETED;
			interstitialScene = AdPlacement.HOME_CPU_INTERSTITIAL;
			functionScene = AdPlacement.FUNCTION_COOL;
		}

		// Every callback calls the FunctionProcessListener default first, except onFinished, which
		// calls it last after storing realHandle and adjusting the button.
		cardController.setListener(new FunctionProcessListener() {
			@Override
			public void onLoaded() {
				super.onLoaded();
				hideLoading();
			}

			@Override
			public void onStarted() {
				super.onStarted();

				// For CPUOVER, a 3000 ms eased animator runs from 20 to 45, and onFinished later
				// runs 45 back to 20 over 1500 ms.
				if (functionType == FunctionType.CPUOVER) {
					final ValueAnimator valueAnimator = ValueAnimator.ofInt(20, 45);
					valueAnimator.setDuration(3000);
					valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
					valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
						}
					});

					valueAnimator.start();
				}

				hideLoading();
			}

			@Override
			public void onFinished(boolean realHandle) {
				// Both ads are requested as soon as the work finishes, so they can load while the
				// completion card plays.
				application.getAdManager().load(interstitialScene);
				application.getAdManager().load(completedScene);

				FunctionPageGuideActivity.this.realHandle = realHandle;
				bottomButton.setEnabled(false);

				// CPUOVER hides the bottom button, while BATTERYOVER relabels it with the battery
				// button text.
				if (functionType == FunctionType.CPUOVER) {
					gradientLayout.clearAnimation();

					final ValueAnimator valueAnimator = ValueAnimator.ofInt(45, 20);
					valueAnimator.setDuration(1500);
					valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
					valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
						}
					});

					valueAnimator.start();

					bottomButton.setVisibility(View.GONE);
				} else if (functionType == FunctionType.BATTERYOVER){
					bottomButton.setText(StringIds.function_battery_bottom_btn);
				}

				super.onFinished(realHandle);
			}

			@Override
			public void onCompleted() {
				super.onCompleted();
				gradientLayout.clearAnimation();
				bottomButton.setVisibility(View.VISIBLE);
				bottomButton.setEnabled(true);
				resultShown = true;
			}

			@Override
			public void onDismiss() {
				super.onDismiss();
				if (FunctionType.isOverType(functionType)) {
					bottomButton.setVisibility(View.GONE);
					sendEmptyMessageDelayed(IdResources.msg_cleaner_home_func_item_show_result_delay, 1000);
				} else {
					sendEmptyMessage(IdResources.msg_cleaner_home_func_item_show_result_delay);
				}
			}

			@Override
			public void onCancelled() {
				super.onCancelled();
				bottomButton.setVisibility(View.GONE);
			}
		});

		cardController.bind(application, functionCardView);

		// Over types start right away. Other types request the completed ad early and only call
		// prepare here.
		if (FunctionType.isOverType(functionType)) {
			cardController.start();
		} else {
			application.getAdManager().load(completedScene);
			cardController.prepare();
		}
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// When the single card page is visible, a loaded completed ad goes into its
		// advert_container and replaces any earlier ad view. Otherwise the multi-card adapter is
		// told its data changed.
		if (msg.what == IdResources.msg_ad_common_scene_loaded) {
			if (singleCardPage != null && singleCardPage.getVisibility() == View.VISIBLE) {
				View adView = application.getAdManager().getScene(completedScene).getAdView();

				ViewGroup adContainer = (ViewGroup) singleCardPage.findViewById(IdResources.advert_container);
				adContainer.setVisibility(View.VISIBLE);
				adContainer.removeAllViews();
				adContainer.addView(adView);
			} else {
				if (commonAdapter != null) {
					commonAdapter.notifyDataSetChanged();
				}
			}
			msg.arg1 = IdResources.msg_mob_message_end;
		} else if (msg.what == IdResources.msg_cleaner_home_func_item_show_result_delay) {
			// First step of the result chain. bindCardContent runs again so the counts and
			// real_handle reflect the finished work, then the completion card and the result title
			// are shown.
			gradientLayout.clearAnimation();
			bindCardContent();
			hideFeatureAndShowPerfect();

			if (FunctionType.isOverType(functionType)) {
				setResultTitle(14);
			} else {
				setResultTitle(12);
			}
		} else if (msg.what == IdResources.msg_show_complete_view) {
			hideFeatureAndShowPerfect();
		} else if (msg.what == IdResources.msg_show_interstitial_advert) {
			final CommonInterstitialScene interstitialScene = (CommonInterstitialScene) this.interstitialScene.getScene();
			if (interstitialScene != null) {
				interstitialScene.showAdPage();
			}
		} else if (msg.what == IdResources.msg_hide_perfect_view) {
			// Shows the result page now and tries the interstitial 500 ms later.
			sendEmptyMessageDelayed(IdResources.msg_show_interstitial_advert, 500);
			showResultPage();
		} else if (msg.what == IdResources.msg_ad_interstitial_loaded) {
			// These flags only record the ad's state; animationEndListener acts on them when the
			// animation ends.
			interstitialLoaded = true;
		} else if (msg.what == IdResources.msg_ad_interstitial_closed) {
			showResultPage();
		} else if (msg.what == IdResources.msg_ad_interstitial_failed) {
			interstitialFailed = true;
		}
	}

	/**
	 * Runs in onCreateContent and again when the result chain starts. The second run overwrites
	 * the same extras keys with values from fresh scans.
	 */
	private void bindCardContent() {
		switch (functionType) {
			// There is no break here: BATTERYOVER stores real_handle, then falls through into the
			// BATTERY case for the rest.
			case BATTERYOVER: {
				extras.putBoolean("real_handle", realHandle);
			}
			case BATTERY: {
				// apps_count is the size of a fresh running-app scan; for example, 9 apps found
				// stores 9.
				ArrayList<RunningApp> processList = RunningAppScanner.scan(getApplication(), true);
				extras.putInt("icon", drawable.speed_icon);
				extras.putInt("bg", drawable.new_res_battery);
				extras.putInt("apps_count", processList.size());
				buttonText = getString(StringIds.function_battery_button);
				setResultTitle(13);
				break;
			}
			case CPUOVER:
			case CPUCOOL: {
				extras.putBoolean("real_handle", realHandle);
				extras.putInt("icon", drawable.cup_cool_icon);
				extras.putInt("bg", drawable.new_res_ice);
				extras.putInt("cool_count", CpuCoolHelper.getCoolCount());
				buttonText = getString(StringIds.cpu_cool_down_button_msg);
				setResultTitle(16);
				break;
			}
			// BOOSTEROVER and BOOSTER store identical values, with memory computed from a fresh
			// running-app scan.
			case BOOSTEROVER: {
				ArrayList<RunningApp> processList = RunningAppScanner.scan(getApplication(), true);
				long memorySize = MemoryCalculator.calculate(this, processList);
				extras.putInt("icon", drawable.rocket);
				extras.putInt("bg", drawable.new_res_mount);
				extras.putLong("mem_count", memorySize);
				buttonText = getString(StringIds.recommend_card_booster_btn_text);
				setResultTitle(15);
				break;
			}
			case BOOSTER: {
				ArrayList<RunningApp> processList = RunningAppScanner.scan(getApplication(), true);
				long memorySize = MemoryCalculator.calculate(this, processList);
				extras.putInt("icon", drawable.rocket);
				extras.putInt("bg", drawable.new_res_mount);
				extras.putLong("mem_count", memorySize);
				buttonText = getString(StringIds.recommend_card_booster_btn_text);
				setResultTitle(15);
				break;
			}
			default:
				break;
		}
		bottomButton.setText(Html.fromHtml(buttonText));
	}

	private void showPerfectCard() {
		perfectCardLayout.setVisibility(View.VISIBLE);
		perfectAnimationView.addAnimatorListener(animationEndListener);
		AnimationHelper.playLottie(this, perfectAnimationView, "function_complete", true);
	}

	private void showResultPage() {
		// The result shows once, whether the interstitial closes before or after it.
		if (resultPageShown) {
			return;
		}
		resultPageShown = true;
		switch (getCardPageType()) {
			case MultiCardPage:
				showMultiCardPage();
				break;
			case SingleCardPage:
				featureContainer.setVisibility(View.GONE);
				perfectAnimationView.setVisibility(View.GONE);
				perfectCardLayout.setVisibility(View.GONE);
				showSingleCardPage(functionType, extras);
				break;
		}

		// The statistics report uses the function placement, not the completed one, and is sent
		// only on the first showing.
		StatisticsController statisticsController = new StatisticsController(
				application, application.getChannel(), functionScene.getPlaceId());
		statisticsController.report();
	}

	/**
	 * Disabling the button keeps clicks from reaching the controller while the completion card
	 * plays.
	 */
	private void hideFeatureAndShowPerfect() {
		featureContainer.setVisibility(View.GONE);
		bottomButton.setEnabled(false);
		showPerfectCard();
	}

	private void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
	}

	private void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * Maps a code to a title string. Code 12 chooses between the optimized and suggestion titles
	 * by asking OptimizeChecker, and an unlisted code leaves the title as it is.
	 */
	private void setResultTitle(final int type) {
		switch (type) {
			case 12: {
				if (OptimizeChecker.isOptimized(FunctionPageGuideActivity.this)) {
					TitleBuilder.create(FunctionPageGuideActivity.this, IdResources.main_title, StringIds.landing_page_title_optimized)
					            .show();
				} else {
					TitleBuilder.create(FunctionPageGuideActivity.this, IdResources.main_title, StringIds.landing_page_title_suggestion)
					            .show();
				}
				break;
			}
			case 14: {
				TitleBuilder.create(FunctionPageGuideActivity.this, IdResources.main_title, StringIds.function_resultpage_title)
				            .show();
				break;
			}
			case 13: {
				TitleBuilder.create(FunctionPageGuideActivity.this, IdResources.main_title, StringIds.function_battery_icon_text)
				            .show();
				break;
			}
			case 16: {
				TitleBuilder.create(FunctionPageGuideActivity.this, IdResources.main_title, StringIds.function_cpucool_icon_text)
				            .show();
				break;
			}
			case 15: {
				TitleBuilder.create(FunctionPageGuideActivity.this, IdResources.main_title, StringIds.function_booster_icon_text)
				            .show();
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Pending interstitial messages are removed before teardown so none is handled afterwards. The
	 * controller is then released and dropped, and the completed ad is destroyed.
	 */
	@Override
	protected void onDestroy() {
		removeMessages(IdResources.msg_ad_interstitial_failed);
		removeMessages(IdResources.msg_ad_interstitial_loaded);
		removeMessages(IdResources.msg_ad_interstitial_closed);
		super.onDestroy();
		if (cardController != null) {
			cardController.release();
		}
		cardController = null;
		functionCardView = null;
		hideLoading();

		application.getAdManager().destroyAd(completedScene);

		if (resultShown) {
			AnalyticsLogger.logEvent(
					application,
					"fun",
					"finish",
					String.format(Locale.ENGLISH, "function_%s", String.valueOf(
							completedScene.getPlaceId()))
			);
		}
	}

	@Override
	public void onBackPressed() {
		if (cardController != null) {
			cardController.release();
		}
		super.onBackPressed();
	}

	/**
	 * Clicks are ignored when there is no controller, either because the type was unknown or
	 * because onDestroy has run. Otherwise the click is logged with a _bottom suffix, for example
	 * function_7_bottom, and passed to the controller.
	 */
	@Override
	public void onClick(View view) {
		if (cardController != null) {
			AnalyticsLogger.logEvent(application, "fun",
			                              "click", String.format(
					Locale.ENGLISH, "function_%s_bottom", String.valueOf(
							completedScene.getPlaceId()
					)));
			cardController.handleClick();
		}
	}
}
