/*
 * An endless spinner drawn by CircleArcDrawer: an arc that keeps turning and, after short pauses,
 * grows and then shrinks. onDraw calls invalidate on every frame, so the animation runs for as
 * long as the view is drawn. A circleMode attribute of 1 picks a thicker stroke, a larger size and
 * no track; otherwise the stroke is thinner and a full circle track is drawn after the arc.
 * onMeasure asks for size plus padding, and onSizeChanged rebuilds the paints and the arc bounds.
 */
package com.tools.cleanmaster.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.smart.AppResources;
import com.smart.DensityUtils;

public class ProgressBarView extends View
{
  private static final String TAG = "ProgressBarView";
  private boolean circleMode = false;
  private CircleArcDrawer arcDrawer;
  private int size;
  
  public ProgressBarView(Context context)
  {
    this(context, null);
  }
  
  public ProgressBarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context.obtainStyledAttributes(attrs, 
      AppResources.StyleableIds.ProgressBarView));
    init(context);
  }
  
  private void readAttributes(TypedArray a)
  {
    // Only the value 1 turns on circle mode; a missing attribute gives 2, which leaves it off.
    if (a.getInt(AppResources.StyleableIds.ProgressBarView_circleMode, 2) == 1) {
      this.circleMode = true;
    }
    a.recycle();
  }
  
  private void init(Context context) {
    // The dp values are converted by DensityUtils.dpToPx.
    float stokeWith = DensityUtils.dpToPx(context, this.circleMode ? 3.33F : 1.33F);
    // The track is drawn only outside circle mode; the 300° maximum becomes a 16° to 300° range of
    // arc length.
    this.arcDrawer = new CircleArcDrawer(stokeWith, 300.0F, !this.circleMode);
    this.size = DensityUtils.dpToPx(context, this.circleMode ? 46.0F : 19.66F);
  }
  

  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // super.onMeasure is called, but its result is replaced by setMeasuredDimension below.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    
    // With size 40 and 4 px padding on each side, the desired width is 48: 48 under UNSPECIFIED,
    // 30 under AT_MOST 30, and the given size under EXACTLY.
    int desiredWidth = this.size + getPaddingLeft() + getPaddingRight();
    int desiredHeight = this.size + getPaddingTop() + getPaddingBottom();
    
    int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
    int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
    int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
    int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
    
    int width = desiredWidth;
    int height = desiredHeight;
    
    if (widthMode == View.MeasureSpec.EXACTLY) {
      width = widthSize;
    } else if (widthMode == View.MeasureSpec.AT_MOST) {
      width = Math.min(desiredWidth, widthSize);
    }
    
    if (heightMode == View.MeasureSpec.EXACTLY) {
      height = heightSize;

    }
    else if (heightMode == View.MeasureSpec.AT_MOST) {
      height = Math.min(desiredHeight, heightSize);
    }
    
    setMeasuredDimension(width, height);
  }
  

  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    // Paints are rebuilt on each size change; draw also creates them if they are missing.
    this.arcDrawer.createPaints();
    updateBounds(w, h);
    invalidate();
  }
  
  /**
   * Fits a square centered in the padded area, capped at twice the field size minus two strokes,
   * then insets it by one stroke on every side. With 48×48, padding 4, size 40 and stroke 4:
   * available 40, cap 72, left 4, so the bounds run from 8 to 40. The local size hides the field,
   * which is read as this.size.
   */
  private void updateBounds(int width, int height)
  { 
    float strokeWidth = this.arcDrawer.strokeWidth;
    int padLeft = getPaddingLeft();
    int padRight = getPaddingRight();
    int padTop = getPaddingTop();
    int padBottom = getPaddingBottom();
    int availableWidth = width - padLeft - padRight;
    int availableHeight = height - padBottom - padTop;
    float size = Math.min(availableWidth, availableHeight);
    
    size = Math.min(size, this.size * 2 - 2.0F * strokeWidth);
    float left = (availableWidth - size) / 2.0F + padLeft;
    float top = (availableHeight - size) / 2.0F + padTop; 
    this.arcDrawer.bounds = new RectF(left + strokeWidth, 
      top + strokeWidth, left + size - strokeWidth, top + size - strokeWidth);
  
  }
  

  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    this.arcDrawer.draw(canvas);
    // Requests the next frame at once, so the spinner redraws continuously with no stop condition.
    invalidate();
  }
  
  /**
   * Holds all animation state, advanced from elapsed wall time on each draw call.
   */
  static class CircleArcDrawer
  {
    private float strokeWidth;
    private Paint progressPaint;
    private Paint trackPaint;
    private int progressColor = -5066062;
    private int trackColor = 234881023;
    private boolean circleTrack;
    public RectF bounds = new RectF();
    /**
     * Degrees per millisecond: a 16 ms frame turns the arc by 4.8°.
     */
    public float speed = 0.3F; 
    public float maxSweep;
    /**
     * Canvas angle in degrees, clockwise from the positive x axis.
     */
    public float startAngle = 0.0F;
    /**
     * The shortest arc; sweep adds from 0 up to maxSweep on top of it.
     */
    public float baseSweep = 16.0F;
    public float sweep = 0.0F;
    public boolean forward = true;
    /**
     * phaseTime counts milliseconds within the current 500 ms phase, and elapsed counts the pause
     * before a phase.
     */
    public int phaseTime = 0;
    public long lastTime = 0L;
    public long elapsed = 0L;
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();
    
    public CircleArcDrawer(float strokeWidth, float maxSweep, boolean circleTrack)
    {
      this.strokeWidth = strokeWidth;
      // Stored as the part beyond baseSweep: 300 − 16 = 284.
      this.maxSweep = (maxSweep - this.baseSweep);
      this.circleTrack = circleTrack;
    }
    
    public void createPaints() {
      this.progressPaint = new Paint();
      this.progressPaint.setColor(this.progressColor);
      this.progressPaint.setAntiAlias(true);
      this.progressPaint.setStyle(Paint.Style.STROKE);
      this.progressPaint.setStrokeWidth(this.strokeWidth);
      
      this.trackPaint = new Paint();
      this.trackPaint.setColor(this.trackColor);
      this.trackPaint.setAntiAlias(true);
      this.trackPaint.setStyle(Paint.Style.STROKE);
      this.trackPaint.setStrokeWidth(this.strokeWidth);
    }

    public void draw(Canvas canvas)
    {
      // The first frame, with lastTime still 0, does not turn the arc.
      long now = SystemClock.uptimeMillis();
      long deltaTime = this.lastTime == 0L ? 0L : now - this.lastTime;
      this.lastTime = now;
      
      float ds = (float)deltaTime * this.speed;
      this.startAngle += ds;
      // Whole turns are taken off, so a long gap between frames leaves the angle under 360°.
      if (this.startAngle > 360.0F) {
        this.startAngle %= 360.0F;
      }
      float start = this.startAngle;
      
      updateSweep(deltaTime);
      // The drawn arc always spans at least baseSweep degrees.
      float sweep = this.baseSweep + this.sweep;
      
      // Creates the paints if draw runs before onSizeChanged has made them.
      if ((this.progressPaint == null) || (this.trackPaint == null)) {
        createPaints();
      }
      
      // useCenter is false, so only the stroked arc is drawn, with no wedge to the center.
      canvas.drawArc(this.bounds, start, sweep, false, this.progressPaint);
      
      if (this.circleTrack) {
        // A full 360° circle on the same bounds, drawn after the arc.
        canvas.drawArc(this.bounds, 360.0F, 360.0F, false, this.trackPaint);
      }
    }
    
    // after a 200 ms pause the arc grows or shrinks over a 500 ms phase, then the direction flips
    public void updateSweep(long deltaTime)
    {
      // During the pause only elapsed grows. Once it reaches 200, phaseTime grows instead; past
      // 500 the remainder is kept, elapsed resets and the direction flips, so the next phase
      // starts after a new pause. At phaseTime 520 it becomes 20 and the arc starts shrinking.
      if (this.elapsed >= 200L) {
        this.phaseTime = ((int)(this.phaseTime + deltaTime));
        if (this.phaseTime > 500) {
          this.phaseTime %= 500;
          this.elapsed = 0L;
          this.forward = (!this.forward);
        }
        
        // Maps the phase to 0..1 for the accelerate-decelerate curve.
        float animOffset = this.phaseTime / 500.0F;
        float interp = this.interpolator.getInterpolation(animOffset);
        
        if (this.forward) {
          this.sweep = (this.maxSweep * interp);
        }
        else
        {
          // Shrinking moves startAngle ahead by as much as the sweep shrank, so the arc's leading
          // end stays put and the tail catches up. A sweep of 200 that becomes 150 adds 50° to the
          // start.
          float newSweep = this.maxSweep * (1.0F - interp);
          this.startAngle += this.sweep - newSweep;
          this.sweep = newSweep;
        }
      } else {
        this.elapsed += deltaTime;
      }
    }
  }
}
