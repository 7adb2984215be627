package com.smart;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

/**
 * Plays the app's Lottie animations, kept as assets/ani/&lt;name&gt;.json with their images in
 * assets/ani/images/&lt;name&gt;.
 */
public final class AnimationHelper {

    private AnimationHelper() {
    }

    /** @param fromStart rewind to the first frame before playing */
    public static void playLottie(Context context, final LottieAnimationView view, String name, final boolean fromStart) {
        // Set before loading, so the composition's images come from this animation's own folder.
        view.setImageAssetsFolder("ani/images/" + name);
        // The view plays only when the listener fires, not when this method returns.
        LottieComposition.Factory.fromAssetFileName(context, "ani/" + name + ".json", new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                // A missing or unreadable asset leaves the view as it was, with no error.
                if (composition != null) {
                    view.setComposition(composition);
                    if (fromStart) {
                        // Without this the view starts from whatever progress it already has.
                        view.setProgress(0f);
                    }
                    view.playAnimation();
                }
            }
        });
    }
}
