/*
 * Drives the CPU cooling screen from scan to result card through callbacks. onCreateContent reads
 * optional temperatures and a source from the launching intent, then either shows the PROTECT_TIME
 * state without scanning, or registers with CpuCoolManager and starts a scan. onScanFinished shows
 * the running apps and temperature, the animator's scan callback fades in the overheat card and
 * enables the button, and onClick kills the apps and flips the animator into COOLING.
 * onCoolDownFinished records the result, and onCoolingAnimationFinished reveals the drop text,
 * then shows the result card after a delay.
 */
package com.tools.cleanmaster.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.ActivityHelper;
import com.smart.AdPlacement;
import com.smart.AppResources;
import com.smart.CpuCoolEvents;
import com.smart.CpuCoolManager;
import com.smart.CpuCoolRecord;
import com.smart.CpuScanResult;
import com.smart.OptimizeChecker;
import com.smart.RunningApp;
import com.smart.SceneAnalytics;
import com.smart.SceneType;
import com.smart.ThreadUtils;
import com.smart.TitleBuilder;
import com.tools.ad.ui.view.FontTextView;
import com.tools.cleanmaster.cpucool.widget.CpuAnimatorLayout;
import com.tools.cleanmaster.cpucool.widget.CpuAnimatorView;
import com.tools.cleanmaster.ui.base.ResultSingleActivity;
import com.tools.cleanmaster.ui.view.functionpage.AppsIconListView;

import java.util.List;

public class CpuCoolActivity extends ResultSingleActivity implements View.OnClickListener, CpuCoolEvents.CpuCoolListener, CpuAnimatorView.CpuAnimationListener {
	
	/**
	 * Threshold in degrees Celsius used by onScanFinished: 44.9 reads as normal, 45.0 and above as
	 * overheated.
	 */
	private static int overheatTemp = 45;

	private GridView appGrid;
	private View cpuContainer;
	private Button startButton;
	private FontTextView temperatureText;
	private FontTextView dropText;
	private FontTextView dropDegreeText;
	private FontTextView overheatedText;
	private TextView statusText;
	private LinearLayout fullScreenLayout;
	private AppsIconListView appIconList;
	private LinearLayout temperatureLayout;
	private LinearLayout temperatureAllView;

	private CpuAnimatorView animatorView;
	private CpuAnimatorLayout animatorLayout;

	/**
	 * Set in onCoolDownFinished and passed to the single-card page under "cool_count".
	 */
	private int coolCount; // 降温摄氏度
	private int dropTextSize;

	/**
	 * Zero means the intent did not supply a value, and onCoolDownFinished then falls back to the
	 * measured values.
	 */
	private double cpuTempValue = 0;
	private double optimizedTempValue = 0;

	private List<RunningApp> runningApps;

	/**
	 * True only in the protect-time branch; it selects the message that onCoolingAnimationFinished
	 * shows.
	 */
	private boolean skipCooling;

	private boolean fromPhoneAddNoApp = false;

	private String fromSource = "unknow";

	private boolean coolingStarted = false;

	/**
	 * 0 before the button is pressed, 1 once cooling starts in onClick, 2 after
	 * onCoolDownFinished.
	 */
	private int coolState = 0;

	@Override
	protected void fillResultHeader() {
		if (multiCardPage != null) {
			multiCardPage.setHeadTitle(getString(AppResources.StringIds.landingpage_header_title));
		}
	}

	@Override
	protected void setupTitleBar() {
		cpuContainer.setVisibility(View.GONE);
		TitleBuilder.create(this, AppResources.IdResources.main_title, AppResources.StringIds.function_resultpage_title).show().hideBack();
	}

	@Override
	protected AdPlacement getAdPlacement() {
		return AdPlacement.LANDING;
	}

	@Override
	public ResultSingleActivity.CardPageType getCardPageType() {
		return ResultSingleActivity.CardPageType.MultiCardPage;
	}

