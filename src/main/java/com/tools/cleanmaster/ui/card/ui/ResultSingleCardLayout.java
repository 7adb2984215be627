/*
 * Shows one result card in one of three modes, each of which inflates its content into
 * contentWrapper and sets category: init for cleaning, showSceneResult for a scene, and
 * showFunctionResult for a function. Delayed messages go back through dispatchMessage to fade out
 * the cleaned title, slide in an auto-clean guide, or slide the content back. The guide is
 * scheduled only in function mode, and only while both the auto-cache and auto-memory settings are
 * off. Its button turns those settings on.
 */
package com.tools.cleanmaster.ui.card.ui;

import android.animation.StateListAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hm.base.android.ui.view.CommonInfoView;
import com.smart.AppResources;
import com.smart.DensityUtils;
import com.smart.FunctionType;
import com.smart.SceneType;
import com.smart.SettingKey;
import com.tools.cleanmaster.CleanApplication;

public class ResultSingleCardLayout extends CommonInfoView<CleanApplication> {

    private RelativeLayout contentWrapper;
    private View autoCleanLayout;
    /**
     * Set to false when the title fade starts and to true when it ends.
     */
    private boolean animationEnded = false;
    private boolean isShown = false;

    private View titleView;
    private TextView countView;
    private TextView unitView;
    /**
     * Holds "scene_", "function_" or "clean_", depending on which mode ran last.
     */
    public String category;

    public ResultSingleCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ResultSingleCardLayout(Context context) {
        super(context);
        initViews(context);
    }

    @Override
    public StateListAnimator getStateListAnimator() {
        return super.getStateListAnimator();
    }

    public void initViews(Context context) {
        // With this as the root, the layout is attached and this itself is returned, so the
        // lookups search the whole card.
        View wrapper = inflate(context, AppResources.LayoutIds.new_result_card_view, this);

        contentWrapper = (RelativeLayout) wrapper.findViewById(AppResources.IdResources.result_display_wrapper);
        autoCleanLayout = wrapper.findViewById(AppResources.IdResources.auto_clean_layout);
    }

    /**
     * The bundle supplies "bg" for the background, "icon", and one value that depends on the type.
     * A missing int key reads as 0, and background resource 0 clears the background. Inflating
     * into contentWrapper returns contentWrapper, so sceneView is that wrapper.
     */
    public void showSceneResult(SceneType type, Bundle bundle) {
        category = "scene_";
        findViewById(AppResources.IdResources.new_res_page_scene).setBackgroundResource(bundle.getInt("bg"));
        int resultLayout = getSceneLayout(type);
        View sceneView = LayoutInflater.from(CleanApplication.getInstance()).inflate(resultLayout, contentWrapper);
        ((ImageView) sceneView.findViewById(AppResources.IdResources.result_icon)).setImageResource(bundle.getInt("icon"));

        switch (type) {
        case BATTERY_LOW:
            // This is integer division, so for example 150 shows as "2".
            int extend = bundle.getInt("extend_time");
            ((TextView) sceneView.findViewById(AppResources.IdResources.extend_count)).setText("" + extend / 60);
            break;
        case CPU_COOLER:
        	((TextView) sceneView.findViewById(AppResources.IdResources.dropd_count)).setText("" + bundle.getInt("cool_count"));
            break;
        case BG_MEM_OVERLOAD:
            long memCount = bundle.getLong("mem_count");
            ((TextView) sceneView.findViewById(AppResources.IdResources.mem_count)).setText(memCount + "");
            break;
        // BG_CPU_OVERLOAD and BAT_SHARPDEC share one layout and one count. NETFRQ_SCREENOFF sets
        // only the icon.
        case BG_CPU_OVERLOAD:
        case BAT_SHARPDEC:
            ((TextView) sceneView.findViewById(AppResources.IdResources.apps_count)).setText(bundle.getInt("apps_count") + "");
        }
    }

    /**
     * Maps a scene type to its content layout. Types not listed here return 0.
     */
    public static int getSceneLayout(SceneType type) {
        switch (type) {
        case BG_MEM_OVERLOAD:
            return AppResources.LayoutIds.scene_mem_clean_layout;
        case BG_CPU_OVERLOAD:
        case BAT_SHARPDEC:
            return AppResources.LayoutIds.scene_apps_close_layout;
        case BATTERY_LOW:
            return AppResources.LayoutIds.scene_battery_layout;
        case CPU_COOLER:
            return AppResources.LayoutIds.scene_cpu_cool_layout;
        case NETFRQ_SCREENOFF:
            return AppResources.LayoutIds.scene_problem_fixed_layout;
        }
        return 0;
    }

