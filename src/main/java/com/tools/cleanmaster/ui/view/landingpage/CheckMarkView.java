/*
 * Draws an animated check mark: an outlined circle that fades in and pulses, then two filled bars
 * drawn in turn to form the tick. Nothing is drawn until start sets ready and moves status from
 * IDLE to CIRCLE. onDraw then advances by elapsed time since the phase's first frame and calls
 * invalidate to request each next frame. resetTimer and setStatus are used together at each phase
 * change, so every phase measures time from its own first frame.
 */
package com.tools.cleanmaster.ui.view.landingpage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.smart.AppResources;

public class CheckMarkView extends View {

	private Resources resources;
	private int centerX;
	private int centerY;
	private RectF leftRect;
	private RectF rightRect;
	private Paint fillPaint;
	private Paint strokePaint;
	private int pivotX;
	private int pivotY;

	private int roundRadius;
	private int roundWidth;
	private int leftHeight;
	private int rightHeight;
	private int offsetX;
	private int offsetY;
	private int radius;
	private long startTime;
	private long elapsed;
	/**
	 * Set by resetTimer; the first frame of a phase only records startTime before any progress is
	 * computed.
	 */
	private boolean firstFrame = true;
	private boolean ready = false;

	private int leftProgress = 0;
	private int rightProgress = 0;
	private int circleRadius;
	private int alpha;
	private int leftStrokeTime;
	private int rightStrokeTime;
	private AnimListener animListener;

	enum Status {
		IDLE, // 没有状态
		CIRCLE, // 画圆
		CHECK_MARK, // 画checkmark
		FINISHED // 画结束
	}

	private Status status;