	@Override
	protected void onCreateContent(Bundle bundle) {
		// The layout must be set before initViews looks up its views.
		setContentView(AppResources.LayoutIds.cpu_cool_activity);

		ActivityHelper.setup(this);
		initViews();
		initTracker();

		Intent intent = getIntent();
		if (intent != null) {
			cpuTempValue = intent.getDoubleExtra("cpu_temp_value", 0);
			optimizedTempValue = intent.getDoubleExtra("cpu_optimize_temp_value", 0);
			fromPhoneAddNoApp = intent.getBooleanExtra("from_phone_add_no_app", false);
			// A missing or empty extra leaves the source as "unknow".
			String fromValue = intent.getStringExtra("unknow");
			if (TextUtils.isEmpty(fromValue)) {
				fromSource = "unknow";
			} else {
				fromSource = fromValue;
			}
		}

		// Protect-time path: the animation jumps straight to PROTECT_TIME, the button and status
		// are hidden, no listener is registered and no scan starts, and zero cooled degrees are
		// recorded.
		if (CpuCoolManager.getInstance().isInProtectTime()) {
			animatorView.setAnimationState(CpuAnimatorView.AnimationState.PROTECT_TIME);
			statusText.setVisibility(View.GONE);
			startButton.setVisibility(View.GONE);
			skipCooling = true;
			CpuCoolRecord.setCooledDegrees(0);
		} else if (fromPhoneAddNoApp) {
			animatorView.setAnimationState(CpuAnimatorView.AnimationState.PROTECT_TIME);
			statusText.setVisibility(View.GONE);
			startButton.setVisibility(View.GONE);
			CpuCoolRecord.setCooledDegrees(0);
		} else {
			// Registers before starting the scan so its results reach onScanFinished; the listener
			// is removed in onDestroy and onBackPressed.
			CpuCoolManager.getInstance().addListener(this);
			boolean isValid = CpuCoolManager.getInstance().isScanValid();
			CpuCoolManager.getInstance().startScan(true, isValid);
			// The valid flag is passed to this scan once and then cleared in the manager.
			if (isValid) {
				CpuCoolManager.getInstance().setScanValid(false);
			}
			skipCooling = false;
		}
	}

	private void initTracker() {
		SceneAnalytics.track(getAdPlacement());
	}

	/**
	 * States 11 to 14 each pick a title, with 12 choosing by whether the device counts as
	 * optimized; any other value leaves the title unchanged.
	 */
	private void updateTitle(int state) {
		switch (state) {
		case 11:
			TitleBuilder.create(this, AppResources.IdResources.main_title, AppResources.StringIds.landing_page_title_problem_found).show();
			break;
		case 12:
			if (OptimizeChecker.isOptimized(this)) {
				TitleBuilder.create(this, AppResources.IdResources.main_title, AppResources.StringIds.landing_page_title_optimized).show();
			} else {
				TitleBuilder.create(this, AppResources.IdResources.main_title, AppResources.StringIds.landing_page_title_suggestion).show();
			}
			break;
		case 13:
			TitleBuilder.create(this, AppResources.IdResources.main_title, AppResources.StringIds.function_checking_text).show();
			break;
		case 14:
			TitleBuilder.create(this, AppResources.IdResources.main_title, AppResources.StringIds.function_resultpage_title).show();
			break;
		}
	}

