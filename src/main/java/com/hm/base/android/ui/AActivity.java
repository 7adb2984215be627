/*
 * Base activity that ties each screen into AMApplication. onCreate adds the activity to a static
 * stack, registers a weakly held handler and sets the activity as the current context; onDestroy
 * removes the stack and handler entries. onResume and onPause are final: they set or clear the
 * current context before running the onResumeExtra and onPauseExtra hooks. Messages sent through
 * the handler reach dispatchMessage, which forwards them to fragments that implement a callback
 * interface.
 */
package com.hm.base.android.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.hm.base.android.mob.AMApplication;
import com.smart.ActivityCallback;
import com.smart.BaseHandler;
import com.smart.FragmentCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * AActivity:活动抽象类
 */
public abstract class AActivity<A extends AMApplication> extends AppCompatActivity {

    public static final String TAG = "AActivity";
    /**
     * Shared by every AActivity subclass and separate from AFragmentActivity's stack; a Vector, so
     * add and remove are synchronized.
     */
    protected static Vector<Activity> activityStack = new Vector<>();
    protected A application;
    private ActivityHandler handler;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityStack.add(this);
        application = (A) AMApplication.getInstance();
        handler = new ActivityHandler(this);
        AMApplication.getInstance().addHandler(handler);
        AMApplication.getInstance().setCurrentContext(this);
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * Final so subclasses hook in through onResumeExtra and cannot skip the current-context
     * update.
     */
    @Override
    protected final void onResume() {
        AMApplication.getInstance().setCurrentContext(this);
        super.onResume();
        onResumeExtra();
    }

    @Override
    protected final void onPause() {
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

    protected void finishAll() {
        // Copying and clearing first means each activity's later onDestroy removal finds nothing
        // and cannot change the list being walked.
        List<Activity> activities = new ArrayList<>(activityStack);
        activityStack.clear();
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    /**
     * These helpers need onCreate to have run, since handler is null before that.
     */
    public void sendMessageDelayed(Message message, long delay) {
        handler.sendMessageDelayed(message, delay);
    }


    public void sendEmptyMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    public void sendEmptyMessageDelayed(int what, long delay) {
        // Drops any pending message with the same what, so only the newest delay stays queued.
        removeMessages(what);
        handler.sendEmptyMessageDelayed(what, delay);
    }

    public void removeMessages(int what) {
        handler.removeMessages(what);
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

    static class ActivityHandler extends BaseHandler {

        private final WeakReference<AActivity> activityRef;

        public ActivityHandler(AActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AActivity activity = activityRef.get();
            if (activity == null)
                return;
            // Messages that arrive after the activity was collected or began finishing are
            // dropped.
            if (activity.isFinishing()) {
                return;
            }

            activity.dispatchMessage(msg);
        }
    }
}
