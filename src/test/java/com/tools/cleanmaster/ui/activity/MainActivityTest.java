package com.tools.cleanmaster.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.mobiexpertlab.smartclean.R;
import com.smart.ScanPreferences;
import com.smart.SizeFormatter;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Writes a zero-filled file of the given size under external storage, creating any missing
     * parent folders.
     */
    private File write(String path, int bytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /**
     * Advances the looper in 10 ms steps with a 1 ms real sleep each, so the scan and clean
     * threads keep pace; 3000 gives 300 steps.
     */
    private void run(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(1);
        }
    }

    @Test
    public void scanListsTheJunkAndCleanDeletesItAndCountsItOnce() throws Exception {
        // Installing com.kept.app makes its folder the data of an installed app, while
        // com.gone.app's folder belongs to no installed app.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.kept.app";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        File apk = write("Download/old.apk", 40000);
        File cache = write("Android/data/com.kept.app/cache/x.tmp", 3000);
        // Files of an installed app outside its cache must survive the clean.
        File kept = write("Android/data/com.kept.app/files/keep.dat", 500);
        File residual = write("Android/data/com.gone.app/files/y.dat", 4000);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(3000);

        ExpandableListView list = home.findViewById(R.id.list);
        // Three groups, matching the three kinds of junk written above.
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        // 47000 is 40000 + 3000 + 4000; keep.dat's 500 bytes are not junk and must not be counted.
        assertEquals(SizeFormatter.formatParts(47000)[0], ((TextView) home.findViewById(R.id.trash_size)).getText().toString());
        TextView button = home.findViewById(R.id.bottom_button);
        assertTrue(button.isEnabled());

        button.performClick();
        run(8000);
        assertFalse(apk.exists());
        assertFalse(cache.exists());
        assertFalse(residual.exists());
        assertTrue(kept.exists());
        assertTrue(home.findViewById(R.id.result_container).isShown());
        // The total must be 47000, not twice that, so a clean is counted only once.
        assertEquals(47000, ScanPreferences.getTotalCleanedSize(home));
    }

    @Test
    public void nothingToCleanShowsThePerfectPage() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View perfect = home.findViewById(R.id.lp_loading_card_perfect_rl);
        // Polls for at most 100 x 30 ms, i.e. 3 s of looper time.
        for (int i = 0; i < 100 && perfect.getVisibility() != View.VISIBLE; i++) {
            run(30);
        }
        assertEquals(View.VISIBLE, perfect.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.list).getVisibility());
    }

    @Test
    public void withNoAdTheCleanShowsThePerfectPageAndThenTheResult() throws Exception {
        // Makes the stub ad fail to fill; cleared in finally so later tests get fills again.
        System.setProperty("ads.stub.fill", "false");
        try {
            write("Download/old.apk", 40000);
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            run(3000);
            home.findViewById(R.id.bottom_button).performClick();
            View perfect = home.findViewById(R.id.lp_loading_card_perfect_rl);
            // Up to 300 x 30 ms, i.e. 9 s, for the perfect page to appear after the clean.
            for (int i = 0; i < 300 && perfect.getVisibility() != View.VISIBLE; i++) {
                run(30);
            }
            assertEquals(View.VISIBLE, perfect.getVisibility());
            // The result stays hidden while the perfect page is shown and only appears later.
            assertFalse(home.findViewById(R.id.result_container).isShown());
            run(8000);
            assertTrue(home.findViewById(R.id.result_container).isShown());
            assertEquals(40000, ScanPreferences.getTotalCleanedSize(home));
        } finally {
            System.clearProperty("ads.stub.fill");
        }
    }

    @Test
    public void theStopDialogCancelsARunningScan() throws Exception {
        // Thousands of files keep the scan running long enough for back to arrive mid-scan.
        for (int i = 0; i < 3000; i++) {
            write("Download/many/f" + i + ".apk", 1);
        }
        MainActivity home = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume().get();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.trash_scan_stopped_dialog_title),
                ((TextView) dialog.findViewById(R.id.common_dialog_title)).getText().toString());
        dialog.findViewById(R.id.dialog_positive).performClick();
        run(3000);
        assertTrue(home.findViewById(R.id.bottom_button).isEnabled());
        // A cancelled scan must not record a scan time.
        assertEquals(0, ScanPreferences.getLastScanTime(home));
    }

    @Test
    public void stoppingTheCleanFinishesItAndCountsItOnce() throws Exception {
        write("Download/old.apk", 40000);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume().get();
        // The first back lands during the scan; the negative button closes the dialog and lets the
        // scan go on.
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative).performClick();
        run(3000);
        home.findViewById(R.id.bottom_button).performClick();

        // Back during the clean must ask first, not close the page.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(home.isFinishing());
        assertEquals(home.getString(R.string.trash_clean_stopped_dialog_title),
                ((TextView) dialog.findViewById(R.id.common_dialog_title)).getText().toString());
        dialog.findViewById(R.id.dialog_positive).performClick();
        run(8000);
        assertFalse(dialog.isShowing());
        // Stopping still finishes the clean, and its 40000 bytes are counted once.
        assertEquals(40000, ScanPreferences.getTotalCleanedSize(home));
    }

    @Test
    public void backFromTheScanShowsTheHomeCardWhoseItemsOpenTheirFunctions() throws Exception {
        write("Download/old.apk", 40000);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(3000);
        home.onBackPressed();
        run(500);

        assertTrue(home.findViewById(R.id.home_card).isShown());
        // items and functions pair up by index; each item must start the guide with its function
        // name.
        int[] items = {R.id.function_item_battery, R.id.function_item_cpu, R.id.function_item_booster};
        String[] functions = {"BATTERY", "CPUCOOL", "BOOSTER"};
        for (int i = 0; i < items.length; i++) {
            View item = home.findViewById(items[i]);
            assertTrue(item.isShown());
            item.performClick();
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(FunctionPageGuideActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(functions[i], opened.getStringExtra("item_extea"));
        }
    }
}
