package com.pridefen.ads.config;

import android.os.Handler;
import android.os.Looper;

import com.pridefen.ads.utils.ContextHolder;

import java.io.File;

/** The SDK's shared settings; read after an ad request has set the SDK's context. */
public class Const {

    /** Runs the SDK's callbacks on the main thread. */
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** Downloaded video creatives are kept here, each under its cid. */
    public static final String CreativePath =
            new File(ContextHolder.getGlobalAppContext().getFilesDir(), "pridefen/creatives").getPath();
}
