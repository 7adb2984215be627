/*
 * Full-screen page that shows the placement scene's current native ad inside a card view. start
 * passes the entrance and placement id. showNative looks up the placement's AdItem and the scene's
 * current ad, picks a card class by AdUtil.isAmAd, binds the item and the ad to the card and
 * places the card in the container. A listener on the card maps each open and close to an AdType2
 * and forwards it to the scene; a close, or any key on the card, finishes the page. A missing
 * placement id, a null current ad or a failed bind closes the page before anything is shown.
 */
package com.tools.ad.adscene;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.hm.adsui.card.CommonNativeAdCardView;
import com.hm.adsui.card.FullScreenAmNativeADCardView;
import com.hm.adsui.card.FullScreenNativeAdCardView;
import com.smart.AdException;
import com.smart.AdItem;
import com.smart.AdManager;
import com.smart.AdObject;
import com.smart.AdPlacement;
import com.smart.AdType2;
import com.smart.AdUtil;
import com.smart.AdWeightItem;
import com.smart.MessageIds;
import com.smart.NativeAdItem;
import com.smart.NativeCardEventListener;

public class InterstitialOfNativeActivity extends InterstitialActivity {
    public static void start(Context context, String entrance, int placeId) {
        Intent intent = new Intent(context, InterstitialOfNativeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("entranceType", entrance);
        intent.putExtra("placeId", placeId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MessageIds.Layouts.ad_activity_native_to_interstitial);
        initView();
        showNative();
    }

    private void showNative() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        String entrance = intent.getStringExtra("entranceType");
        // -49 is the default for an absent extra, so it marks a start without a placement id.
        placeId = intent.getIntExtra("placeId", -49);
        if (placeId == -49) {
            finishActivity();
            return;
        }
        adPlace = AdPlacement.fromEntrance(entrance);

        // 获取广告信息
        AdItem adInfo = AdManager.getInstance().getAdItem(placeId);

        AdStrategyScene scene = (AdStrategyScene) adPlace.getScene();
        final AdObject ad = scene.getCurrentAd();
        // 没有广告，销毁界面
        if (null == ad) {
            finishActivity();
            return;
        }

        CommonNativeAdCardView nativeAdCardView;
        if (AdUtil.isAmAd(ad)) {
            nativeAdCardView = new FullScreenAmNativeADCardView(this);
        } else {
            nativeAdCardView = new FullScreenNativeAdCardView(this);
        }


        try {
            // Casts without a type check, so the scene's current ad must be a NativeAdItem; a bind
            // failure is logged and closes the page.
            nativeAdCardView.bindAd(adInfo, (NativeAdItem) ad);
        } catch (AdException e) {
            e.printStackTrace();
            finishActivity();
            return;
        }

        final NativeCardEventListener closeListener = new NativeCardEventListener() {
            @Override
            public void onAdFailed(AdWeightItem aw, int failReason) {
            }

            @Override
            public void onAdClosed(AdWeightItem aw) {
                // Type mapping order: isFbAd first, then isAmAd split by key "am" into AM_NATIVE
                // and otherwise AM_NEW_NATIVE, then isMpAd, and DA_NATIVE for anything else.
                // onAdOpened uses the same order, so an open and its close report the same type.
                if (AdUtil.isFbAd(ad)) {
                    scene.onAdClosed2(AdType2.FB_NATIVE);
                } else if (AdUtil.isAmAd(ad)) {
                    if ("am".equals(ad.getKey())) {
                        scene.onAdClosed2(AdType2.AM_NATIVE);
                    } else {
                        scene.onAdClosed2(AdType2.AM_NEW_NATIVE);
                    }
                } else if (AdUtil.isMpAd(ad)) {
                    scene.onAdClosed2(AdType2.MP_NATIVE);
                } else {
                    scene.onAdClosed2(AdType2.DA_NATIVE);
                }
                // The scene is notified before the page finishes.
                finishActivity();
            }

            @Override
            public void onAdOpened(AdWeightItem aw) {
                if (AdUtil.isFbAd(ad)) {
                    scene.onAdOpened2(AdType2.FB_NATIVE);
                } else if (AdUtil.isAmAd(ad)) {
                    if ("am".equals(ad.getKey())) {
                        scene.onAdOpened2(AdType2.AM_NATIVE);
                    } else {
                        scene.onAdOpened2(AdType2.AM_NEW_NATIVE);
                    }
                } else if (AdUtil.isMpAd(ad)) {
                    scene.onAdOpened2(AdType2.MP_NATIVE);
                } else {
                    scene.onAdOpened2(AdType2.DA_NATIVE);
                }
            }

        };
        nativeAdCardView.setEventListener(closeListener);

        // Any key event, including key-up and any key, closes the page as its close mark does,
        // reporting the close to the scene.
        nativeAdCardView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                closeListener.onAdClosed(adInfo);
                return true;
            }
        });

        // The container is cleared first so it holds only this card.
        ViewGroup adsLayout = (ViewGroup) findViewById(MessageIds.Messages.ad_native_container);
        adsLayout.removeAllViews();
        adsLayout.addView(nativeAdCardView);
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
