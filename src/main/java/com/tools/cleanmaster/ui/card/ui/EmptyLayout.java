/*
 * Shows an image and a tip text inflated from a layout. Both can be set from XML attributes when
 * the view is built, and can be replaced later through the setters. Click listeners are attached
 * to the image only.
 */
package com.tools.cleanmaster.ui.card.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.AppResources;

/**
 * 空视图
 */
public class EmptyLayout extends FrameLayout {

	private ImageView imageView;
	private TextView tipsView;

	/**
	 * The attributes are read and the TypedArray recycled before inflating. The null checks then
	 * keep the layout's own image or text when an attribute is absent. setupViews must run before
	 * these checks because it is what assigns imageView and tipsView.
	 */
	public EmptyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				AppResources.StyleableIds.EmptyLayout);
		Drawable imageDrawable = ta.getDrawable(AppResources.StyleableIds.EmptyLayout_image);
		CharSequence tipsText = ta.getText(AppResources.StyleableIds.EmptyLayout_tips);
		ta.recycle();

		setupViews(context);
		if (imageDrawable != null) {
			imageView.setImageDrawable(imageDrawable);
		}
		if (tipsText != null) {
			tipsView.setText(tipsText);
		}
	}

	private void setupViews(Context context) {
		// Passing attachToRoot true puts the inflated children straight into this FrameLayout, so
		// the findViewById calls on this can find them.
		LayoutInflater.from(context).inflate(AppResources.LayoutIds.empty_layout, this, true);
		imageView = (ImageView) findViewById(AppResources.IdResources.image);
		tipsView = (TextView) findViewById(AppResources.IdResources.tips);
	}

	public void setImage(int resId) {
		imageView.setImageResource(resId);
	}

	public void setTips(CharSequence text) {
		tipsView.setText(text);
	}

	public void setTips(int resId) {
		tipsView.setText(resId);
	}

	/**
	 * Instead of making the whole frame clickable, the listener goes to the image, so taps on the
	 * tip text or on empty space do not fire it.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		imageView.setOnClickListener(listener);
	}

}