    /**
     * real_handle defaults to true when it is absent. When it is false, the generic no-handle
     * layout is used whatever the type. Types not in the switch leave functionView null, so no
     * icon is set. In every case, the guide check below may post a message 2 seconds later.
     */
    public void showFunctionResult(FunctionType type, Bundle bundle) {
        category = "function_";
        findViewById(AppResources.IdResources.new_res_page_scene).setBackgroundResource(bundle.getInt("bg"));
        View functionView = null;
        boolean realHandle = bundle.getBoolean("real_handle", true);
        if (!realHandle) {
            functionView = LayoutInflater.from(CleanApplication.getInstance()).inflate(AppResources.LayoutIds.function_no_handle_layout, contentWrapper);
        } else {
            switch (type) {
            case BATTERYOVER:
                functionView = LayoutInflater.from(CleanApplication.getInstance()).inflate(AppResources.LayoutIds.scene_apps_close_layout, contentWrapper);
                ((TextView) functionView.findViewById(AppResources.IdResources.apps_count)).setText(bundle.getInt("apps_count") + "");
                break;
            case BATTERY:
            case BOOSTER:
            case CPUCOOL:
                functionView = LayoutInflater.from(CleanApplication.getInstance()).inflate(AppResources.LayoutIds.scene_problem_fixed_layout, contentWrapper);
                TextView tvProblem = (TextView) functionView.findViewById(AppResources.IdResources.common_problem);
                TextView tvFixed = (TextView) functionView.findViewById(AppResources.IdResources.common_fixed);
                // BATTERY, BOOSTER and CPUCOOL share one layout and differ only in their text.
                // BOOSTER takes the last branch.
                if (type == FunctionType.BATTERY) {
                    tvProblem.setText(AppResources.StringIds.function_battery_result_text);
                    tvFixed.setText(AppResources.StringIds.function_battery_result_msg);
                } else if (type == FunctionType.CPUCOOL) {
                    tvProblem.setText(AppResources.StringIds.function_cpucool_normal_text);
                    tvFixed.setText(AppResources.StringIds.function_cpucool_normal_msg);
                } else {
                    tvProblem.setText(AppResources.StringIds.function_booster_result_test);
                    tvFixed.setText(AppResources.StringIds.function_booster_result_msg);
                }

                break;
            case BOOSTEROVER:
                functionView = LayoutInflater.from(CleanApplication.getInstance()).inflate(AppResources.LayoutIds.scene_mem_clean_layout, contentWrapper);
                ((TextView) functionView.findViewById(AppResources.IdResources.mem_count)).setText(bundle.getLong("mem_count") + "");
                break;
            case CPUOVER:
                functionView = LayoutInflater.from(CleanApplication.getInstance()).inflate(AppResources.LayoutIds.scene_cpu_cool_layout, contentWrapper);
                ((TextView) functionView.findViewById(AppResources.IdResources.dropd_count)).setText(bundle.getInt("cool_count") + "");
                break;
            }
        }
        if (functionView != null)
            ((ImageView) functionView.findViewById(AppResources.IdResources.result_icon)).setImageResource(bundle.getInt("icon"));

        if (shouldShowAutoCleanGuide()) {
            sendEmptyMessageDelayed(AppResources.IdResources.show_auto_clean_guide, 2000L);
        }
    }

    /**
     * Returns true only when auto-cache and auto-memory are both disabled. Either one being on
     * hides the guide.
     */
    private boolean shouldShowAutoCleanGuide() {
        if (application.getConfig().isEnabled(SettingKey.AUTO_CACHE)
                || application.getConfig().isEnabled(SettingKey.AUTO_MEMORY)) {
            return false;
        }
        return true;
    }
    
    /**
     * Clean mode clears the background by passing 0. It also caches the count, unit and title
     * views that setDisplayResult and fadeOutCard need, so call it before either of them.
     */
    public void init() {
        View displayLayout = LayoutInflater.from(CleanApplication.getInstance()).inflate(AppResources.LayoutIds.result_display_layout, contentWrapper);
        findViewById(AppResources.IdResources.new_res_page_scene).setBackgroundResource(0);
        category = "clean_";
        countView = (TextView) displayLayout.findViewById(AppResources.IdResources.cleaned_count);
        unitView = (TextView) displayLayout.findViewById(AppResources.IdResources.cleaned_unit);
        titleView = displayLayout.findViewById(AppResources.IdResources.result_title);
    }

    public void onReset() {
    }

    /**
     * Routes each message by its what code, using resource ids as the codes. Any other code is
     * ignored.
     */
    @Override
    public void dispatchMessage(Message msg) {
        if (msg.what == AppResources.IdResources.result_single_card_fade_out) {
            fadeOutCard();
        } else if (msg.what == AppResources.IdResources.show_auto_clean_guide) {
            showAutoCleanGuide();
        } else if (msg.what == AppResources.IdResources.show_card_wrapper) {
            playRightAnimation();
        }
    }

