/*
 * Shows running-app icons in a grid and plays an exit animation over them, telling a listener when
 * it ends. init inflates the layout, finds the grid and builds the layout animation, so both
 * constructors leave the view ready to use. setAppIcons turns the app list into drawables for
 * DrawableAdapter, and playAnimation then animates the grid's current children.
 */
package com.tools.cleanmaster.ui.view.landingpage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.smart.AnimationEndAdapter;
import com.smart.AppResources;
import com.smart.RunningApp;

import java.util.ArrayList;
import java.util.List;

public class LandingPageRunAppBackView extends LinearLayout {

	private GridView gridView;

	private Context context;
	private int iconSize;
	private LayoutAnimationController layoutAnimation;

	
	public LandingPageRunAppBackView(Context context) {
		super(context);
		
		init();
	}

	public LandingPageRunAppBackView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}

	private void init() {
		context = this.getContext();
		inflate(getContext(),
				AppResources.LayoutIds.landing_page_apps_run_back_view_layout,
				this);
		// The grid is looked up right after inflating, so it does not depend on onFinishInflate.
		gridView = (GridView) findViewById(AppResources.IdResources.backview_icon);
		iconSize = getResources()
				.getDimensionPixelOffset(
						AppResources.DimenResources.runapp_iconshow_size);
		//后退动画
		Animation animation = AnimationUtils.loadAnimation(context, AppResources.AnimResources.appicon_out_anim);
		animation.setFillAfter(true);
		layoutAnimation = new LayoutAnimationController(animation);
		layoutAnimation.setOrder(LayoutAnimationController.ORDER_NORMAL);
		// Children start in order, each 0.4 animation durations after the previous one.
		layoutAnimation.setDelay(0.4f);
		
	}

	public void setAppIcons(List<RunningApp> runningAppsList) {
		ArrayList<Drawable> icons = new ArrayList<Drawable>();

		// A null list fails here. An exception while reading an entry, such as a null element, is
		// replaced by the platform's default app icon; a null icon field is passed on as is.
		for (int i = 0; i < runningAppsList.size(); i++) {
			Drawable drawable;
			try {
				drawable = runningAppsList.get(i).icon;
			} catch (Exception e) {
				drawable = context.getResources().getDrawable(
						android.R.drawable.sym_def_app_icon);
			}
			icons.add(drawable);
		}
		gridView.setAdapter(new DrawableAdapter(context, icons));
	}

	class DrawableAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<Drawable> drawables;

		public DrawableAdapter(Context context, ArrayList<Drawable> drawables) {
			this.context = context;
			this.drawables = drawables;
		}

		@Override
		public int getCount() {
			return drawables.size();
		}

		@Override
		public Object getItem(int arg0) {
			return drawables.get(arg0);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			// New cells get iconSize square params; recycled cells keep theirs and only change
			// drawable.
			if (convertView == null) {
				imageView = new ImageView(context);
				imageView.setLayoutParams(new AbsListView.LayoutParams(iconSize,
						iconSize));
			} else {
				imageView = (ImageView) convertView;
			}
			imageView.setImageDrawable(drawables.get(position));
			return imageView;
		}
	}
	
	public interface EndListener{
		public void onFinished();
	}

    public void playAnimation(final EndListener listener){
    	gridView.setLayoutAnimation(layoutAnimation);
    	gridView.setLayoutAnimationListener(new AnimationEndAdapter() {
			
			@Override
			public void onAnimationEnd(Animation animation) {
				if(listener!=null){
					listener.onFinished();
				}
				// Clearing the listener after the first end stops a later layout animation on the
				// grid from calling this listener again.
				gridView.setLayoutAnimationListener(null);
			}
		});
    	// Posting starts the animation on a later pass of the UI thread's queue instead of inside
    	// this call.
    	gridView.post(new Runnable() {
			@Override
			public void run() {
				gridView.startLayoutAnimation();
			}
		});
    }
}
