/*
 * Runs the splash flow. It races a splash interstitial against a 6-second fallback message, then
 * either opens MainActivity or reveals the terms panel. Handler messages drive the steps: ad SDK
 * ready, ad loaded, ad closed, and the timeout. goNextStep removes the pending timeout and picks
 * the path from whether the clause was accepted. A new user has to tick the checkbox and press
 * start; that records acceptance and tries the ad again, and the main screen opens when the ad
 * closes or when no ad is shown.
 */
package com.tools.cleanmaster.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.AdPlacement;
import com.smart.ActivityHelper;
import com.smart.AnalyticsLogger;
import com.smart.AppResources;
import com.tools.ad.adscene.inner.SplashInterstitialScene;
import com.tools.cleanmaster.ui.base.SingleActivity;
import com.tools.cleanmaster.ui.view.CommonWaveButton;

public class SplashActivity extends SingleActivity implements View.OnClickListener {

    //用户条款协议是否接受: checkbox
    private CheckBox installCheckBox;
    //条款弹框内的开始按钮
    private CommonWaveButton startButton;
    //条款弹框容器
    private ViewGroup clauseContainer;

    /**
     * Only displayType 8 has an effect. It replaces the decor view's system UI flags with the
     * hide-navigation flag alone, and any other value leaves the window untouched.
     */
    public static void applyImmersiveMode(Activity activity, int displayType) {
        View decorView = activity.getWindow().getDecorView();
        if (8 == displayType) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.layout.activity_splash);
        ActivityHelper.setTranslucentStatusBar(this);

        //隐藏导航栏
        applyImmersiveMode(this, 8);

