package com.smart;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * The app's message dialog with two buttons.
 */
public class CustomDialog extends Dialog {

    private final TextView messageView;
    private final TextView negativeButton;
    private final TextView positiveButton;

    public CustomDialog(Context context) {
        this(context, AppResources.LayoutIds.custom_dialog);
    }

    /** With another layout that holds the same message and button ids. */
    protected CustomDialog(Context context, int layoutRes) {
        super(context);
        // This must come before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
        // The layout must hold these three ids. Otherwise the fields are null and the setters
        // fail.
        messageView = (TextView) findViewById(AppResources.IdResources.dialog_message);
        negativeButton = (TextView) findViewById(AppResources.IdResources.dialog_negative);
        positiveButton = (TextView) findViewById(AppResources.IdResources.dialog_positive);
    }

    public void setMessage(int resId) {
        messageView.setText(resId);
    }

    public void setNegativeButton(int resId, View.OnClickListener listener) {
        negativeButton.setText(resId);
        negativeButton.setOnClickListener(listener);
    }

    public void setPositiveButton(int resId, View.OnClickListener listener) {
        positiveButton.setText(resId);
        positiveButton.setOnClickListener(listener);
    }
}