	private void initViews() {

		updateTitle(11);

		cpuContainer = findViewById(AppResources.IdResources.cpu_container);

		startButton = (Button) findViewById(AppResources.IdResources.start_cool_cpu);
		startButton.setText(AppResources.StringIds.cpu_cool_down_button_msg);
		startButton.setOnClickListener(this);
		// Stays disabled until the overheat card's text animation ends in showOverheatCard.
		startButton.setEnabled(false);

		statusText = (TextView) findViewById(AppResources.IdResources.pull_to_refresh_text);

		appGrid = (GridView) findViewById(AppResources.IdResources.app_icon_grid);
		appGrid.setVerticalFadingEdgeEnabled(true);
		appGrid.setFadingEdgeLength((int) getResources().getDimension(AppResources.DimenIds.cpu_icon_list_fading_edge));

		animatorLayout = (CpuAnimatorLayout) findViewById(AppResources.IdResources.cpu_animator_layout);
		animatorView = (CpuAnimatorView) findViewById(AppResources.IdResources.cpu_animator_view);
		animatorView.setCpuAnimationListener(this);

		temperatureAllView = (LinearLayout) findViewById(AppResources.IdResources.temperature_allview);
		temperatureText = (FontTextView) findViewById(AppResources.IdResources.temperature_text);

		temperatureLayout = (LinearLayout) findViewById(AppResources.IdResources.temperature_layout);
		overheatedText = (FontTextView) findViewById(AppResources.IdResources.temperature_overheated_text);

		appIconList = (AppsIconListView) findViewById(AppResources.IdResources.run_app_backview);

		dropText = (FontTextView) findViewById(AppResources.IdResources.temperature_text_drop);
		dropDegreeText = (FontTextView) findViewById(AppResources.IdResources.temperature_text_drop_degree);

		dropTextSize = getResources().getDimensionPixelSize(AppResources.DimenIds.cpu_scan_text_size);

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == AppResources.IdResources.start_cool_cpu) {
			// Marks cooling as started and asks the manager to kill the apps found by the scan,
			// while the icon list plays its own exit animation.
			coolingStarted = true;
			coolState = 1;
			CpuCoolManager.getInstance().killApps(runningApps);

			appIconList.playAnimation(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					statusText.setText(AppResources.StringIds.killing_apps_cooldown_cpu);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (appIconList != null) {
						appIconList.setVisibility(View.GONE);
					}
					
					if (startButton != null) {
						startButton.setVisibility(View.GONE);
					}
				}
			});

			startButton.setEnabled(false);

			// Two 200 ms halves: the layout turns 0→90°, is swapped to ROTATE with the temperature
			// view hidden while it is edge-on, then turns back 90→0° and enters COOLING, 400 ms in
			// all.
			ObjectAnimator flipOut = ObjectAnimator.ofFloat(animatorLayout, "rotationY", new float[] { 0.0F, 90.0F });
			ObjectAnimator flipIn = ObjectAnimator.ofFloat(animatorLayout, "rotationY", new float[] { 90.0F, 0.0F });
			flipOut.setDuration(200);
			flipIn.setDuration(200);
			flipOut.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					temperatureAllView.setVisibility(View.GONE);
					animatorView.setAnimationState(CpuAnimatorView.AnimationState.ROTATE);
				}
			});
			flipIn.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					animatorView.setAnimationState(CpuAnimatorView.AnimationState.COOLING);
				}
			});
			AnimatorSet flipSet = new AnimatorSet();
			flipSet.play(flipOut).before(flipIn);
			flipSet.start();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		CpuCoolManager.getInstance().removeListener(this);
	}

	@Override
	public void onScanFinished(CpuScanResult status) {
		float fCPUTemperature = 0;
		runningApps = status.getRunningApps();
		appIconList.setAppsIcons(runningApps);
		// The scan's Double temperature is narrowed to float for display and for the overheat
		// check.
		fCPUTemperature = (float) (double) status.getTemperature();

		boolean isOverHeated = fCPUTemperature >= overheatTemp ? true : false;
		animatorView.setOverHeated(isOverHeated);
		animatorView.setAnimationState(CpuAnimatorView.AnimationState.SCAN_END);
		// The string resource is formatted with the app count and parsed as HTML, so markup in it
		// is rendered.
		this.statusText.setText(Html.fromHtml(getString(AppResources.StringIds.running_apps_heatingup_cpu, String.valueOf(runningApps.size()))));
		temperatureText.setText(Float.toString(fCPUTemperature));
		if (isOverHeated) {
			overheatedText.setText(AppResources.StringIds.cpu_temperature_state_overheated_msg);
		} else {
			overheatedText.setText(AppResources.StringIds.cpu_temperature_state_normal_msg);
		}
	}

	@Override
	public void onCoolDownFinished(double cooledDegrees, double temperature) {

		// Truncates toward zero, so 47.8 becomes 47.
		int tempValue = (int) cpuTempValue;
		int optimizeTemp = (int) optimizedTempValue;

		// Values passed in the launching intent take precedence over the measured ones
		int preLevel = tempValue != 0 ? tempValue : (int) temperature;
		// Example: with no intent values, a measured 48.6° and 5.3° cooled give preLevel 48 and 5;
		// an intent value of 7.0 would give 7 whatever was measured.
		int preOptimizeLevel = optimizeTemp != 0 ? optimizeTemp : (int) cooledDegrees;
		coolCount = preOptimizeLevel;

		// Records the time, the starting temperature and the degrees cooled for later reads
		// through CpuCoolRecord.
		CpuCoolRecord.setCoolTime(System.currentTimeMillis());
		CpuCoolRecord.setTemperature(preLevel);
		CpuCoolRecord.setCooledDegrees(preOptimizeLevel);

		this.dropDegreeText.setText(preOptimizeLevel + "°C");

		animatorView.setCoolDownFinished(true);
		CpuCoolManager.getInstance().onAppsCooled(runningApps);

		// Marks cooling as complete once the manager reports it.
		coolState = 2;
	}

	@Override
	public void onBackPressed() {
		// Unregisters before finishing and does not call super, so Back always closes the screen.
		CpuCoolManager.getInstance().removeListener(this);
		finish();
	}

	/**
	 * Chained reveal: the card fades in over 200 ms, then the text fades in while sliding up 100
	 * px over another 200 ms, and only then is the start button enabled.
	 */
	private void showOverheatCard() {
		temperatureLayout.setAlpha(0.0F);
		temperatureLayout.setVisibility(View.VISIBLE);
		ValueAnimator cardFadeIn = ObjectAnimator.ofFloat(temperatureLayout, "alpha", new float[] { 0.0F, 1.0F});
		cardFadeIn.setDuration(200);

		overheatedText.setAlpha(0.0F);
		overheatedText.setVisibility(View.VISIBLE);
		ValueAnimator textFadeIn = ObjectAnimator.ofFloat(overheatedText, "alpha", new float[] { 0F, 1.0F });
		textFadeIn.setDuration(200);

		ValueAnimator textSlideIn = ObjectAnimator.ofFloat(overheatedText, "translationY", new float[] { 100, 0 });
		textSlideIn.setDuration(200);

		final AnimatorSet textAnimation = new AnimatorSet();
		textAnimation.playTogether(textFadeIn, textSlideIn);

		cardFadeIn.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				textAnimation.start();
			}
		});

		textAnimation.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				startButton.setEnabled(true);
			}
		});

		cardFadeIn.start();
	}

	private void showResultCard() {
		// Waits 800 ms before replacing the animation with the result page; this class's
		// getCardPageType selects the multi-card branch, and the title then switches to state 12.
		ThreadUtils.postDelayed(new Runnable() {
			@Override
			public void run() {
				switch (getCardPageType()) {
				case MultiCardPage:
					showMultiCardPage();
					break;
				case SingleCardPage:
					fullScreenLayout = (LinearLayout) findViewById(AppResources.IdResources.coolFullScreenLayout);
					cpuContainer.setVisibility(View.GONE);
					
					Bundle bundle = new Bundle();
					bundle.putInt("icon", AppResources.DrawableIds.cup_cool_icon);
					bundle.putInt("bg", AppResources.DrawableIds.new_res_ice);
					bundle.putInt("cool_count", coolCount);
					
					showSingleCardPage(SceneType.CPU_COOLER, bundle);
					break;
				default:
					break;
				}
				updateTitle(12);
			}
		}, 800);
	}

	@Override
	public void onScanAnimationFinished() {
		showOverheatCard();
	}

	@Override
	public void onCoolingAnimationFinished() {
		// Both no-cooling paths show a text message instead of a degree figure, picked by
		// skipCooling.
		if (skipCooling || fromPhoneAddNoApp) {

			if (skipCooling) {
				dropText.setText(AppResources.StringIds.cpu_cooling_result_card_msg);
			} else {
				dropText.setText(AppResources.StringIds.no_process_optimized_result_msg);
			}

			dropText.setAlpha(0.0F);
			dropText.setVisibility(View.VISIBLE);

			// Slides the text down from dropTextSize pixels above its place while fading it in,
			// over 400 ms.
			ObjectAnimator dropSlide = ObjectAnimator.ofFloat(dropText, "translationY", new float[] { -dropTextSize, 0 });
			dropSlide.setDuration(400);

			ValueAnimator dropFade = ObjectAnimator.ofFloat(dropText, "alpha", new float[] { 0.0F, 1.0F });
			dropFade.setDuration(400);

			AnimatorSet dropAnimation = new AnimatorSet();
			dropAnimation.play(dropSlide).with(dropFade);
			dropAnimation.start();

			dropAnimation.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(final Animator animation) {
					animatorView.setAnimationState(CpuAnimatorView.AnimationState.FINISHED);
					showResultCard();
				}
			});
		} else {
			dropDegreeText.setAlpha(0.0F);
			dropText.setVisibility(View.VISIBLE);
			dropDegreeText.setVisibility(View.VISIBLE);

			ObjectAnimator dropSlide = ObjectAnimator.ofFloat(dropText, "translationY", new float[] { -dropTextSize, 0 });
			dropSlide.setDuration(400);

			ObjectAnimator degreeSlide = ObjectAnimator.ofFloat(dropDegreeText, "translationY", new float[] { -dropTextSize, 0 });
			degreeSlide.setDuration(400);

			ValueAnimator degreeFade = ObjectAnimator.ofFloat(dropDegreeText, "alpha", new float[] { 0.0F, 1.0F });
			degreeFade.setDuration(400);

			// The drop text slides at once and the degree figure starts 200 ms later, so FINISHED
			// and the result card follow after about 600 ms.
			dropSlide.start();

			AnimatorSet degreeAnimation = new AnimatorSet();
			degreeAnimation.play(degreeSlide).with(degreeFade);
			degreeAnimation.setStartDelay(200);
			degreeAnimation.start();
			degreeAnimation.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(final Animator animation) {
					animatorView.setAnimationState(CpuAnimatorView.AnimationState.FINISHED);
					showResultCard();
				}
			});
		}

		// In both branches the app icons and button are hidden at once, before the drop animations
		// end.
		if (appIconList != null) {
			appIconList.setVisibility(View.GONE);
		}

		if (startButton != null) {
			startButton.setVisibility(View.GONE);
		}
		
	}

}
