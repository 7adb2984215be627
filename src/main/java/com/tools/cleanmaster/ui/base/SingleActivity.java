package com.tools.cleanmaster.ui.base;

import android.os.Bundle;
import android.os.Message;

import com.smart.TitleBuilder;
import com.tools.cleanmaster.CleanApplication;

/**
 * A single screen that handles the application's messages and its own in handleMessage; its
 * title bar's back button goes back.
 */
public class SingleActivity extends BaseActivity implements TitleBuilder.TitleListener {

    protected CleanApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = application;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        handleMessage(msg);
    }

    public void handleMessage(Message msg) {
    }

    /** The page is going away for good. */
    public void onPageExit() {
    }

    @Override
    protected void onPauseExtra() {
        super.onPauseExtra();
        if (isFinishing()) {
            onPageExit();
        }
    }

    @Override
    public void onTitleBack() {
        onBackPressed();
    }
}
