package com.hm.adsui.card;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.smart.AdCardEventListener;
import com.smart.AdWeightItem;
import com.smart.BaseNativeAd;
import com.smart.DaNativeAd;
import com.smart.NativeAdListener;
import com.smart.R;
import com.tools.ad.ui.crad.view.CommonCardView;
import com.tools.ad.ui.view.RoundImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The native ad card and the image loader it uses, on the stub DU native ad. */
@RunWith(RobolectricTestRunner.class)
public class AdCardTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private int shown;
    private int clicks;

    /**
     * Runs every task already posted to the main looper, so work the ad or the card posts is done
     * before the next step or assert.
     */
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
        // Binding alone reports nothing. The shown count stays at 0 until the card is attached and
        // laid out.
        card.bindAd(() -> 1, ad);
        assertEquals(0, shown);
        activity.setContentView(card);
        idle();
        // This is a second layout pass after attaching. Shown must still be exactly 1, so later
        // layouts must not report the card again.
        card.requestLayout();
        idle();

        assertEquals(ad.getTitle(), ((TextView) card.findViewById(R.id.ad_card_title)).getText().toString());
        assertEquals(1, shown);
        card.performClick();
        assertEquals(1, clicks);
    }

    /**
     * Native graphics mode is needed so that draw() paints real pixels for getPixel to read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundImageRoundsTheCornersItIsGivenAndLeavesTheCanvasAsItWas() {
        RoundImageView image = new RoundImageView(activity);
        image.setImageDrawable(new ColorDrawable(Color.RED));
        // Only the third corner gets a radius. The pixel checks show it is the bottom-left one:
        // (1,98) is cut away, while (1,1) and (98,98) stay red.
        image.setRadius(0, 0, 40, 0);
        int exactly = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        image.measure(exactly, exactly);
        image.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        image.draw(canvas);

        // A new Canvas starts with a save count of 1, so every save made during draw() must have
        // been restored.
        assertEquals(1, canvas.getSaveCount());
        assertEquals(0, Color.alpha(bitmap.getPixel(1, 98)));
        assertEquals(Color.RED, bitmap.getPixel(98, 98));
        assertEquals(Color.RED, bitmap.getPixel(1, 1));
    }
}
