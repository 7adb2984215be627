/*
 * Shows a grid of running-app icons inside a frame and can play an exit animation over them. init
 * inflates the grid layout into this view and prepares a layout animation. onFinishInflate then
 * looks up the grid and the icon size, so it must have run before setAppsIcons or playAnimation
 * touch the grid. setAppsIcons wraps the list in IconAdapter, which builds one square ImageView
 * per entry, and playAnimation runs the prepared animation over the grid's children.
 */
package com.tools.cleanmaster.ui.view.functionpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.smart.AppResources;
import com.smart.RunningApp;

import java.util.List;

public class AppsIconListView extends FrameLayout {
	private GridView gridView;
	private Context context;
	private int iconSize;
	private IconAdapter adapter;
	private List<RunningApp> appsIcons;
	private Animation animation;
	private LayoutAnimationController layoutAnimation;

	public AppsIconListView(Context context) {
		super(context);
		init();
		// When the view is created from code, the framework does not call onFinishInflate, so it
		// is called here to find the grid; the XML constructor leaves that call to the framework.
		onFinishInflate();
	}

	public AppsIconListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		this.context = this.getContext();
		inflate(getContext(), AppResources.LayoutIds.app_icon_grid_layout, this);
		//后退动画
		animation = AnimationUtils.loadAnimation(context, AppResources.AnimResources.appicon_out_anim);
    	animation.setFillAfter(true);
		layoutAnimation = new LayoutAnimationController(animation);
	    layoutAnimation.setOrder(LayoutAnimationController.ORDER_NORMAL);
	    // The delay is a fraction of the animation's duration, so each child starts 0.4 durations
	    // after the previous one, in child order.
	    layoutAnimation.setDelay(0.4f);

	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		gridView = (GridView) findViewById(AppResources.IdResources.app_icon_grid);
		iconSize = getResources().getDimensionPixelOffset(
				AppResources.DimenResources.runapp_iconshow_size);
	}
	
	public void playAnimation(Animation.AnimationListener listener) {
		gridView.setLayoutAnimation(layoutAnimation);
	    gridView.setLayoutAnimationListener(listener);
	    // The animation starts 50 ms later from the grid's message queue rather than inside this
	    // call.
	    gridView.postDelayed(new Runnable() {
			@Override
			public void run() {
				gridView.startLayoutAnimation();
				
			}
		}, 50);
	}

	public void setAppsIcons(List<RunningApp> appsIcons) {
		this.appsIcons = appsIcons;
		adapter = new IconAdapter(this.appsIcons);
		gridView.setAdapter(adapter);
	}

	class IconAdapter extends BaseAdapter {
		private List<RunningApp> icons;

		public IconAdapter(List<RunningApp> icons) {
			this.icons = icons;
		}

		@Override
		public int getCount() {
			return icons.size();
		}

		@Override
		public Object getItem(int arg0) {
			return icons.get(arg0);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			// New cells get iconSize by iconSize layout params; recycled cells keep theirs and
			// only get the new drawable.
			if (convertView == null) {
				imageView = new ImageView(context);
				imageView.setLayoutParams(new AbsListView.LayoutParams(
						iconSize, iconSize));
			} else {
				imageView = (ImageView) convertView;
			}
			imageView.setImageDrawable(icons.get(position).icon);
			return imageView;
		}
	}

}
