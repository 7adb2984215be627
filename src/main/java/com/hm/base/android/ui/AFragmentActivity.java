/*
 * Base FragmentActivity that registers each screen with AMApplication. It keeps a static stack of
 * live instances, a weakly held handler added in onCreate and removed in onDestroy, and sets or
 * clears the current context on resume and pause. Handler messages go to dispatchMessage, which
 * forwards them to fragments implementing a callback interface.
 */
package com.hm.base.android.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.hm.base.android.mob.AMApplication;
import com.smart.ActivityCallback;
import com.smart.BaseHandler;
import com.smart.FragmentCallback;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Vector;

/**
 * AFragmentActivity:片段活动抽象类
 */
public abstract class AFragmentActivity<A extends AMApplication> extends FragmentActivity {

    public static final String TAG = "AFragmentActivity";
    /**
     * One list for all AFragmentActivity subclasses, kept apart from AActivity's stack.
     */
    protected static Vector<Activity> activityStack = new Vector<>();
    protected A application;
    private FragmentActivityHandler handler;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityStack.add(this);
        application = (A) AMApplication.getInstance();
        handler = new FragmentActivityHandler(this);
        AMApplication.getInstance().addHandler(handler);
        AMApplication.getInstance().setCurrentContext(this);
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * Final so subclasses use onResumeExtra and cannot skip the current-context update.
     */
    @Override
    protected final void onResume() {
        AMApplication.getInstance().setCurrentContext(this);
        super.onResume();
        onResumeExtra();
    }

    @Override
    protected final void onPause() {
        // Cleared on pause, so between this pause and the next resume or create the application
        // reports no current context.
        AMApplication.getInstance().setCurrentContext((Context) null);
        super.onPause();
        onPauseExtra();
    }

    protected void onResumeExtra() {
    
    }

    protected void onPauseExtra() {
    
    }

    @Override
    protected void onDestroy() {
        activityStack.remove(this);
        if (handler != null)
            AMApplication.getInstance().removeHandler(handler);
        super.onDestroy();
    }

    public void dispatchMessage(Message msg) {
        List<Fragment> fragments = fragmentManager.getFragments();
        if(fragments == null || fragments.isEmpty()) {
            return;
        }
        for (Fragment fragment : fragments) {
            // FragmentCallback is tested first, so a fragment implementing both interfaces gets
            // the message once.
            if(fragment instanceof FragmentCallback) {
                ((FragmentCallback)fragment).dispatchMessage(msg);
            } else if(fragment instanceof ActivityCallback) {
                ((ActivityCallback) fragment).dispatchMessage(msg);
            }
        }
    }

    static class FragmentActivityHandler extends BaseHandler {

        /**
         * Weak so queued messages do not keep a destroyed activity alive.
         */
        private final WeakReference<AFragmentActivity> activityRef;

        public FragmentActivityHandler(AFragmentActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AFragmentActivity activity = activityRef.get();
            if (activity == null)
                return;
            if (activity.isFinishing()) {
                return;
            }

            activity.dispatchMessage(msg);
        }
    }
}