	public CheckMarkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		status = Status.IDLE;
	}
	
	public void setAnimListener(AnimListener listener){
		animListener=listener;
	}

	public void start() {
		ready = true;
		resetTimer();
		setStatus(Status.CIRCLE);
	}

	private void init() {

		resources = getResources();
		leftRect = new RectF();
		rightRect = new RectF();

		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setColor(0xffb2f145);

		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setColor(0xffffffff);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(resources
				.getDimensionPixelSize(AppResources.DimenResources.landing_page_circle_stoke_size));

		roundRadius = resources
				.getDimensionPixelSize(AppResources.DimenResources.check_mark_round_angle);
		roundWidth = resources
				.getDimensionPixelSize(AppResources.DimenResources.check_mark_round_width);
		leftHeight = resources
				.getDimensionPixelSize(AppResources.DimenResources.check_mark_round_left_height);
		rightHeight = resources
				.getDimensionPixelSize(AppResources.DimenResources.check_mark_round_right_height);
		offsetX = resources
				.getDimensionPixelSize(AppResources.DimenResources.check_mark_offset_x);
		offsetY = resources
				.getDimensionPixelSize(AppResources.DimenResources.check_mark_offset_y);
		radius = resources
				.getDimensionPixelSize(AppResources.DimenResources.landing_page_circle_view_size) / 2;

		// The 200 ms tick time is split by bar length, e.g. heights 20 and 60 give 50 ms for the
		// left bar and 150 ms for the right.
		leftStrokeTime = (int) (200 * ((leftHeight) * 1.0d / (leftHeight + rightHeight)));
		rightStrokeTime = 200 - leftStrokeTime;

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		super.onSizeChanged(w, h, oldw, oldh);
		centerX = w >> 1;
		centerY = h >> 1;

		// Both bars are roundWidth wide and end at the pivot's x; the left bar's bottom and the
		// right bar's top are set during drawing as they grow.
		leftRect.left = centerX + offsetX - roundWidth;
		leftRect.right = centerX + offsetX;
		leftRect.top = centerY + offsetY - leftHeight;

		rightRect.left = centerX + offsetX - roundWidth;
		rightRect.right = centerX + offsetX;
		rightRect.bottom = centerY + offsetY;

		pivotX = centerX + offsetX;
		pivotY = centerY + offsetY;

	}

	@Override
	protected void onDraw(Canvas canvas) {
	if(!ready) return;
		super.onDraw(canvas);
		switch (status) {
		case CIRCLE:
			elapsed = SystemClock.elapsedRealtime() - startTime;

			if (firstFrame) {
				startTime = SystemClock.elapsedRealtime();
				firstFrame = false;
				invalidate();
			} else if (elapsed <= 150) {
				// Radius and opacity grow linearly over 150 ms; at 75 ms the circle is half size
				// at alpha 127.
				circleRadius = (int) (radius * (elapsed * 1.0d / 150));
				alpha = (int) (elapsed * 1.0d / 150 * 255);
				strokePaint.setAlpha(alpha);
				canvas.drawCircle(centerX, centerY, circleRadius, strokePaint);
				invalidate();
			} else if (elapsed <= 150 + 125) {
				strokePaint.setAlpha(255);
				// Shrinks from full to 70% over the next 125 ms; at 200 ms elapsed the radius is 1
				// - 50 * 0.3 / 125 = 0.88 of full.
				circleRadius = (int) (radius * (1 - (elapsed - 150) * 0.3d
						/ 125));
				canvas.drawCircle(centerX, centerY, circleRadius, strokePaint);
				invalidate();
			} else if (elapsed <= 150 + 125 + 125) {
				// Grows back from 70% to full between 275 and 400 ms.
				circleRadius = (int) (radius * (0.7 + (elapsed - (150 + 125))
						* 0.3d / 125));
				canvas.drawCircle(centerX, centerY, circleRadius, strokePaint);
				invalidate();
			} else {
				// setStatus invalidates, so the tick phase begins on the next frame with a fresh
				// timer.
				resetTimer();
				setStatus(Status.CHECK_MARK);
			}
			break;

		case CHECK_MARK:			
			canvas.drawCircle(centerX, centerY, radius, strokePaint);

			canvas.save();
			canvas.rotate(-45, pivotX, pivotY);
			// The left bar is drawn with the progress from the previous frame, rotated -45 degrees
			// around the pivot so it grows down toward it.
			leftRect.bottom = centerY + offsetY - leftHeight + leftProgress;
			canvas.drawRect(leftRect, fillPaint);
			canvas.restore();

			elapsed = SystemClock.elapsedRealtime() - startTime;

			if (firstFrame) {
				startTime = SystemClock.elapsedRealtime();
				firstFrame = false;
				invalidate();
			} else if (elapsed <= leftStrokeTime) {
				leftProgress = (int) (leftHeight * ((SystemClock
						.elapsedRealtime() - startTime)
						* 1.0d / leftStrokeTime));
				invalidate();
			} else if (elapsed <= 200) {
				// Once the left bar's time is used up it is pinned at full length, and the right
				// bar grows over the remaining rightStrokeTime.
				leftProgress = leftHeight;

				rightProgress = (int) (rightHeight * ((elapsed - leftStrokeTime)
						* 1.0d / rightStrokeTime));

				canvas.save();
				// The right bar is shifted by roundRadius, rotated 45 degrees around the same
				// pivot, and grows upward from it.
				canvas.translate(-roundRadius, roundRadius);
				canvas.rotate(45, pivotX, pivotY);
				rightRect.top = centerY + offsetY - rightProgress;
				canvas.drawRoundRect(rightRect, roundRadius, roundRadius,
						fillPaint);
				canvas.restore();
				invalidate();
			} else if (elapsed >= 200) {
				canvas.save();
				canvas.translate(-roundRadius, roundRadius);
				canvas.rotate(45, pivotX, pivotY);
				rightRect.top = centerY + offsetY - rightHeight;
				canvas.drawRoundRect(rightRect, roundRadius, roundRadius,
						fillPaint);
				canvas.restore();
				// There is no invalidate here because setStatus requests the frame that draws the
				// finished mark.
				setStatus(Status.FINISHED);
			}
			break;

		case FINISHED:
			canvas.drawCircle(centerX, centerY, radius, strokePaint);

			canvas.save();
			canvas.rotate(-45, pivotX, pivotY);
			leftRect.bottom = centerY + offsetY;
			canvas.drawRect(leftRect, fillPaint);
			canvas.restore();

			canvas.save();
			canvas.translate(-roundRadius, roundRadius);
			canvas.rotate(45, pivotX, pivotY);
			rightRect.top = centerY + offsetY - rightHeight;
			canvas.drawRoundRect(rightRect, roundRadius, roundRadius, fillPaint);
			canvas.restore();
			// The listener runs on every draw in this state, so it fires again whenever the view
			// is redrawn after finishing.
			if(animListener!=null){
				animListener.onFinished();
			}
			break;

		default:
			// IDLE never reaches this switch, because ready stays false until start moves status
			// to CIRCLE.
			throw new RuntimeException("wrong status");
		}

	}

	private void resetTimer() {
		firstFrame = true;
		startTime = 0;
	}

	private void setStatus(Status status) {
		this.status = status;
		invalidate();
	}

	public interface AnimListener{
		public void onFinished();
	}
}
