/*
 * Full-screen page that shows the placement scene's current banner ad as an interstitial. The
 * static start method passes the entrance and placement id as extras. onCreate lays out the page,
 * then showBanner resolves the placement, takes the banner held by its scene and attaches the
 * banner's view. The first pre-draw reports the open and the close button reports the close to the
 * scene, cast to CommonInterstitialActivityScene, as AM_BANNER or AM_NEW_BANNER according to the
 * banner's class. The page finishes on close, on a missing placement id or banner, or when
 * attaching the view fails.
 */
package com.tools.ad.adscene;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.smart.AdPlacement;
import com.smart.AdType2;
import com.smart.AmBannerAd;
import com.smart.AmNewBannerAd;
import com.smart.BannerAdItem;
import com.smart.MessageIds;
import com.tools.ad.adscene.inner.CommonInterstitialActivityScene;

public class InterstitialOfBannerActivity extends InterstitialActivity {
    public static void start(Context context, String entrance, int placeId) {
        Intent intent = new Intent(context, InterstitialOfBannerActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the page start from a non-activity context, such as the
        // application that the scenes pass in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("entranceType", entrance);
        intent.putExtra("placeId", placeId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MessageIds.Layouts.ad_activity_banner_to_interstitial);
        initView();
        showBanner();
    }

    /**
     * 展示Banner
     */
    private void showBanner() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        String entrance = intent.getStringExtra("entranceType");
        // -49 is the default returned when the extra is absent, so this value marks a start
        // without a placement id and the page closes.
        placeId = intent.getIntExtra("placeId", -49);
        if (placeId == -49) {
            finishActivity();
            return;
        }
        adPlace = AdPlacement.fromEntrance(entrance);

        AdStrategyScene scene = (AdStrategyScene) adPlace.getScene();
        final BannerAdItem bannerAd = (BannerAdItem) scene.getCurrentAd();
        // 没有广告，销毁界面
        if (null == bannerAd) {
            finishActivity();
            return;
        }

        // 关闭按钮
        findViewById(MessageIds.Messages.ad_banner_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 回调关闭
                if (bannerAd instanceof AmBannerAd) {
                    ((CommonInterstitialActivityScene) adPlace.getScene()).onAdClosed2(AdType2.AM_BANNER);
                } else if (bannerAd instanceof AmNewBannerAd) {
                    ((CommonInterstitialActivityScene) adPlace.getScene()).onAdClosed2(AdType2.AM_NEW_BANNER);
                }
                finishActivity();
            }
        });

        // 广告展示
        final View root = findViewById(MessageIds.Messages.root);
        root.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself before reporting, so the open is reported once, on
                // the first pre-draw only.
                root.getViewTreeObserver().removeOnPreDrawListener(this);

                if (bannerAd instanceof AmBannerAd) {
                    ((CommonInterstitialActivityScene) adPlace.getScene()).onAdOpened2(AdType2.AM_BANNER);
                } else if (bannerAd instanceof AmNewBannerAd) {
                    ((CommonInterstitialActivityScene) adPlace.getScene()).onAdOpened2(AdType2.AM_NEW_BANNER);
                }
                // Returning false cancels this first draw pass; the next pass draws the page.
                return false;
            }
        });

        // A failure while attaching the view is logged and closes the page, so no empty page is
        // shown.
        try {
            ViewGroup adsLayout = (ViewGroup) findViewById(MessageIds.Messages.ad_banner_container);
            adsLayout.removeAllViews();
            View view = bannerAd.getView();
            adsLayout.addView(view);

        } catch (Exception e) {
            e.printStackTrace();
            finishActivity();
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