        setupViews();
    }

    private void setupViews() {
        initClauseViews();
        // The clause views are set up first because startSplashFlow can reach showSplashContent,
        // which uses clauseContainer and startButton.
        startSplashFlow();
    }

    private void initClauseViews() {
        clauseContainer = (ViewGroup) findViewById(AppResources.id.clause_container);
        startButton = (CommonWaveButton) findViewById(AppResources.id.start);
        installCheckBox = (CheckBox) findViewById(AppResources.id.install_check);
        // The whole row is clickable, and its click toggles the checkbox, so the user does not
        // have to hit the box itself.
        findViewById(AppResources.id.layout_install_check).setOnClickListener(this);
        startButton.setText(getString(AppResources.string.splash_start));
        startButton.setClickListener(this);

        TextView tvLicence = (TextView) findViewById(AppResources.id.tv_licence_agreement);
        TextView tvPrivacy = (TextView) findViewById(AppResources.id.tv_privacy_policy);

        tvLicence.setText(Html.fromHtml(getString(AppResources.string.splash_installation_licence_agreement)));
        tvPrivacy.setText(Html.fromHtml(getString(AppResources.string.splash_privacy_policy)));

        tvLicence.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
    }

    public void onClick(View v) {
        if (v.getId() == AppResources.id.tv_licence_agreement) {
            Intent licenceIntent = new Intent();
            licenceIntent.putExtra("clause_html_name", getString(AppResources.string.term_of_use_html));
            licenceIntent.setClass(this, HelperActivity.class);
            startActivity(licenceIntent);
        } else if (v.getId() == AppResources.id.tv_privacy_policy) {
            Intent privacyIntent = new Intent();
            privacyIntent.putExtra("clause_html_name", getString(AppResources.string.privacy_policy_html));
            privacyIntent.setClass(this, HelperActivity.class);
            startActivity(privacyIntent);
        } else if (v.getId() == AppResources.id.start) {
            AnalyticsLogger.logEvent(app, "fun", "click", "splash_start_btn");
            // Acceptance is stored before the ad is tried. When no ad page is shown, the queued
            // message reaches goNextStep, which now opens MainActivity.
            if (installCheckBox.isChecked()) {
                app.getUserSettings().acceptClause();
                SplashInterstitialScene scene =
                        (SplashInterstitialScene) app.getModuleManager().getAdSceneManager().getScene(AdPlacement.SPLASH);
                if (!scene.showAdPage()) {
                    sendEmptyMessage(AppResources.id.msg_cleaner_go_next_step_finally);
                }
            } else {
                Toast.makeText(this, getString(AppResources.string.splash_privacy_check_tip),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == AppResources.id.layout_install_check) {
            installCheckBox.setChecked(!installCheckBox.isChecked());
        }
    }

    private void startSplashFlow() {
        // When the SDK is not ready yet, the ad check waits for msg_ad_sdk_init_finish in
        // handleMessage.
        if (app.getModuleManager().isAdSdkInitialized()) {
            checkSplashAd();
        }
        // This fallback is always scheduled. It is removed by goNextStep or by the ad-loaded
        // message, and otherwise fires after 6 seconds.
        sendEmptyMessageDelayed(AppResources.id.msg_cleaner_go_next_step_finally, 6000L);
    }

    private void checkSplashAd() {
        try {
            if (app.getModuleManager().getAdSceneManager().load(AdPlacement.SPLASH)) {
                // Once loading starts, the flow waits for msg_ad_interstitial_loaded or for the
                // 6-second fallback.
                app.getLaunchState().setSplashAdLoading(true);
            } else {
                goNextStep();
            }
        } catch (Exception ex) {
            // A failed load call is handled the same way as a load that reports false.
            goNextStep();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == AppResources.id.msg_ad_sdk_init_finish) {
            checkSplashAd();
            msg.arg1 = AppResources.id.msg_mob_message_end;
        } else if (msg.what == AppResources.id.msg_cleaner_go_next_step_finally) {
            goNextStep();
        } else if (msg.what == AppResources.id.msg_ad_interstitial_loaded) {
            // The timeout is cancelled so it cannot move on while the ad is showing or while the
            // terms panel waits for the user.
            removeMessages(AppResources.id.msg_cleaner_go_next_step_finally);
            if (app.getUserSettings().isClauseAccepted()) {
                app.getLaunchState().setNewUser(false);
                SplashInterstitialScene scene =
                        (SplashInterstitialScene) app.getModuleManager().getAdSceneManager().getScene(AdPlacement.SPLASH);
                if (!scene.showAdPage()) {
                    goNextStep();
                }
            } else {
                app.getLaunchState().setNewUser(true);
                showSplashContent();
            }
            msg.arg1 = AppResources.id.msg_mob_message_end;
        } else if (msg.what == AppResources.id.msg_ad_interstitial_closed) {
            // The ad closing always leads to MainActivity, both on the first-launch path and after
            // the start button.
            openMainActivity();
            msg.what = AppResources.id.msg_mob_message_end;
        }
    }

    private void goNextStep() {
        // Removing the fallback here stops a second goNextStep when the 6-second message would
        // otherwise still fire.
        removeMessages(AppResources.id.msg_cleaner_go_next_step_finally);
        if (app.getUserSettings().isClauseAccepted()) {
            app.getLaunchState().setNewUser(false);
            openMainActivity();
        } else {
            app.getLaunchState().setNewUser(true);
            showSplashContent();
        }
    }

    private void openMainActivity() {
        // The screen finishes first and the fade transition is set before MainActivity starts in a
        // new task.
        finish();
        overrideTransitionAnimation(AppResources.anim.fade_in, AppResources.anim.fade_out);
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void showSplashContent() {
        clauseContainer.setVisibility(View.VISIBLE);
        startButton.startWave();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onPageExit() {
    }

    protected void onDestroy() {
        super.onDestroy();
        startButton.reset();
        // isNewUser is true only when the terms panel was shown, so only those sessions log the
        // application-finish event.
        if (app.getLaunchState().isNewUser()) {
            AnalyticsLogger.logEvent(app, "fun", "finish", "application");
        }
    }
}
