/*
 * Shows a horizontal strip of running-app icons next to an arrow whose visibility and click
 * handler the caller sets. setAppsIcons wraps the list in a new adapter and attaches it to the
 * recycler. runAnimation then replays a staggered out animation over the icons and passes the
 * caller's listener the animation's events. When there is nothing to show, it calls onAnimationEnd
 * at once instead. The arrow is found in init, so its setters work from construction on.
 */
package com.tools.cleanmaster.functionpage;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.smart.AppResources;
import com.smart.DensityUtils;
import com.smart.ListDecoration;
import com.smart.RunningApp;

import java.util.HashMap;
import java.util.List;

public class AppIconHorizontal extends RelativeLayout {
    private Animation animation;
    private LayoutAnimationController layoutAnimController;
    private Context context;
    private RecyclerView recyclerView;
    private IconAdapter adapter;
    private ImageView arrow;

    private List<RunningApp> apps;

    public AppIconHorizontal(Context context) {
        super(context);
        init();
    }

    public AppIconHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        context = getContext();
        inflate(getContext(), AppResources.LayoutIds.function_appicon_horizontal, this);
        arrow = (ImageView) findViewById(AppResources.IdResources.show_details_arrow);
        recyclerView = (RecyclerView) findViewById(AppResources.IdResources.appicon_recycler);
        animation = AnimationUtils.loadAnimation(context, AppResources.AnimResources.appicon_out_anim);
        animation.setFillAfter(true);
        layoutAnimController = new LayoutAnimationController(animation);
        layoutAnimController.setOrder(LayoutAnimationController.ORDER_NORMAL);
        // Each icon starts 0.4 of the animation length after the one before it, and fillAfter
        // leaves each one in its end state.
        layoutAnimController.setDelay(0.4f);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = (RecyclerView) findViewById(AppResources.IdResources.appicon_recycler);
    }

    public void runAnimation(Animation.AnimationListener listener) {
        // An empty list, or none set yet, skips the animation and reports the end at once with a
        // null animation.
        if (adapter == null || adapter.getItemCount() == 0) {
            listener.onAnimationEnd(null);
            return;
        }
        recyclerView.setLayoutAnimation(layoutAnimController);
        recyclerView.setLayoutAnimationListener(listener);
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The adapter cannot be null here, since the check above returns before posting.
                // Rebinding lays the icons out again so that the layout animation set above plays
                // on them.
                adapter.notifyDataSetChanged();
                recyclerView.startLayoutAnimation();
            }
        }, 50);
    }

    public void setAppsIcons(List<RunningApp> apps) {
        this.apps = apps;
        // Each call replaces the adapter, and the decoration check below keeps a second call from
        // adding a second 22 dp left spacing.
        adapter = new IconAdapter(this.apps);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        HashMap<String, Integer> options = new HashMap<>();
        // Unlike the detail list, the spacing is converted from dp to pixels before it reaches
        // ListDecoration.
        options.put("left_decoration", DensityUtils.dpToPx(context, 22));
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new ListDecoration(options));
        }
        recyclerView.setAdapter(adapter);
    }

    public void setIsNeedShowArrow(boolean isNeed) {
        // GONE also frees the arrow's space in the layout, where INVISIBLE would keep it.
        arrow.setVisibility(isNeed ? VISIBLE : GONE);
    }

    public void setArrowClickListener(OnClickListener listener) {
        arrow.setOnClickListener(listener);
    }

    class IconAdapter extends RecyclerView.Adapter {

        private List<RunningApp> icons;

        public IconAdapter(List<RunningApp> icons) {
            this.icons = icons;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public IconHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutIds.function_appsicon_item, parent, false);
            return new IconHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((IconHolder) holder, position);
        }

        public void bindHolder(IconHolder holder, int position) {
            // The adapter reads the list given to setAppsIcons directly, so changes to that list
            // show after the next notify, such as the one in runAnimation.
            holder.icon.setImageDrawable(icons.get(position).icon);
        }

        @Override
        public int getItemCount() {
            // A count of zero makes runAnimation skip straight to the listener's end.
            return icons.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class IconHolder extends RecyclerView.ViewHolder {
            public ImageView icon;

            public IconHolder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(AppResources.IdResources.icon_iv);
            }
        }
    }
}
