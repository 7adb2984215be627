/*
 * Provides a container whose list can be dragged between a collapsed and an expanded position,
 * with a header view scaled to match. Once a scan has finished, and while no cleaning runs,
 * onInterceptTouchEvent takes vertical drags away from the list. onTouchEvent then moves the
 * list's top margin through dragList, which clamps it and rescales the header via updateExpansion.
 * On release, settle animates the margin and the header scale to whichever end is nearer. The
 * list's top margin, expansionFraction and isShrink are the shared state that ties these steps
 * together, and a size tips line fades in when the margin is near the top.
 */
package com.tools.cleanmaster.ui.view.trash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hm.base.android.ui.view.CommonInfoView;
import com.smart.AppResources;
import com.smart.SizeFormatter;
import com.smart.DensityUtils;
import com.tools.cleanmaster.CleanApplication;

public class TrashCleanLayout extends CommonInfoView<CleanApplication> {

	/**
	 * A top margin at or below this value (24dp in pixels) makes updateTipsVisibility show the
	 * size tips line in place of the scan header.
	 */
	private static final int shrinkThreshold = DensityUtils.dpToPx(
			CleanApplication.getInstance(), 24);

	/**
	 * Minimum vertical travel, 5dp in pixels, before a move is taken away from the list.
	 */
	private static final int touchSlop = DensityUtils.dpToPx(
			CleanApplication.getInstance(), 5);

	private View headerLayout;

	private View scanTopLayout;

	private TextView trashSizeTipsView;

	private TextView trashSizeView;

	private TextView trashSizeUnitView;

	private RelativeLayout.LayoutParams listLayoutParams;

	private ListView listView;

	/**
	 * Last y seen by onTouchEvent, so each move adds only the change since the previous event.
	 */
	private int lastTouchY;

	/**
	 * The y of the gesture's down event, so intercept decisions measure total travel since the
	 * touch began.
	 */
	private int lastInterceptY;

	/**
	 * Set true when the fraction reaches exactly 0 and false when it reaches exactly 1; in between
	 * it keeps its old value.
	 */
	private boolean isShrink;

	private boolean isCleaning;

	/**
	 * Updated by the list's scroll listener; a downward drag can expand the layout only when the
	 * list is scrolled to its very top.
	 */
	private boolean listAtTop;

	/**
	 * Header scale, from 0 when collapsed to 1 when expanded, derived from the list's top margin.
	 */
	private float expansionFraction = 1.0F;

	private VelocityTracker velocityTracker;

	private Resources resources;

	private int trashTipsHeight;

	private int expansionMarginTop;

	/**
	 * Pixel span between the collapsed and expanded top margins; it is the divisor in
	 * computeExpansionFraction.
	 */
	private int expansionRange;

	private boolean isScanFinished;

	private Animation fadeInAnimation;

	private Animation fadeOutAnimation;

	public TrashCleanLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		resources = getResources();
		inflate(context, AppResources.LayoutIds.trash_clean_layout, this);
		trashTipsHeight = resources
				.getDimensionPixelSize(AppResources.DimenResources.trash_tips_height);
		expansionMarginTop = resources
				.getDimensionPixelSize(AppResources.DimenResources.explansion_margin_top);
		// For example, an expanded margin of 240 and a tips height of 40 give a range of 200.
		expansionRange = expansionMarginTop - trashTipsHeight;

