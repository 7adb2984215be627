package com.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrashScanTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private File root;
    private File apk;
    private File cache;
    private File residual;
    private File kept;

    /** Counts what the observer hears; cancels the scan at the first progress when asked to. */
    private class Observer implements ScanObserver {
        TrashScanner scanner;
        boolean cancelAtFirstProgress;
        /**
         * Volatile because the test thread polls these while the scan reports from elsewhere.
         */
        volatile boolean started;
        volatile int finished;
        volatile int lastPercent = -1;
        final List<TrashType> found = new ArrayList<>();

        @Override
        public void onScanStart() {
            started = true;
        }

        @Override
        public void onScanProgress(String path, int percent, long trashSize) {
            lastPercent = percent;
            if (cancelAtFirstProgress) {
                // Progress can arrive before createTrashScanner has returned and set scanner, so
                // this waits for that assignment.
                while (scanner == null) {
                    Thread.yield();
                }
                scanner.cancel(true);
            }
        }

        @Override
        public void onTrashFound(TrashType type, long size) {
            found.add(type);
        }

        @Override
        public void onScanFinished() {
            finished++;
        }
    }

    @Before
    public void makeStorage() throws IOException {
        // The scan reads files under external storage. com.kept.app is installed, so its data
        // folder belongs to a live app; com.gone.app is not, so its folder is residual.
        root = Environment.getExternalStorageDirectory();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.kept.app";
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
        // Distinct sizes make the totals traceable: 2048 + 3000 + 4000 = 9048 bytes of trash. The
        // installed app's 500-byte keep.dat is never counted.
        apk = write("Download/old.apk", 2048);
        cache = write("Android/data/com.kept.app/cache/x.tmp", 3000);
        kept = write("Android/data/com.kept.app/files/keep.dat", 500);
        residual = write("Android/data/com.gone.app/files/y.dat", 4000);
    }

    private File write(String path, int bytes) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /**
     * Starts a scan and waits for its single end.
     */
    private Observer scan(boolean cancelAtFirstProgress) throws InterruptedException {
        Observer observer = new Observer();
        observer.cancelAtFirstProgress = cancelAtFirstProgress;
        observer.scanner = InstalledAppScanner.getInstance().createTrashScanner(observer, false, false);
        // onScanStart must already have run inside createTrashScanner.
        assertTrue(observer.started);
        waitFor(observer, 1);
        return observer;
    }

    /**
     * Polls at most 500 times 10 ms (about 5 s), running main-looper work each time. It then fails
     * unless exactly this many ends were reported.
     */
    private void waitFor(Observer observer, int finished) throws InterruptedException {
        for (int i = 0; i < 500 && observer.finished < finished; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(finished, observer.finished);
    }

    @Test
    public void scanGroupsTheTrashAndCleanDeletesOnlyTheChosenEntries() throws Exception {
        Observer observer = scan(false);
        // A full scan ends at 100 percent with three entries: the APK, the cache and the residual
        // folder.
        assertEquals(100, observer.lastPercent);
        assertEquals(3, observer.found.size());
        assertTrue(ScanPreferences.getLastScanTime(context) > 0);
        assertTrue(ScanPaths.getPaths(context).length > 0);

        TrashSummary summary = TrashSummary.of(observer.scanner.getResult());
        List<TrashGroup> groups = summary.getGroups();
        assertEquals(3, groups.size());
        // Groups come in a fixed order, and the indices 0, 1 and 2 used below rely on it.
        assertEquals("CacheGroup", groups.get(0).getClass().getSimpleName());
        assertEquals("ResidualGroup", groups.get(1).getClass().getSimpleName());
        assertEquals("ApkGroup", groups.get(2).getClass().getSimpleName());
        // All 9048 bytes start selected.
        assertEquals(2048 + 3000 + 4000, summary.getTotalSize());
        assertEquals(summary.getTotalSize(), summary.getSelectedSize());
        // The cache entry is the cache folder, not the file inside it.
        assertEquals(cache.getParent(), ((CacheTrashItem) groups.get(0).getChildren().get(0)).entry.path);
        assertEquals("com.gone.app", ((ResidualTrash.Item) groups.get(1).getChildren().get(0)).getTitle());

        final int[] refreshed = new int[1];
        ExpandableListView list = new ExpandableListView(context);
        TrashListAdapter adapter = new TrashListAdapter(context, groups, new TrashListAdapter.ScanProgressListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void refreshBottomButton() {
                refreshed[0]++;
            }
        }, null, list);
        FrameLayout parent = new FrameLayout(context);
        // Group 2 is the APK group, and its 2048 bytes show as 2.0 KB.
        View groupRow = adapter.getGroupView(2, false, null, parent);
        assertEquals("Useless APKs", ((TextView) groupRow.findViewById(R.id.trash_group_name)).getText().toString());
        assertEquals("2.0 KB", ((TextView) groupRow.findViewById(R.id.trash_group_size)).getText().toString());
        // Unchoose the APK with its row's check box.
        adapter.getChildView(2, 0, true, null, parent).findViewById(R.id.trash_child_check).performClick();
        // One tap refreshes the bottom button once. Only 3000 + 4000 = 7000 bytes stay selected.
        assertEquals(1, refreshed[0]);
        assertEquals(7000, summary.getSelectedSize());
        assertEquals(2, adapter.getSelectedItems().size());

        final boolean[] done = new boolean[1];
        observer.scanner.clean(new ScanListener() {
            @Override
            public void onComplete() {
                done[0] = true;
            }
        }, adapter.getSelectedItems());
        // Cleaning finishes off the test thread, so this polls for up to about 5 s.
        for (int i = 0; i < 500 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done[0]);
        // Cleaning removes whole folders: the cache folder and the gone app's package folder. The
        // unchosen APK and the installed app's files stay.
        assertFalse(cache.getParentFile().exists());
        assertFalse(residual.getParentFile().getParentFile().exists());
        assertTrue(apk.exists());
        assertTrue(kept.exists());
        // Cleaned entries leave the result, so only the APK remains.
        assertEquals(1, observer.scanner.getResult().getItems().size());
        assertEquals(TrashType.APK_FILE, observer.scanner.getResult().getItems().get(0).type);
    }

    @Test
    public void anApkIsTrashOnlyWhenItsAppIsInstalledAtTheSameOrANewerVersion() throws Exception {
        // The build's resource package is an APK of this app, version 1.
        File copy = new File(root, "Download/app.apk");
        // Adds a second APK next to old.apk.
        java.nio.file.Files.copy(new File("target/resources.ap_").toPath(), copy.toPath());
        Observer observer = scan(false);
        List<TrashItem> apks = TrashSummary.of(observer.scanner.getResult()).getGroups().get(2).getChildren();
        assertEquals(2, apks.size());
        // The order within the group isn't fixed, so either position may hold this app's APK.
        assertTrue("Smart Clean 1.0".equals(apks.get(0).getTitle()) || "Smart Clean 1.0".equals(apks.get(1).getTitle()));

        // At version code 0 the installed app is older than the copied APK, so that APK stops
        // counting as trash.
        PackageInfo older = new PackageInfo();
        older.packageName = context.getPackageName();
        older.setLongVersionCode(0);
        shadowOf(context.getPackageManager()).installPackage(older);
        observer = scan(false);
        apks = TrashSummary.of(observer.scanner.getResult()).getGroups().get(2).getChildren();
        assertEquals(1, apks.size());
        assertEquals("old.apk", apks.get(0).getTitle());
    }

    @Test
    public void cancelStopsTheScanAndStillReportsTheEnd() throws Exception {
        // Thirty more APKs give the scan enough paths that cancelling at the first progress leaves
        // some unreported.
        for (int i = 0; i < 30; i++) {
            write("dir" + i + "/a.apk", 100);
        }
        Observer observer = scan(true);
        assertTrue(observer.found.size() < 30);
        assertTrue(observer.lastPercent < 100);
        // A cancelled scan records no scan time.
        assertEquals(0, ScanPreferences.getLastScanTime(context));
        // No second end comes later.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, observer.finished);
    }
}
