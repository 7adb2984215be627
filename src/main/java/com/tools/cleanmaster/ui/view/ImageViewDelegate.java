/*
 * Widens the touchable area of an image by touchExtent pixels on the left and right. It does this
 * by installing a TouchDelegate on its parent each time its layout position changes.
 */
package com.tools.cleanmaster.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;

public class ImageViewDelegate extends ImageView
{
  /**
   * A raw pixel count, not scaled by screen density.
   */
  private int touchExtent = 50;

  /**
   * Starting at -1 makes the first layout differ from the cached edges, so a delegate is always
   * installed on the first pass.
   */
  private int left = -1;
  private int right = -1;
  private int bottom = -1;
  private int top = -1;

  public ImageViewDelegate(Context context)
  {
    super(context);
  }

  public ImageViewDelegate(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public ImageViewDelegate(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);

    // The delegate is rebuilt only when an edge moves; a layout with the same bounds keeps the
    // existing one.
    if ((left != this.left) || (top != this.top) || (right != this.right) || (bottom != this.bottom)) {
      // onLayout gives positions relative to the parent, which is the coordinate space the
      // parent's TouchDelegate uses.
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;

      // widen the touchable area horizontally on both sides
      TouchDelegate delegate = new TouchDelegate(new Rect(left - this.touchExtent, top, right + this.touchExtent, bottom), this);

      ((View)getParent()).setTouchDelegate(delegate);
    }
  }
}
