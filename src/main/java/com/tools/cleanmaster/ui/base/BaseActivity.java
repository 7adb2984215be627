/*
 * Base for the app's activities: it forces a fade animation on transitions, runs a two-press
 * back-to-exit flow that can end in a feedback prompt, and wraps permission requests with
 * overridable hooks. onCreate loads the exit tip text and initialises ProcessManager with the
 * application. finish and startActivityWithTransition apply the fade right after the call they
 * follow, and overridePendingTransition is final and ignores its arguments, so
 * overrideTransitionAnimation is the only way here to use other animations. Permission results
 * from GuideUtil are routed to the empty protected hooks at the end of the class for subclasses to
 * fill in.
 */
package com.tools.cleanmaster.ui.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.hm.base.android.ui.AActivity;
import com.smart.ActivityCallbacks;
import com.smart.AdManager;
import com.smart.AnalyticsLogger;
import com.smart.AppResources;
import com.smart.AppResources.AnimResources;
import com.smart.AppResources.StringIds;
import com.smart.CustomDialog;
import com.smart.DefaultRationale;
import com.smart.GuideUtil;
import com.smart.ProcessManager;
import com.smart.RationaleAction;
import com.smart.ResultCallback;
import com.tools.cleanmaster.CleanApplication;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends AActivity<CleanApplication> implements ActivityCallbacks {
    private String exitTipMessage;
    private boolean loadingState;
    private boolean exitTipShown;
    /**
     * Starts true and is set true again by startActivityWithTransition; finish only fades when
     * isTransitionEnabled returns true, which subclasses may override.
     */
    private boolean transitionEnabled = true;

    /* 反馈对话框 */
    private CustomDialog feedbackDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        exitTipMessage = getResources().getString(AppResources.StringIds.click_exit_tip);
        loadingState = false;

        ProcessManager.init(application);
    }

    protected boolean isTransitionEnabled() {
        return transitionEnabled;
    }

    @Override
    public void finish() {
        // The fade has to be requested right after finish so the platform applies it to this
        // closing activity.
        super.finish();

        if (isTransitionEnabled()) {
            overrideFadeTransition();
        }
    }

    public void startActivityWithTransition(Intent intent) {
        transitionEnabled = true;
        startActivity(intent);
        overrideFadeTransition();
    }

    @Deprecated
    @Override
    public final void overridePendingTransition(int enterAnim, int exitAnim ){
        // Any animations a caller passes are dropped and the fade used instead; the method is
        // final so subclasses cannot change this.
        overrideFadeTransition();
    }
    protected final void overrideFadeTransition() {
        super.overridePendingTransition(AnimResources.fade_in, AnimResources.fade_out);
    }
    protected final void overrideTransitionAnimation(int enterAnim, int exitAnim) {
        // Calls the platform method directly, bypassing the override above that would replace the
        // given animations with the fade.
        super.overridePendingTransition(enterAnim, exitAnim);
    }

    @Override
    public void onBackKey() {
        onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    private void enableAnalytics() {
        application.setAnalyticsEnabled(true);
    }

    public void exitApp() {
        // finishAll comes from the superclass; enabling analytics is wrapped so an exception there
        // still lets the ad manager be destroyed.
        finishAll();
        try {
            enableAnalytics();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdManager.getInstance().destroy();
    }
    /**
     * Sets the same flag that the timer in handleBackPress clears.
     */
    protected void setExitTipShown(boolean state) {
        exitTipShown = state;
    }

    // First press shows a hint; a second press within two seconds exits or asks for feedback
    protected boolean handleBackPress() {
        // Returns true only when exitApp was called; the first press, a press that shows the
        // feedback dialog, and a press after the reset all return false. Exiting directly needs
        // the config to be enabled or feedback to exist already.
        if (!exitTipShown) {
            exitTipShown = true;
            Toast.makeText(this, exitTipMessage, Toast.LENGTH_SHORT).show();
            // A new Timer is made on each first press and runs the reset on its own thread after
            // 2000 ms.
            Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    exitTipShown = false;
                }
            };
            timer.schedule(task, 2000);
        } else {
            if (application.getConfig().isEnabled()
                    || application.getFeedbackManager().hasFeedback()) {
                exitApp();
                return true;
            } else {
                showFeedbackDialog();
            }
        }

        return false;
    }

    private void showFeedbackDialog() {
        // Built once and reused; both buttons dismiss it and clear the stored feedback before
        // acting.
        if (feedbackDialog == null) {
            feedbackDialog = new CustomDialog(this);
            feedbackDialog.setMessage(StringIds.feedback_message);
            feedbackDialog.setNegativeButton(StringIds.feedback_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    feedbackDialog.dismiss();
                    application.getFeedbackManager().clearFeedback();
                    // Declining the prompt still exits the app.
                    exitApp();
                }
            });
            feedbackDialog.setPositiveButton(StringIds.feedback_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    feedbackDialog.dismiss();
                    application.getFeedbackManager().clearFeedback();

                    AnalyticsLogger.logEvent(application, "fun", "click", "home_menu_feedback");
                    // ACTION_SENDTO with a mailto URI targets email apps only; the subject comes
                    // from a string resource, and accepting does not exit the app.
                    Intent feedBackIntent = new Intent(Intent.ACTION_SENDTO);
                    feedBackIntent.setData(Uri.parse("mailto:feedback@example.com"));
                    feedBackIntent.putExtra(Intent.EXTRA_SUBJECT, getString(StringIds.opda_global_feed));
                    // Failure to start an email app, for example when none is installed, is only
                    // printed.
                    try {
                        startActivity(feedBackIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        feedbackDialog.show();
    }
    protected void requestPermissions(String... permissions) {
        // Asks for the given permissions; the granted list goes to onPermissionsGranted and the
        // denied list to showPermissionRationale.
        GuideUtil.
                from(this).
                request().
                permissions(permissions).
                onGranted(new ResultCallback<List<String>>() {
                    @Override
                    public void onResult(List<String> result) {
                        onPermissionsGranted(result);
                    }
                }).onDenied(new ResultCallback<List<String>>() {
            @Override
            public void onResult(@NonNull List<String> permissions) {
                showPermissionRationale(permissions);
            }
        }).execute();
    }
    public void showPermissionRationale(final List<String> permissions) {
        // Maps the three outcomes of the rationale dialog, shown with the AlertDialogTheme style,
        // to the matching hooks, each given the same permission list.
        GuideUtil.showRationaleDialog(this, permissions, new GuideUtil.PermissionCallback() {
            @Override
            public void onAccepted() {
                onPermissionRationaleAccepted(permissions);
            }
            @Override
            public void onDenied() {
                onPermissionDenied(permissions);
            }
            @Override
            public void onNeverAskAgain() {
                onPermissionNeverAskAgain(permissions);
            }
        }, AppResources.StyleIds.AlertDialogTheme);
    }
    protected void requestPermission(@Nullable RationaleAction<Void> action) {
        // Runs the check flow with the given rationale, or a DefaultRationale when null; the
        // results carry no data and go to onAllPermissionsGranted or onPermissionsDenied.
        GuideUtil.
                from(this).
                check().
                rationale(action == null ? new DefaultRationale() : action).
                onGranted(new ResultCallback<Void>() {
                    @Override
                    public void onResult(Void result) {
                        onAllPermissionsGranted();
                    }
                }).onDenied(new ResultCallback<Void>() {
            @Override
            public void onResult(Void result) {
                onPermissionsDenied();
            }
        }).execute();
    }

    @Override
    public void onLoadStart() {
        // Override to do something
    }

    @Override
    public void onLoadEnd() {
        // Override to do something
    }

    /**
     * Hooks for the two permission flows above; all are empty here.
     */
    protected void onPermissionsGranted(List<String> permissions) {
        // Override to do something
    }
    protected void onPermissionDenied(List<String> permissions) {}
    protected void onPermissionNeverAskAgain(List<String> permissions) {}
    protected void onPermissionRationaleAccepted(List<String> permissions) {}

    protected void onAllPermissionsGranted() {
        // Override to do something
    }
    protected void onPermissionsDenied() {
        // Override to do something
    }
}
