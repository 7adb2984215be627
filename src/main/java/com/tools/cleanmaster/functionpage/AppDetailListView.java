/*
 * Shows a vertical list of apps, each row with an icon, a label, a line view, a text and a
 * checkbox that starts checked, followed by a blank footer. setAppsIcons builds a new adapter over
 * the given entries, and it must run before setIsBatteryInform, which reads the adapter;
 * runAnimation then replays a staggered layout animation over the rows. The batteryInform flag and
 * threshold are shared with the adapter and decide whether a row shows a percent or a level.
 * getHasSelected reports whether any row is still checked.
 */
package com.tools.cleanmaster.functionpage;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.AppResources;
import com.smart.DensityUtils;
import com.smart.ListDecoration;
import com.smart.ProcessInfos;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppDetailListView extends RelativeLayout {
    private Animation animation;
    private LayoutAnimationController layoutAnimController;
    private Context context;
    private RecyclerView recyclerView;
    private DetailAdapter adapter;

    private List<ProcessInfos.AppEntry> apps;
    private boolean batteryInform = false;
    /**
     * Rows above this value are labelled Lv 3, and each row's line view is also given it.
     */
    private int threshold = 50;

    public AppDetailListView(Context context) {
        super(context);
        init();
    }

    public AppDetailListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        context = getContext();
        inflate(getContext(), AppResources.LayoutIds.function_apps_detail, this);
        recyclerView = (RecyclerView) findViewById(AppResources.IdResources.appicon_recycler);
        animation = AnimationUtils.loadAnimation(context, AppResources.AnimResources.appicon_out_anim);
        // Each item stays in the end state of the out animation once it finishes.
        animation.setFillAfter(true);
        layoutAnimController = new LayoutAnimationController(animation);
        layoutAnimController.setOrder(LayoutAnimationController.ORDER_NORMAL);
        // Each child starts 0.4 of the animation's duration after the one before it, in list
        // order.
        layoutAnimController.setDelay(0.4f);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The recycler comes from the layout inflated in init(), which also finds it for a view
        // built in code, where no inflation finishes.
        recyclerView = (RecyclerView) findViewById(AppResources.IdResources.appicon_recycler);
    }

    /**
     * Before setAppsIcons() there is no adapter, and the posted task only starts the animation.
     */
    public void runAnimation(Animation.AnimationListener listener) {
        recyclerView.setLayoutAnimation(layoutAnimController);
        recyclerView.setLayoutAnimationListener(listener);
        // The refresh and the animation start run 50 ms later on the UI thread, after the layout
        // animation and listener are in place.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    // Rebinding makes the recycler lay out its rows again, which the layout
                    // animation plays on.
                    adapter.notifyDataSetChanged();
                }
                recyclerView.startLayoutAnimation();
            }
        }, 50);
    }

    /**
     * Only the first call adds the ListDecoration, so calling it repeatedly keeps the spacing.
     */
    public void setAppsIcons(List<ProcessInfos.AppEntry> apps) {
        this.apps = apps;
        // Each call replaces the adapter, so every checkbox state starts over as checked.
        adapter = new DetailAdapter(this.apps);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        HashMap<String, Integer> options = new HashMap<>();
        // The 11 is passed as is, without the dp-to-pixel conversion used for the footer height.
        options.put("top_decoration", 11);
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new ListDecoration(options));
        }

        // The footer is a 60 dp yellow view after the last row, added before setAdapter so the
        // recycler's first count already includes it.
        TextView footer = new TextView(context);
        footer.setBackgroundColor(Color.YELLOW);
        footer.setHeight(DensityUtils.dpToPx(context, 60));
        adapter.addFooter(footer);
        recyclerView.setAdapter(adapter);
    }

    public void setIsBatteryInform(boolean isBatteryInform, int threshold) {
        this.batteryInform = isBatteryInform;
        this.threshold = threshold;
        // Needs setAppsIcons to have run, since the adapter is read here; rebinding every row
        // applies the new label mode.
        adapter.notifyDataSetChanged();
    }

    public boolean getHasSelected() {
        // With no list set yet this reports true.
        return adapter == null ? true : adapter.hasChecked();
    }

    class DetailAdapter extends RecyclerView.Adapter {

        /**
         * When set, adds one item at the end with view type 1, while every row is type 2.
         */
        private View footerView;
        private List<ProcessInfos.AppEntry> apps;
        /**
         * Keyed by adapter position rather than by entry, and every app position starts as true.
         */
        private Map<Integer, Boolean> checkedStates;

        public DetailAdapter(List<ProcessInfos.AppEntry> apps) {
            this.apps = apps;
            this.checkedStates = new HashMap<>();
            for (int i = 0; i < this.apps.size(); i++) {
                checkedStates.put(i, true);
            }
        }

        public void addFooter(View footer) {
            this.footerView = footer;
            // With the footer set the count is apps.size() + 1, so the last index is the footer: 5
            // apps put it at position 5.
            notifyItemInserted(getItemCount() - 1);
        }

        public boolean hasChecked() {
            // One checked row is enough for true.
            return checkedStates != null && checkedStates.containsValue(true);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public DetailHolder createHolder(ViewGroup parent, int viewType) {
            if (footerView != null) {
                // Type 1 gets the single footer view, and every other type inflates a row layout.
                if (viewType == 1) return new DetailHolder(footerView);
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutIds.function_appsdetail_item, parent, false);
            return new DetailHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((DetailHolder) holder, position);
        }

        public void bindHolder(DetailHolder holder, final int position) {
            int viewType = getItemViewType(position);
            // Only rows are bound, because the footer holder has none of the row views.
            if (viewType == 2) {
                if (holder instanceof DetailHolder) {
                    holder.icon.setImageDrawable(apps.get(position).icon);
                    holder.label.setText(apps.get(position).label);
                    int progress = apps.get(position).percent;
                    // Folds large values back into the 50..58 range and keeps a minimum of 1
                    if (progress > 60) {
                        // For example 87 gives 7 + 49 = 56, 61 gives 50 and 70 gives 49, so any
                        // value above 60 ends up in 49..58.
                        progress = progress % 10 + 49;
                    } else if (progress < 1) {
                        progress = 1;
                    }
                    holder.lineView.setThreshold(threshold);
                    holder.lineView.setCurrentValue(progress);
                    // Battery mode shows the adjusted percent; otherwise a level is shown. With
                    // threshold 50, a value of 56 shows Lv 3, 30 shows Lv 2 and 8 shows Lv 1.
                    if (batteryInform) {
                        holder.lineView.setIsBeeLine(false);
                        holder.percent.setText(progress + "%");
                    } else {
                        holder.lineView.setIsBeeLine(true);
                        if (progress > threshold) {
                            holder.percent.setText("Lv 3");
                        } else if (progress <= 10) {
                            holder.percent.setText("Lv 1");
                        } else {
                            holder.percent.setText("Lv 2");
                        }
                    }
                    // The listener is replaced before setChecked below. Restoring the state
                    // therefore writes the same value back to this position, not to whichever
                    // position a reused holder showed before.
                    holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            checkedStates.put(position, isChecked);
                        }
                    });

                    // A position missing from the map shows as checked, the same default the
                    // constructor gives.
                    if (checkedStates.containsKey(position)) {
                        if (checkedStates.get(position)) holder.checkBox.setChecked(true);
                        else holder.checkBox.setChecked(false);
                    } else {
                        holder.checkBox.setChecked(true);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return footerView == null ? apps.size() : apps.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (footerView == null) {
                return 2;
            }
            // With a footer, only the last position is type 1.
            return position == getItemCount() - 1 ? 1 : 2;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class DetailHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public TextView label;
            public TextView percent;
            public CheckBox checkBox;
            public SchematicLineView lineView;

            public DetailHolder(View itemView) {
                super(itemView);
                // The footer holder leaves every row field null, and bindHolder skips it because
                // it is type 1.
                if (itemView == footerView) return;
                icon = (ImageView) itemView.findViewById(AppResources.IdResources.app_icon);
                label = (TextView) itemView.findViewById(AppResources.IdResources.app_label);
                percent = (TextView) itemView.findViewById(AppResources.IdResources.app_percent);
                checkBox = (CheckBox) itemView.findViewById(AppResources.IdResources.app_checked);
                lineView= (SchematicLineView) itemView.findViewById(AppResources.IdResources.app_line);
            }
        }
    }
}
