package com.smart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import com.tools.cleanmaster.CleanApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one function on its card: prepare() finds the running background apps and shows them; a
 * tap on the card or a click (or start(), which runs at once and then dismisses by itself) stops
 * them while the card animates; a click on the finished card dismisses it.
 */
public abstract class FunctionProcessCardController {

    /**
     * Card steps run IDLE, LOADED, RUNNING, COMPLETED, DISMISSED; release() puts a running card
     * back to IDLE.
     */
    private static final int IDLE = 0;
    private static final int LOADED = 1;
    private static final int RUNNING = 2;
    private static final int COMPLETED = 3;
    private static final int DISMISSED = 4;

    /** How long the card's function runs on screen. */
    private static final long RUN_MS = 2000;

    protected CleanApplication application;
    protected View card;
    protected List<RunningApp> apps = new ArrayList<>();
    /**
     * A listener that does nothing, so the steps can call it before setListener() without a null
     * check.
     */
    private FunctionProcessListener listener = new FunctionProcessListener() {
    };
    private ValueAnimator runAnimator;
    private int state = IDLE;
    private boolean autoDismiss;

    public void setListener(FunctionProcessListener listener) {
        this.listener = listener;
    }

    public void bind(CleanApplication application, View card) {
        this.application = application;
        this.card = card;
        card.setVisibility(View.VISIBLE);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick();
            }
        });
        onBind(card);
    }

    /**
     * An empty scan still makes the card LOADED, so a click runs it with nothing to stop.
     */
    public void prepare() {
        apps = RunningAppScanner.scan(application, true);
        onPrepared(apps);
        state = LOADED;
        listener.onLoaded();
    }

    /** Runs at once, and dismisses the card when done. */
    public void start() {
        // Set before run(), which reads it only when the animation ends.
        autoDismiss = true;
        prepare();
        run();
    }

    /**
     * A click while idle, running or dismissed does nothing.
     */
    public void handleClick() {
        if (state == LOADED) {
            run();
        } else if (state == COMPLETED) {
            dismiss();
        }
    }

    private void run() {
        state = RUNNING;
        listener.onStarted();
        // Whether there was anything to stop, read before the list goes on to onRun() and kill().
        final boolean realHandle = !apps.isEmpty();
        onRun(apps);
        RunningAppScanner.kill(application, apps);
        runAnimator = ValueAnimator.ofFloat(0f, 1f);
        runAnimator.setDuration(RUN_MS);
        runAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Stops here after release(), whose cancel() also ends the animation.
                if (state != RUNNING) {
                    return;
                }
                listener.onFinished(realHandle);
                state = COMPLETED;
                listener.onCompleted();
                if (autoDismiss) {
                    dismiss();
                }
            }
        });
        runAnimator.start();
    }

    private void dismiss() {
        state = DISMISSED;
        listener.onDismiss();
    }

    public void release() {
        if (state == RUNNING) {
            // Set before cancel(), which calls onAnimationEnd at once; that listener must find the
            // card no longer running.
            state = IDLE;
            runAnimator.cancel();
            listener.onCancelled();
        }
    }

    /** Finds the card's views. */
    protected abstract void onBind(View card);

    /** Shows what the function will handle. */
    protected abstract void onPrepared(List<RunningApp> apps);

    /** Starts the card's animation of the function on the apps it stops. */
    protected abstract void onRun(List<RunningApp> apps);
}
