package com.hm.adsui.card;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.smart.AdCardEventListener;
import com.smart.AdWeightItem;
import com.smart.BaseNativeAd;
import com.smart.DaNativeAd;
import com.smart.NativeAdListener;
import com.smart.R;
import com.tools.ad.ui.crad.view.CommonCardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The native ad card and the image loader it uses, on the stub DU native ad. */
@RunWith(RobolectricTestRunner.class)
public class AdCardTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private int shown;
    private int clicks;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cardShowsTheAdReportsItOnceAndHandsClicksToIt() throws Exception {
        DaNativeAd ad = new DaNativeAd(activity, "1");
        ad.setNativeAdListener(new NativeAdListener() {
            @Override
            public void onNativeFailed(BaseNativeAd a, int code, String message) {
            }

            @Override
            public void onNativeClicked(BaseNativeAd a) {
                clicks++;
            }

            @Override
            public void onNativeImpression(BaseNativeAd a) {
            }

            @Override
            public void onNativeLoaded(BaseNativeAd a) {
            }

            @Override
            public void onNativeMessage(BaseNativeAd a, String extra) {
            }
        });
        ad.loadAd();
        idle();

        CommonCardView card = new CommonCardView(activity);
        card.setEventListener(new AdCardEventListener() {
            @Override
            public void onAdCardShown(AdWeightItem item) {
                shown++;
            }
        });
        card.bindAd(() -> 1, ad);
        assertEquals(0, shown);
        activity.setContentView(card);
        idle();
        card.requestLayout();
        idle();

        assertEquals(ad.getTitle(), ((TextView) card.findViewById(R.id.ad_card_title)).getText().toString());
        assertEquals(1, shown);
        card.performClick();
        assertEquals(1, clicks);
    }
}
