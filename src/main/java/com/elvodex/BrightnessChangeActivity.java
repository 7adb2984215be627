/*
 * Reads a brightness index from the launching intent and applies it to this activity's window. It
 * then has a BrightnessHandler built around the activity receive message 0 after 300 ms.
 */
package com.elvodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.smart.BrightnessHandler;
import com.smart.BrightnessHelper;

@SuppressLint("HandlerLeak")
public class BrightnessChangeActivity extends Activity {

    private Handler handler = new BrightnessHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing brightness_index extra yields index 0.
        int brightnessIdx = getIntent().getIntExtra("brightness_index", 0);
        BrightnessHelper.setWindowBrightness(getWindow(), brightnessIdx);
        handler.sendEmptyMessageDelayed(0, 300);
    }
}
