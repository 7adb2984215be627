package com.smart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions ({@link #request()}) and for the permission to draw over other
 * apps ({@link #check()}). The answers come back through a headless fragment of the activity.
 */
public final class GuideUtil {

    /**
     * One headless fragment per activity is found again by this tag.
     */
    private static final String FRAGMENT_TAG = "guide_util";
    /**
     * The two request codes tell the permission answer apart from the overlay setting's return.
     */
    private static final int REQUEST_PERMISSIONS = 1;
    private static final int REQUEST_OVERLAY = 2;

    private final FragmentActivity activity;

    public interface PermissionCallback {
        void onAccepted();

        void onDenied();

        void onNeverAskAgain();
    }

    private GuideUtil(FragmentActivity activity) {
        this.activity = activity;
    }

    public static GuideUtil from(Activity activity) {
        // The activity must be a FragmentActivity, or the cast throws ClassCastException.
        return new GuideUtil((FragmentActivity) activity);
    }

    /** The app may draw over other apps, as the out-of-app ad pages and the guides need. */
    public static boolean hasOverlayPermission(Context context) {
        // Below Android 6.0 the permission is granted at install, so this is always true there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /** Ads that show outside the app can be shown. */
    public static boolean isConfigured(Context context) {
        return hasOverlayPermission(context);
    }

    /** A feature guide is wanted while the permission it asks for is missing. */
    public static boolean shouldShowGuide(Context context) {
        // Exactly the opposite of isConfigured().
        return !hasOverlayPermission(context);
    }

    public PermissionRequest request() {
        return new PermissionRequest();
    }

    public OverlayCheck check() {
        return new OverlayCheck();
    }

    /** Tells why the permissions matter; a permission the user refused for good gives onNeverAskAgain. */
    public static void showRationaleDialog(final Activity activity, final List<String> permissions,
                                           final PermissionCallback callback, int themeResId) {
        // Not cancelable, so only a button closes it and one callback always runs.
        new AlertDialog.Builder(activity, themeResId)
                .setMessage(activity.getString(AppResources.StringIds.permission_rationale,
                        TextUtils.join(", ", permissions)))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (String permission : permissions) {
                            // The first permission the system would show no rationale for gives
                            // onNeverAskAgain alone, without onAccepted.
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                                callback.onNeverAskAgain();
                                return;
                            }
                        }
                        callback.onAccepted();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onDenied();
                    }
                })
                .show();
    }

    private ResultFragment fragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        // Reused when present, so repeated requests share one fragment.
        ResultFragment fragment = (ResultFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            // Added at once, even after the activity saved its state, so requestPermissions() can
            // follow right away.
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    public final class PermissionRequest {
        /**
         * With none set, execute() asks for nothing and calls neither callback.
         */
        private String[] permissions = new String[0];
        private ResultCallback<List<String>> granted;
        private ResultCallback<List<String>> denied;

        public PermissionRequest permissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public PermissionRequest onGranted(ResultCallback<List<String>> callback) {
            granted = callback;
            return this;
        }

        public PermissionRequest onDenied(ResultCallback<List<String>> callback) {
            denied = callback;
            return this;
        }

        /** Asks for those not held yet; granted ones and denied ones go to their callbacks. */
        public void execute() {
            final List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (!PermissionUtils.hasPermission(activity, permission)) {
                    missing.add(permission);
                }
            }
            // All held: the callbacks run at once, with no system dialog.
            if (missing.isEmpty()) {
                deliver();
                return;
            }
            ResultFragment fragment = fragment();
            // The fragment hands the answer back to this request; a second request before the
            // answer replaces it.
            fragment.permissionRequest = this;
            fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }

        void deliver() {
            List<String> grantedList = new ArrayList<>();
            List<String> deniedList = new ArrayList<>();
            // Every permission is checked again rather than read from the system's answer, so
            // those held before count as granted.
            for (String permission : permissions) {
                if (PermissionUtils.hasPermission(activity, permission)) {
                    grantedList.add(permission);
                } else {
                    deniedList.add(permission);
                }
            }
            // Each callback runs only when set and its list is not empty.
            if (!grantedList.isEmpty() && granted != null) {
                granted.onResult(grantedList);
            }
            if (!deniedList.isEmpty() && denied != null) {
                denied.onResult(deniedList);
            }
        }
    }

    public final class OverlayCheck {
        private RationaleAction<Void> rationale;
        private ResultCallback<Void> granted;
        private ResultCallback<Void> denied;

        public OverlayCheck rationale(RationaleAction<Void> rationale) {
            this.rationale = rationale;
            return this;
        }

        public OverlayCheck onGranted(ResultCallback<Void> callback) {
            granted = callback;
            return this;
        }

        public OverlayCheck onDenied(ResultCallback<Void> callback) {
            denied = callback;
            return this;
        }

        /** Granted at once when held; else the rationale, then the system setting. */
        public void execute() {
            // onGranted(), rationale() and onDenied() must all be set; each is called without a
            // null check.
            if (hasOverlayPermission(activity)) {
                granted.onResult(null);
                return;
            }
            // The first runnable goes on to the system setting, the second reports a denial.
            rationale.showRationale(activity, null, new Runnable() {
                @Override
                public void run() {
                    ResultFragment fragment = fragment();
                    fragment.overlayCheck = OverlayCheck.this;
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName()));
                    fragment.startActivityForResult(intent, REQUEST_OVERLAY);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    denied.onResult(null);
                }
            });
        }

        void deliver() {
            // The result code is not used; the permission itself is read again once the setting
            // screen returns.
            if (hasOverlayPermission(activity)) {
                granted.onResult(null);
            } else {
                denied.onResult(null);
            }
        }
    }

    /** Receives the answers of the system for the requests above. */
    public static class ResultFragment extends Fragment {
        PermissionRequest permissionRequest;
        OverlayCheck overlayCheck;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            if (requestCode == REQUEST_PERMISSIONS && permissionRequest != null) {
                // Cleared before delivering, so a repeated result is not delivered twice and a
                // request made from a callback is kept.
                PermissionRequest request = permissionRequest;
                permissionRequest = null;
                request.deliver();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_OVERLAY && overlayCheck != null) {
                OverlayCheck check = overlayCheck;
                overlayCheck = null;
                check.deliver();
            }
        }
    }
}
