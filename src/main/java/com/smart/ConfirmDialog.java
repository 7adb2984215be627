package com.smart;

import android.content.Context;
import android.view.View;

/**
 * The deep clean's confirm dialog: a CommonDialog whose buttons close it after their action. The
 * buttons set are put on the dialog by applyButtons.
 */
public class ConfirmDialog extends CommonDialog {

    private int positiveText;
    private int negativeText;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    public void setPositiveButton(int resId, View.OnClickListener listener) {
        // Only records the button. Nothing shows until applyButtons is called.
        positiveText = resId;
        positiveListener = listener;
    }

    @Override
    public void setNegativeButton(int resId, View.OnClickListener listener) {
        negativeText = resId;
        negativeListener = listener;
    }

    /** Shows the buttons set since: each runs its action, if any, then closes the dialog. */
    public void applyButtons() {
        // Goes to CommonDialog's versions, so a text of 0 still means OK or Cancel and the button
        // becomes visible.
        super.setPositiveButton(positiveText, closing(positiveListener));
        super.setNegativeButton(negativeText, closing(negativeListener));
    }

    private View.OnClickListener closing(final View.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // The dialog closes after the action, and also when there is no action.
                dismiss();
            }
        };
    }
}
