/*
 * Shows an integer progress as text such as "37%" and exposes it as a fraction of max, so that a
 * SmoothPercentHandler can animate it. The smooth setters create the handler lazily, holding the
 * view through a weak reference, and the handler drives setPercent. setPercent rounds up to a
 * progress and goes through setProgress, which also passes each new fraction to the handler
 * through syncPercent.
 */
package com.tools.cleanmaster.functionpage;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.smart.PercentAnimatable;
import com.smart.SmoothPercentHandler;

import java.lang.ref.WeakReference;

public class AnimMemoryTextView extends AppCompatTextView implements PercentAnimatable {

    private int max = 100;
    private int progress;

    public AnimMemoryTextView(Context context) {
        super(context);
    }

    public AnimMemoryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimMemoryTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgress(int progress) {
        if(smoothHandler!=null){
            // The float cast keeps the fraction from being cut to zero: progress 37 with max 100
            // gives 0.37.
            smoothHandler.syncPercent((float)progress/getMax());
        }
        this.progress=progress;
        setText(String.valueOf(progress)+"%");
    }

    public int getProgress(){
        return progress;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    @Override
    public float getPercent() {
        return (float) getProgress()/getMax();
    }

    @Override
    public void setPercent(float percent) {
        // Rounds up, so with max 100 a percent of 0.375 gives 37.5 and then 38, and any fraction
        // above zero shows at least 1%.
        setProgress((int)Math.ceil(percent*getMax()));
    }

    private SmoothPercentHandler smoothHandler;

    public void setSmoothPercent(float percent){
        getSmoothHandler().smoothTo(percent);
    }

    public void setSmoothPercent(float percent, long duration){
        getSmoothHandler().smoothTo(percent, duration);
    }

    private SmoothPercentHandler getSmoothHandler(){
        if(smoothHandler==null){
            // The handler is created only on the first smooth call, and the weak reference keeps
            // it from holding the view alive.
            smoothHandler=new SmoothPercentHandler(new WeakReference<>((PercentAnimatable)this));
        }
        return smoothHandler;
    }
}