		fadeInAnimation = AnimationUtils.loadAnimation(context,
				AppResources.AnimResources.fade_in);
		fadeOutAnimation = AnimationUtils.loadAnimation(context,
				AppResources.AnimResources.fade_out);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		headerLayout = findViewById(AppResources.IdResources.trash_clean_header_layout);
		scanTopLayout = findViewById(AppResources.IdResources.scan_trash_top_layout);
		trashSizeTipsView = (TextView) findViewById(AppResources.IdResources.trash_size_tips_tv);
		listView = (ListView) findViewById(AppResources.IdResources.list);
		trashSizeView = (TextView) findViewById(AppResources.IdResources.trash_size);
		trashSizeUnitView = (TextView) findViewById(AppResources.IdResources.trash_size_unit);
		listLayoutParams = (RelativeLayout.LayoutParams) listView
				.getLayoutParams();
		listView.setVerticalFadingEdgeEnabled(true);
		listView.setFadingEdgeLength((int) getResources().getDimension(
				AppResources.DimenResources.list_fading_edge));
		// Overscroll mode only exists after API 8, hence the version check.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		}
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The list counts as at top only when the first row sits exactly at its top edge;
				// a partly scrolled first row leaves the flag as it was.
				if (firstVisibleItem == 0) {
					View child = listView.getChildAt(0);
					if (child != null && child.getTop() == 0) {
						listAtTop = true;
					}
				} else {
					listAtTop = false;
				}

			}

		});

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// No gestures are stolen before the scan finishes or while cleaning runs, so the list
		// scrolls normally at those times.
		if (isScanFinished && !isCleaning) {
			int y = (int) ev.getY();
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastInterceptY = y;
				// Also seeds lastTouchY, because onTouchEvent never sees this down event when it
				// takes over mid-gesture, and its first move is measured from here.
				lastTouchY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				int delta = y - lastInterceptY;
				delta = adjustDelta(ev, delta);
				if (isListVisible()) {
					if (Math.abs(delta) >= touchSlop) {
						// When collapsed, intercept a downward drag only if the list can't scroll
						// further up; when expanded, intercept any upward drag, which collapses
						// the layout.
						if (isShrink && (delta > 0) && listAtTop) {
							return true;
						} else if (!isShrink && (delta < 0)) {
							return true;
						}
					}
				}
				break;
			}

		}

		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getY();
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}

		velocityTracker.addMovement(event);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = y;

			break;
		case MotionEvent.ACTION_MOVE:
			// Change since the previous event, so the margin follows the finger; adjustDelta drops
			// downward motion while expanded.
			int delta = y - lastTouchY;
			delta = adjustDelta(event, delta);
			View downwardView = listView;
			if (downwardView.getVisibility() == View.VISIBLE) {
				dragList(downwardView, listLayoutParams, delta);
			}
			lastTouchY = y;
			break;
		case MotionEvent.ACTION_UP:
			// On release, the layout snaps to the nearer end state from the current margin.
			settle(listLayoutParams.topMargin);
			recycleVelocityTracker();

			break;
		case MotionEvent.ACTION_CANCEL:
			recycleVelocityTracker();
			break;
		}

		return super.onTouchEvent(event);
	}

	// While expanded, downward drags are ignored and the reference positions are reset.
	private int adjustDelta(MotionEvent ev, int delta) {
		if (!isShrink) {
			if (delta > 0) {
				// Resetting both references means a later upward drag is measured from this point,
				// not from the original touch.
				lastTouchY = (int) ev.getY();
				lastInterceptY = (int) ev.getY();
				delta = 0;
			}

		}
		return delta;
	}

	// Children are never allowed to stop this layout from intercepting touches.
	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		// The list would otherwise make this request once it starts scrolling, and later drags
		// could no longer expand or collapse the layout.
		super.requestDisallowInterceptTouchEvent(false);
	}

	private void dragList(View downwardView,
			RelativeLayout.LayoutParams params, int delta) {
		if (delta != 0) {

			// Clamps the margin to the range from trashTipsHeight to expansionMarginTop; e.g. a
			// margin of 100 with delta -80 and tips height 40 gives 20, which is raised to 40.
			int upwardViewMaxHeight = trashTipsHeight;
			int topMargin = listLayoutParams.topMargin;
			int downwardTopMargin = topMargin + delta;
			if (downwardTopMargin <= upwardViewMaxHeight) {
				downwardTopMargin = upwardViewMaxHeight;
			}

			if (downwardTopMargin >= expansionMarginTop) {
				downwardTopMargin = expansionMarginTop;
			}
			params.topMargin = downwardTopMargin;
			updateExpansion(downwardTopMargin);
			downwardView.setLayoutParams(params);
			updateTipsVisibility(params, false);
		}
	}

	/**
	 * With true, the tips line fades out if shown and the scan header returns, whatever params
	 * holds; with false, the margin compared to shrinkThreshold decides. The visibility checks
	 * keep the fades from restarting on every move.
	 */
	public void updateTipsVisibility(RelativeLayout.LayoutParams params, boolean visible) {
		if(visible) {
			if (trashSizeTipsView.getVisibility() == View.VISIBLE) {
				scanTopLayout.setVisibility(View.VISIBLE);
				trashSizeTipsView.setVisibility(View.INVISIBLE);
				trashSizeTipsView.startAnimation(fadeOutAnimation);
			}
			return;
		}
		 
		if (params == null) {
			return;
		}
		if (params.topMargin <= shrinkThreshold) {
			if (trashSizeTipsView.getVisibility() == View.INVISIBLE) {
				scanTopLayout.setVisibility(View.INVISIBLE);
				trashSizeTipsView.setVisibility(View.VISIBLE);
				trashSizeTipsView.startAnimation(fadeInAnimation);
			}
		} else {
			if (trashSizeTipsView.getVisibility() == View.VISIBLE) {
				scanTopLayout.setVisibility(View.VISIBLE);
				trashSizeTipsView.setVisibility(View.INVISIBLE);
				trashSizeTipsView.startAnimation(fadeOutAnimation);
			}
		}
	}

	private void updateExpansion(int downwardTopMargin) {
		// updateShrinkState reads the fraction just computed, so this order matters.
		computeExpansionFraction(downwardTopMargin);
		updateShrinkState();
		if ((0.0F <= expansionFraction) && (expansionFraction <= 1.0F)) {
			headerLayout.setPivotX(headerLayout.getWidth() / 2);
			headerLayout.setPivotY(0F);
			headerLayout.setScaleX(expansionFraction);
			headerLayout.setScaleY(expansionFraction);
		}
	}

	public void settle(int topMargin) {
		// A fraction below 0.5 collapses and anything else expands; e.g. a margin of 140 with tips
		// height 40 and range 200 gives 0.5, which expands. expansionFraction and isShrink take
		// their end values before the 300 ms animation starts, so intercept checks during it
		// already see the target state.
		float oldFraction = computeExpansionFraction(topMargin);
		updateShrinkState();

		headerLayout.setPivotX(headerLayout.getWidth() / 2);
		headerLayout.setPivotY(0F);
		float newFraction;

		ValueAnimator animator;
		ObjectAnimator headerXAnimator;
		ObjectAnimator headerYAnimator;
		if (oldFraction < 0.5F) {
			newFraction = expansionFraction = 0.0F;
			updateShrinkState();
			animator = ValueAnimator.ofFloat(new float[] {
					listLayoutParams.topMargin, trashTipsHeight });
			animator.setDuration(300L);
			headerXAnimator = ObjectAnimator.ofFloat(headerLayout,
					"scaleX", new float[] { oldFraction,
							newFraction });
			headerXAnimator.setDuration(300L);
			headerYAnimator = ObjectAnimator.ofFloat(headerLayout,
					"scaleY", new float[] { oldFraction,
							newFraction });
			headerYAnimator.setDuration(300L);
		} else {
			newFraction = expansionFraction = 1.0F;
			updateShrinkState();
			animator = ValueAnimator.ofFloat(new float[] {
					listLayoutParams.topMargin, expansionMarginTop });
			animator.setDuration(300L);
			headerXAnimator = ObjectAnimator.ofFloat(headerLayout,
					"scaleX", new float[] { oldFraction,
							newFraction });
			headerXAnimator.setDuration(300L);
			headerYAnimator = ObjectAnimator.ofFloat(headerLayout,
					"scaleY", new float[] { oldFraction,
							newFraction });
			headerYAnimator.setDuration(300L);
		}
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// The margin is animated as a float and truncated to an int on each frame.
				float topMarginNow = (Float) animation.getAnimatedValue();
				listLayoutParams.topMargin = (int) topMarginNow;
				listView.setLayoutParams(listLayoutParams);
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// Tips visibility is re-evaluated only after the margin reaches its end value.
				updateTipsVisibility(listLayoutParams, false);
			}
		});
		AnimatorSet animSet = new AnimatorSet();
		animSet.playTogether(animator, headerXAnimator, headerYAnimator);
		animSet.start();

	}

	/**
	 * Clearing and then recycling returns the tracker to the pool; nulling it makes the next touch
	 * obtain a fresh one.
	 */
	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.clear();
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	private boolean isListVisible() {
		return listView.getVisibility() == View.VISIBLE;
	}

	private void updateShrinkState() {
		// These are exact comparisons, so fractions strictly between 0 and 1 leave isShrink
		// unchanged.
		if (expansionFraction == 0.0F) {
			isShrink = true;
		} else if (expansionFraction == 1.0F) {
			isShrink = false;
		}

	}

	private float computeExpansionFraction(int topMargin) {
		// Dividing by a float avoids integer division; e.g. a margin of 90 with tips height 40 and
		// range 200 gives 0.25, and results outside 0 to 1 are clamped.
		expansionFraction = (topMargin - trashTipsHeight)
				/ (expansionRange / 1.0F);
		if (expansionFraction <= 0.0F) {
			expansionFraction = 0.0F;

		} else {
			if (expansionFraction >= 1.0F) {
				expansionFraction = 1.0F;
			}
		}
		return expansionFraction;
	}

	/**
	 * Both this flag and isScanFinished gate onInterceptTouchEvent, and they change only through
	 * these setters.
	 */
	public void setIsCleaning(boolean isCleaning) {
		this.isCleaning = isCleaning;
	}

	public void setIsScanFinished(boolean isScanFinished) {
		this.isScanFinished = isScanFinished;
	}

	/**
	 * Returns the shrink state.
	 */
	public boolean isShrink() {
		return isShrink;
	}

	/**
	 * Changes which drag direction is intercepted without moving the list or rescaling the header.
	 */
	public void setIsShrink(boolean isShrink) {
		this.isShrink = isShrink;
	}

	/**
	 * The full formatted size goes into the tips sentence, while the first two parts from
	 * formatParts fill the number and unit views.
	 */
	public void setTrashSize(long size) {
		String[] trashSizeFormat = SizeFormatter.formatParts(size);
		trashSizeTipsView.setText(getContext().getString(
				AppResources.StringIds.trash_clean_size_tips, SizeFormatter.format(size)));
		trashSizeView.setText(trashSizeFormat[0]);
		trashSizeUnitView.setText(trashSizeFormat[1]);
	}

	/**
	 * Hides the tips line without a fade and cancels any running animation, then settles from the
	 * current margin, which snaps to the nearer end and sets isShrink from that end.
	 */
	public void reset() {
		trashSizeTipsView.setVisibility(View.INVISIBLE);
		trashSizeTipsView.clearAnimation();
		isShrink = false;
		settle(listLayoutParams.topMargin);
	}
}
