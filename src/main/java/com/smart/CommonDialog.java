package com.smart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The app's dialog with an optional icon and title, a message or a view of the caller's, and the
 * buttons set; a button with no listener just closes it.
 */
public class CommonDialog extends CustomDialog {

    public CommonDialog(Context context) {
        super(context, R.layout.common_dialog);
    }

    /**
     * The window has no title, so the text goes to the layout's title bar instead.
     */
    @Override
    public void setTitle(int titleId) {
        setTitleText(getContext().getString(titleId));
    }

    public void setTitleText(String title) {
        ((TextView) findViewById(R.id.common_dialog_title)).setText(title);
        // Setting either a title or an icon shows the title bar.
        findViewById(R.id.common_dialog_title_bar).setVisibility(View.VISIBLE);
    }

    public void setIconResource(int resId) {
        ImageView icon = (ImageView) findViewById(R.id.common_dialog_icon);
        icon.setImageResource(resId);
        icon.setVisibility(View.VISIBLE);
        findViewById(R.id.common_dialog_title_bar).setVisibility(View.VISIBLE);
    }

    public void setMessage(CharSequence message) {
        TextView messageView = (TextView) findViewById(R.id.dialog_message);
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    /** Puts the view in the dialog's body, under the title. */
    @Override
    public void setContentView(View view) {
        ViewGroup content = (ViewGroup) findViewById(R.id.common_dialog_content);
        // Replaces any view set before, because the body holds one view of the caller's.
        content.removeAllViews();
        content.addView(view);
        content.setVisibility(View.VISIBLE);
    }

    /** A text of 0 is "OK". */
    @Override
    public void setPositiveButton(int resId, View.OnClickListener listener) {
        // The button is shown only once it is set. A null listener becomes one that closes the
        // dialog.
        super.setPositiveButton(resId == 0 ? android.R.string.ok : resId, orDismiss(listener));
        findViewById(R.id.dialog_positive).setVisibility(View.VISIBLE);
    }

    /** A text of 0 is "Cancel". */
    @Override
    public void setNegativeButton(int resId, View.OnClickListener listener) {
        super.setNegativeButton(resId == 0 ? android.R.string.cancel : resId, orDismiss(listener));
        findViewById(R.id.dialog_negative).setVisibility(View.VISIBLE);
    }

    /**
     * Never returns null, so a button that is set always reacts to a click.
     */
    private View.OnClickListener orDismiss(View.OnClickListener listener) {
        if (listener != null) {
            return listener;
        }
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
    }
}
