/*
 * Fades five star views in together when playStarAnimations is called. The stars are looked up by
 * id in onFinishInflate and kept in an array. Each play builds fresh alpha animators and starts
 * them from a posted runnable.
 */
package com.tools.cleanmaster.ui.card.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.smart.AppResources;
import com.smart.ThreadUtils;

/**
 * 动画星星
 */
public class GPlayRatingStar extends LinearLayout {
	/**
	 * Index 0 to 4 holds star_1 to star_5. Both arrays have length 5 to match the loop bounds used
	 * below.
	 */
	private View[] stars = new View[5];
	private ObjectAnimator[] starAnimators = new ObjectAnimator[5];

	public GPlayRatingStar(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, AppResources.LayoutIds.gp_guide_ratestar, this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		stars[0] = findViewById(AppResources.IdResources.star_1);
		stars[1] = findViewById(AppResources.IdResources.star_2);
		stars[2] = findViewById(AppResources.IdResources.star_3);
		stars[3] = findViewById(AppResources.IdResources.star_4);
		stars[4] = findViewById(AppResources.IdResources.star_5);
	}

	/**
	 * The animators are rebuilt on every call and always start at alpha 0. Each star gets its own
	 * AnimatorSet with the same 800 ms duration, so all five fade in in parallel rather than one
	 * after another.
	 */
	public void playStarAnimations() {
		for (int i = 0; i < 5; i++) {
			starAnimators[i] = ObjectAnimator.ofFloat(stars[i], "alpha", new float[] { 0, 1f });
		}
		ThreadUtils.post(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < 5; i++) {
					// The star becomes visible right before its fade starts, so a star hidden in
					// the layout appears as it fades in.
					stars[i].setVisibility(View.VISIBLE);
					AnimatorSet animatorSet = new AnimatorSet();
					animatorSet.playTogether(new Animator[] { starAnimators[i] });
					animatorSet.setDuration(800L);
					animatorSet.start();
				}
			}
		});
	}
}
