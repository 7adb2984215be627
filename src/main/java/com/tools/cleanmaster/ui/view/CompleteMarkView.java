/*
 * Draws a completion mark: a bitmap that grows from the view's center with an overshoot bounce,
 * then a white ring that spreads out from a fixed radius to half the view's shorter side while it
 * fades. start() sets isAnimation and runs sizeAnimator; when that ends it starts ringAnimator,
 * and when that ends isAnimation is cleared and the AnimationEndListener is called. The update
 * listeners only write animatedSize, ringRadius and ringAlpha, and onDraw reads them. onDraw posts
 * another invalidate on each frame while isAnimation is true, so the drawing loop drives redraws.
 * Nothing is drawn until onSizeChanged has set center.
 */
package com.tools.cleanmaster.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.smart.AppResources;

public class CompleteMarkView extends View
{
  /**
   * Half the side of the drawn bitmap at full scale: drawIcon extends animatedSize each way from
   * the center, so 100 dp gives a 200 dp square.
   */
  private int innerIconSize;
  /**
   * Half the shorter side of the view, set in updateCenter; it stays 0 until the first size
   * change.
   */
  private int ringMaxRadius;
  /**
   * The ring starts at this radius, and drawRing skips any radius below it.
   */
  private int ringMinRadius;
  
  /**
   * Set to 0 dp, which makes Paint draw a one-pixel hairline.
   */
  private int stokeWidth;
  /**
   * Current half-size of the bitmap; the overshoot can push it briefly past innerIconSize.
   */
  private int animatedSize;
  private Bitmap bitmap;
  private Rect bounds;
  private Point center;
  private Context context;
  /**
   * True from start() until ringAnimator ends; while it is true, each onDraw asks for another
   * frame.
   */
  private boolean isAnimation;
  
  private Paint paint;

  
  private ValueAnimator sizeAnimator;
  private ValueAnimator ringAnimator;
  
  /**
   * Runs from 175 down to 0 as the ring spreads; drawRing copies it into paint before each circle.
   */
  private int ringAlpha;
  private int ringRadius;
  
  private AnimationEndListener animationListener;
  
  private DrawFilter drawFilter;
  
  public CompleteMarkView(Context context)
  {
    super(context);
    init(context);
  }
  
