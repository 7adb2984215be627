package com.smart;

import android.view.View;

import com.tools.cleanmaster.functionpage.CoolDownView;
import com.tools.cleanmaster.functionpage.CpuTempCurveView;

import java.util.List;

/**
 * The CPU cooler's card: the CPU temperature, and the cooling as the hot apps stop. Each stopped
 * app is counted as one degree off, down to 35 °C at most, and that drop is recorded.
 */
public class FunctionProcessCpuCoolController extends FunctionProcessCardController {

    /**
     * The lowest temperature the cooling may show.
     */
    private static final int COOL_FLOOR = 35;

    private CpuTempCurveView curveView;
    private CoolDownView coolDownView;
    private int temperature;

    @Override
    protected void onBind(View card) {
        curveView = (CpuTempCurveView) card.findViewById(R.id.cpu_curve);
        coolDownView = (CoolDownView) card.findViewById(R.id.cpu_cool_down);
    }

    @Override
    protected void onPrepared(List<RunningApp> apps) {
        // Read here so onRun() counts against the same temperature the curve shows.
        temperature = CpuCoolHelper.getCpuTemperature();
        curveView.setCurrentTemp(temperature);
    }

    @Override
    protected void onRun(List<RunningApp> apps) {
        // One degree per stopped app, no lower than the floor and never below zero: 42 °C with 10
        // apps records 7; 33 °C records 0.
        CpuCoolHelper.setCoolCount(Math.max(0, Math.min(apps.size(), temperature - COOL_FLOOR)));
        coolDownView.setVisibility(View.VISIBLE);
        coolDownView.start(new CoolDownView.CoolDownListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // Reads the recorded drop back, so 42 °C with 7 recorded shows 35.
                curveView.setCurrentTemp(temperature - CpuCoolHelper.getCoolCount());
            }
        });
    }
}
