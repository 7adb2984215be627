package com.smart;

import android.view.View;
import android.widget.TextView;

import com.tools.cleanmaster.functionpage.AppIconHorizontal;
import com.tools.cleanmaster.functionpage.ScanMemoryView;

import java.util.List;

/**
 * The memory booster's card: how full the memory is, and the apps whose stop frees it.
 */
public class FunctionProcessBoosterController extends FunctionProcessCardController {

    private ScanMemoryView memoryView;
    private AppIconHorizontal appsView;
    private TextView textView;

    @Override
    protected void onBind(View card) {
        memoryView = (ScanMemoryView) card.findViewById(R.id.booster_memory);
        appsView = (AppIconHorizontal) card.findViewById(R.id.booster_apps);
        textView = (TextView) card.findViewById(R.id.booster_text);
    }

    @Override
    protected void onPrepared(List<RunningApp> apps) {
        // The used share is a fraction, turned into a whole percent, for example 0.634 gives 63.
        memoryView.setProgress(Math.round(MemoryCalculator.getUsedPercent(application) * 100));
        memoryView.animateIn(null);
        appsView.setAppsIcons(apps);
        // The string takes the number of apps and the formatted memory they hold.
        textView.setText(application.getString(R.string.function_booster_apps, apps.size(),
                SizeFormatter.format(MemoryCalculator.calculate(application, apps))));
    }

    @Override
    protected void onRun(List<RunningApp> apps) {
        // The memory view animates out only after the app icons' animation has ended.
        appsView.runAnimation(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(android.view.animation.Animation animation) {
                memoryView.animateOut(null);
            }
        });
    }
}
