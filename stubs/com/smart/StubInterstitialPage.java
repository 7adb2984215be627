/*
 * Stand-in for the ad network SDK (not rebuilt here): reaches no network. A load answers on the
 * main looper with a plain ad, or fails when the system property ads.stub.fill is "false".
 */
package com.smart;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * An interstitial's own full-screen page, opened from any context as a network's is: the ad's
 * title, text and image, and a close control; closing it tells the ad.
 */
public class StubInterstitialPage extends Activity {

    private static final Map<Integer, BaseInterstitialAd> OPENING = new HashMap<>();
    private static int lastId;

    private BaseInterstitialAd ad;

    static void open(BaseInterstitialAd ad) {
        OPENING.put(++lastId, ad);
        ad.context.getApplicationContext().startActivity(new Intent(ad.context, StubInterstitialPage.class)
                .putExtra("ad", lastId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = OPENING.remove(getIntent().getIntExtra("ad", 0));
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        page.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        TextView close = text("Close", 18);
        close.setId(android.R.id.closeButton);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        page.addView(close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0));
        ((LinearLayout.LayoutParams) close.getLayoutParams()).gravity = Gravity.END;
        ImageView image = new ImageView(this);
        image.setImageResource(R.drawable.ad_stub_cover);
        page.addView(image);
        page.addView(text(ad == null ? "" : ad.getTitle(), 24));
        page.addView(text(ad == null ? "" : ad.getBody(), 16));
        setContentView(page);
    }

    private TextView text(String value, int size) {
        TextView text = new TextView(this);
        text.setText(value);
        text.setTextColor(Color.WHITE);
        text.setTextSize(size);
        text.setPadding(24, 24, 24, 24);
        return text;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null && isFinishing()) {
            ad.onClosed();
        }
    }
}
