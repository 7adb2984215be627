package com.tools.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * README's start command (not a test): starts the activity named by -Dactivity (the launcher
 * when none is named) with the extras of -Dextras=key=value,..., after making the files of
 * -Dfiles=path:bytes,... under the external storage, through the real manifest and
 * application, runs the main looper a few seconds, follows the activities it starts, prints the
 * texts the front activity shows and saves target/screens/&lt;Activity&gt;.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        // Frames wait for the clock, as on a device, so an endless animation moves no time on.
        ShadowChoreographer.setPaused(true);
        // "Download/a.apk:2048" makes a file of 2048 zero bytes. Entries without a colon,
        // including the one empty entry of an unset property, are skipped. A non-numeric size
        // throws.
        for (String spec : System.getProperty("files", "").split(",")) {
            String[] pathSize = spec.split(":", 2);
            if (pathSize.length == 2) {
                File file = new File(android.os.Environment.getExternalStorageDirectory(), pathSize[0]);
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(new byte[Integer.parseInt(pathSize[1])]);
                }
            }
        }
        String name = System.getProperty("activity", "");
        // With no -Dactivity this is the launcher intent, which is null if the manifest declares
        // none.
        Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        if (intent == null) {
            throw new IllegalStateException("The manifest has no launcher activity: name one with -Dactivity=");
        }
        // Splits on the first '=' only, so "-Dextras=from=menu" puts the string extra from ->
        // menu. A value can't contain a comma.
        for (String pair : System.getProperty("extras", "").split(",")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                intent.putExtra(keyValue[0], keyValue[1]);
            }
        }
        // The host runs the services that the app's start asked for.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            String serviceName = app.getPackageManager().resolveService(service, 0).serviceInfo.name;
            System.out.println("Service: " + serviceName + " " + service.getAction());
            // The class comes from the manifest resolution, since the intent may name its service
            // only by action.
            Robolectric.buildService((Class<? extends Service>) Class.forName(serviceName), service).create().startCommand(0, 1);
        }
        Activity front = null;
        // Follows at most 5 starts, and only into this app's own activities. An implicit intent or
        // one to another package ends the walk.
        for (int hop = 0; hop < 5 && intent != null && intent.getComponent() != null
                && app.getPackageName().equals(intent.getComponent().getPackageName()); hop++) {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            front = Robolectric.buildActivity(type, intent).setup().get();
            // 3 s of looper time lets delayed starts fire before the next hop.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            intent = shadowOf(front).getNextStartedActivity();
        }
        System.out.println("Front activity: " + front.getClass().getName());
        View decor = front.getWindow().getDecorView();
        printTexts(decor);
        DisplayMetrics metrics = front.getResources().getDisplayMetrics();
        // Measured and laid out by hand at full screen size, because paused frames never do it.
        // Without this, draw would see zero sizes.
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        File screen = new File("target/screens/" + front.getClass().getSimpleName() + ".png");
        screen.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(screen)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + screen.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Invisible or gone views are skipped along with everything inside them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            System.out.println("  page: " + shadowOf((WebView) view).getLastLoadedUrl());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
