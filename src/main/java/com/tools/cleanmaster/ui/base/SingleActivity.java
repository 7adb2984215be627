package com.tools.cleanmaster.ui.base;

import android.os.Bundle;
import android.os.Message;

import com.tools.cleanmaster.CleanApplication;

/**
 * A single screen that handles the application's messages and its own in handleMessage.
 */
public class SingleActivity extends BaseActivity {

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
}
