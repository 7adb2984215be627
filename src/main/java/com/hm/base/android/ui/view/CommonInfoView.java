/*
 * Vertical LinearLayout base for views that inflate a layout into themselves and handle their own
 * messages. Messages go through a lazily created handler that holds the view weakly and calls
 * dispatchMessage, which subclasses override.
 */
package com.hm.base.android.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.hm.base.android.mob.AMApplication;

import java.lang.ref.WeakReference;

/**
 * CommonInfoView:公共信息
 */
public abstract class CommonInfoView<A extends AMApplication> extends LinearLayout {
    public static final String TAG = "CommonInfoView";
    protected A application;
    private ViewHandler handler;

    public CommonInfoView(Context context) {
        super(context);
        init();
    }

    public CommonInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // In the layout editor the application singleton is not read, so application stays null
        // there.
        if (isInEditMode())
            return;
        setOrientation(LinearLayout.VERTICAL);
        application = (A) AMApplication.getInstance();

    }

    public void inflateLayout(int layoutId) {
        LayoutInflater.from(getContext()).inflate(layoutId, this);
    }

    /**
     * The handler is built lazily on the first send or remove, with the Handler constructor that
     * binds to the calling thread's looper.
     */
    public void sendEmptyMessage(int what) {
        if (handler == null)
            handler = new ViewHandler(this);
        handler.sendEmptyMessage(what);
    }

    public void sendEmptyMessageDelayed(int what, long delay) {
        // removeMessages creates the handler when needed, so the next line never sees null; it
        // also drops any pending message with the same what.
        removeMessages(what);
        handler.sendEmptyMessageDelayed(what, delay);
    }

    public void removeMessages(int what) {
        if (handler == null)
            handler = new ViewHandler(this);
        handler.removeMessages(what);
    }

    /**
     * Empty by default; subclasses override it to react to their messages.
     */
    public void dispatchMessage(Message msg) {

    }

    static class ViewHandler extends Handler {

        private final WeakReference<CommonInfoView> viewRef;

        public ViewHandler(CommonInfoView view) {
            viewRef = new WeakReference(view);
        }

        @Override
        public void handleMessage(Message msg) {
            CommonInfoView view = viewRef.get();
            // A collected view silently drops the message.
            if (view == null)
                return;

            view.dispatchMessage(msg);
        }
    }

}