    /**
     * Undoes the guide: the content slides back in from the right while the guide slides out.
     * fillAfter keeps both end positions.
     */
    private void playRightAnimation() {
        Animation animationIn = AnimationUtils.loadAnimation(application, AppResources.AnimResources.right_in);
        animationIn.setFillAfter(true);
        contentWrapper.startAnimation(animationIn);
        Animation animationOut = AnimationUtils.loadAnimation(application, AppResources.AnimResources.right_out);
        animationOut.setFillAfter(true);
        autoCleanLayout.startAnimation(animationOut);
    }

    /**
     * The content slides out to the left while the guide slides in from the left. fillAfter holds
     * both end positions until playRightAnimation reverses them.
     */
    private void showAutoCleanGuide() {
        autoCleanLayout.setVisibility(View.VISIBLE);

        TextView warnTitle = (TextView) autoCleanLayout.findViewById(AppResources.IdResources.warn_title);
        TextView warnDesc = (TextView) autoCleanLayout.findViewById(AppResources.IdResources.warn_desc);
        TextView openBtn = (TextView) autoCleanLayout.findViewById(AppResources.IdResources.smart_cool_button);

        Animation animationOut = AnimationUtils.loadAnimation(application, AppResources.AnimResources.left_out);
        animationOut.setFillAfter(true);
        contentWrapper.startAnimation(animationOut);

        SpannableString spanTitle = new SpannableString(getResources().getString(AppResources.StringIds.smart_cool_warn_title));
        Drawable d = getResources().getDrawable(AppResources.DrawableResources.smart_cool_guide_tip);
        d.setBounds(0, 0, DensityUtils.dpToPx(application, 30.0F), DensityUtils.dpToPx(application, 25.0F));
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        // The image span covers characters 0 to 7 and draws the 30 by 25 dp icon in their place.
        // The title string needs at least 7 characters, or setSpan throws
        // IndexOutOfBoundsException.
        spanTitle.setSpan(span, 0, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        warnTitle.setText(spanTitle);
        // Html.fromHtml renders the markup stored in the description string.
        warnDesc.setText(Html.fromHtml(getResources().getString(AppResources.StringIds.smart_cool_warn_desc)));

        openBtn.setVisibility(View.VISIBLE);

        Animation cardGuideAnim = AnimationUtils.loadAnimation(application, AppResources.AnimResources.left_in);
        cardGuideAnim.setFillAfter(true);
        autoCleanLayout.startAnimation(cardGuideAnim);

        openBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With these settings on, shouldShowAutoCleanGuide returns false from then on. One
                // second later the content slides back.
                application.getConfigEditor().setEnabled(SettingKey.LOW_MEMORY, true);
                application.getConfigEditor().setEnabled(SettingKey.AUTO_MEMORY, true);
                application.getConfigEditor().setEnabled(SettingKey.AUTO_CACHE, true);
                Toast.makeText(application, AppResources.StringIds.smart_cool_open_success, Toast.LENGTH_SHORT).show();
                sendEmptyMessageDelayed(AppResources.IdResources.show_card_wrapper, 1000L);
            }
        });
    }

    /**
     * The fade-out is posted once; later calls find the flag set and post nothing.
     */
    public void scheduleFadeOut() {
        if (!fadeOutScheduled) {
            fadeOutScheduled = true;
            // Two seconds later dispatchMessage calls fadeOutCard. The flag is never reset, so
            // each instance fades its title at most once.
            sendEmptyMessageDelayed(AppResources.IdResources.result_single_card_fade_out, 2000L);
        }
    }

    private boolean fadeOutScheduled = false;

    /**
     * Uses the title that init found. The title is hidden as the fade begins: an invisible view
     * still draws while its animation runs, so the fade plays and the title stays hidden
     * afterwards.
     */
    private void fadeOutCard() {
        fadeOutView(titleView, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animationEnded = false;
                titleView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationEnded = true;
            }
        });
    }

    public void addAdvertView(View view) {
        // advert_container must be a FrameLayout in the inflated card layout, or the cast fails.
        FrameLayout advertrFrame = (FrameLayout) findViewById(AppResources.IdResources.advert_container);
        advertrFrame.addView(view);
    }

    /**
     * Relies on the views that init caches.
     */
    public void setDisplayResult(String value, String unit) {
        countView.setText(value);
        unitView.setText(unit);
    }

    /**
     * A new animation is loaded on each call, so several views can fade at the same time.
     */
    public void fadeOutView(View view, Animation.AnimationListener listener) {
        Animation fadeOutAnim = AnimationUtils.loadAnimation(getContext(), AppResources.AnimResources.result_fade_out);
        fadeOutAnim.setAnimationListener(listener);
        view.startAnimation(fadeOutAnim);
    }

    public void onContextAttached(Context context) {
    }
}