  public CompleteMarkView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }
  
  public CompleteMarkView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }
  
  /**
   * Converts dp to pixels with the display density; at density 2.0, 83 dp gives 166 px.
   */
  static int dpToPx(Context context, int dp)
  {
    // The result is truncated, so 1.5 px becomes 1.
    return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, 
      context.getResources().getDisplayMetrics());
  }
  
  private void init(Context context)
  {
    this.context = context;
    this.isAnimation = false;
    this.innerIconSize = dpToPx(this.context, 100);
    this.stokeWidth = dpToPx(this.context, 0);
    this.ringMinRadius = dpToPx(this.context, 83);

    // Clears no flags and sets Paint.ANTI_ALIAS_FLAG on every paint used in onDraw, including the
    // bitmap draw that passes a null paint.
    this.drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG);
    
    this.paint = new Paint();
    this.paint.setAntiAlias(true);
    this.paint.setColor(Color.WHITE);
    this.paint.setStyle(Paint.Style.STROKE);
    this.paint.setStrokeWidth(stokeWidth);
    // ringAlpha is still 0 here; drawRing sets the real alpha before each circle.
    this.paint.setAlpha(this.ringAlpha);
    

    // Both animators run from 0 to 1, and their update listeners scale that fraction to pixels and
    // alpha.
    this.sizeAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
    this.ringAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
    
    this.sizeAnimator.setDuration(1000L);
    this.ringAnimator.setDuration(2000L);
    // The overshoot interpolator goes past 1 before it settles, so the mark grows a little too
    // large and then springs back.
    this.sizeAnimator.setInterpolator(new OvershootInterpolator());
    this.ringAnimator.setInterpolator(new DecelerateInterpolator());
    
    this.sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
    {
      public void onAnimationUpdate(ValueAnimator animation)
      {
        float value = ((Float)animation.getAnimatedValue()).floatValue();
        // With innerIconSize 200 px, a value of 0.5 gives animatedSize 100, a 200 px square.
        CompleteMarkView.this.animatedSize = ((int)(value * CompleteMarkView.this.innerIconSize));
      }
    });
    this.ringAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
    {
      public void onAnimationUpdate(ValueAnimator animation)
      {
        float progress = ((Float)animation.getAnimatedValue()).floatValue();
        // With min 166, max 300 and progress 0.5 the radius is 166 + 134 × 0.5 = 233. If the view
        // is smaller than twice ringMinRadius, max is below min, the radius falls under the
        // minimum, and drawRing skips the ring.
        CompleteMarkView.this.ringRadius = ((int)(CompleteMarkView.this.ringMinRadius + (CompleteMarkView.this.ringMaxRadius - CompleteMarkView.this.ringMinRadius) * progress));
        // At progress 0.5 the alpha is 87; the ring fades out completely as it reaches full size.
        CompleteMarkView.this.ringAlpha = ((int)((1.0F - progress) * 175.0F));
      }
    });
    // the ring animation starts once the mark has grown to full size
    this.sizeAnimator.addListener(new AnimatorListenerAdapter()
    {
      public void onAnimationEnd(Animator animation)
      {
        CompleteMarkView.this.ringAnimator.start();
      }
    });
    this.ringAnimator.addListener(new AnimatorListenerAdapter()
    {
      public void onAnimationEnd(Animator animation)
      {
        // The flag is cleared before the listener runs, so a listener that calls start() again
        // turns the frame loop back on.
        CompleteMarkView.this.isAnimation = false;
        if (CompleteMarkView.this.animationListener != null) {
          CompleteMarkView.this.animationListener.onAnimationEnd();
        }
      }
    });
    
    // The cast holds only if the resource decodes to a BitmapDrawable; any other drawable type
    // throws ClassCastException here.
    BitmapDrawable drawable = (BitmapDrawable)
      context.getResources().getDrawable(AppResources.DrawableResources.complete_mark);
    this.bitmap = drawable.getBitmap();
    
    // One Rect is reused and reset on each frame rather than created in onDraw.
    this.bounds = new Rect();
  }
  
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    updateCenter(w, h);
  }
  
  private void updateCenter(int width, int height)
  {
    // With a non-square view the shorter side decides the radius, e.g. 400×300 gives 150.
    this.ringMaxRadius = ((width > height ? height : width) / 2);
    // The center is recomputed on every size change, so the mark stays centered after a resize.
    this.center = new Point(width / 2, height / 2);
  }
  
  protected void onDraw(Canvas canvas)
  {
    // Set before any drawing so the anti-alias flag applies to the bitmap and to the ring.
    canvas.setDrawFilter(this.drawFilter);
    
    super.onDraw(canvas);
    
    drawIcon(canvas);
    drawRing(canvas);
    
    // postInvalidate schedules the next frame, so the animation keeps redrawing until ringAnimator
    // ends.
    invalidateIfAnimating();
  }
  
  private void invalidateIfAnimating()
  {
    if (this.isAnimation) {
      postInvalidate();
    }
  }
  
  private void drawRing(Canvas canvas)
  {
    // ringRadius is 0 until ringAnimator runs, so no ring shows while the mark is still growing.
    if (this.ringRadius < ringMinRadius) {
      return;
    }
    if (this.center == null) {
      return;
    }
    this.paint.setAlpha(this.ringAlpha);
    canvas.drawCircle(this.center.x, this.center.y, this.ringRadius, this.paint);
  }
  
  private void drawIcon(Canvas canvas)
  {
    if ((this.bounds == null) || (this.bitmap == null) || (this.center == null)) {
      return;
    }
    // A square centered on center with side 2 × animatedSize; at size 0 it has no area and nothing
    // shows.
    this.bounds.set(this.center.x - this.animatedSize, 
      this.center.y - this.animatedSize, 
      this.center.x + this.animatedSize, 
      this.center.y + this.animatedSize);
    
    Log.d("drawCompleteMark", this.bounds.toString());
    
    // A null source rect scales the whole bitmap into bounds.
    canvas.drawBitmap(this.bitmap, null, this.bounds, null);
  }
  
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
  
  public void setAnimationListener(AnimationEndListener listener) {
    this.animationListener = listener;
  }
  
  /**
   * The size animation is started first; the ring follows through the end listener set up in init.
   */
  public void start()
  {
    this.isAnimation = true;
    this.sizeAnimator.start();
    // This first invalidate starts the draw loop that invalidateIfAnimating keeps running.
    invalidate();
  }
  
  /**
   * Called once, after the ring animation has finished.
   */
  public static abstract interface AnimationEndListener
  {
    public abstract void onAnimationEnd();
  }
}
