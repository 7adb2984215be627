/*
 * Stand-in for the ad network SDK (not rebuilt here): reaches no network. A load answers on the
 * main looper with a plain ad, or fails when the system property ads.stub.fill is "false".
 */
package com.smart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hm.base.android.mob.AMApplication;

/** Shows an ad full screen over the activity in front; closing it tells the caller. */
final class StubAdPage {

    private StubAdPage() {
    }

    static Dialog show(String title, View content, final Runnable onClosed) throws AdException {
        Context front = AMApplication.getInstance().getCurrentContext();
        if (!(front instanceof Activity) || ((Activity) front).isFinishing()) {
            throw new AdException("no activity to show the ad on");
        }
        Dialog dialog = new Dialog(front, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        if (content == null) {
            TextView text = new TextView(front);
            text.setText(title);
            text.setTextColor(Color.WHITE);
            text.setTextSize(24);
            text.setGravity(Gravity.CENTER);
            text.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
            content = text;
        }
        dialog.setContentView(content);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                onClosed.run();
            }
        });
        dialog.show();
        return dialog;
    }
}
