package com.smart;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog that explains the permission to draw over other apps, with go-on and cancel buttons.
 */
public class DefaultRationale implements RationaleAction<Void> {

    private final int message;

    public DefaultRationale() {
        // With no message given, the dialog explains the permission to draw over other apps.
        this(AppResources.StringIds.permission_overlay_rationale);
    }

    /**
     * Subclasses pass another string resource to show in the same dialog.
     */
    protected DefaultRationale(int message) {
        this.message = message;
    }

    @Override
    public void showRationale(Context context, Void data, final Runnable proceed, final Runnable cancel) {
        // The dialog cannot be dismissed with back or an outside touch, so the user has to choose
        // one of the two buttons.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        proceed.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancel.run();
                    }
                })
                .show();
    }
}
