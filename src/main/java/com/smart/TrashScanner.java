package com.smart;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.pm.PackageInfoCompat;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One junk scan of the external storage, run on its own thread, and the clean of what it found.
 * It looks at Android/data: the cache folder of each installed app, and the whole folder of each
 * package that is not installed. Then it walks the rest of the storage (not the Android folder)
 * for APK files that are not needed: the app is installed at the same or a newer version, or the
 * file cannot be read as an APK. The same walk gives the deep clean's images, videos and large
 * files: a scan that ends stores them as InstalledAppScanner's report. InstalledAppScanner makes
 * and starts it.
 */
public class TrashScanner {

    /** The shortest time between two progress reports that are not forced. */
    private static final long REPORT_INTERVAL = 50L;

    private final Context context;
    private final ScanObserver observer;
    private final boolean deepScan;
    private final boolean includeSystemApps;
    private final ScanResult result = new ScanResult();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final DeepScanner media;

    /** Every path reported as progress; a sample of them is kept for the replay. */
    private final List<String> reportedPaths = new ArrayList<>();

    /**
     * Volatile: set by cancel on another thread and read by the scan thread.
     */
    private volatile boolean cancelled;
    private volatile boolean reportCancel;
    /**
     * trashSize, percent, lastReport and reportedPaths are touched only on the scan thread.
     */
    private long trashSize;
    private int percent;
    private long lastReport;

    TrashScanner(Context context, ScanObserver observer, boolean deepScan, boolean includeSystemApps) {
        this.context = context;
        this.observer = observer;
        this.deepScan = deepScan;
        this.includeSystemApps = includeSystemApps;
        media = new DeepScanner(context);
    }

    /** Tells the observer the scan starts, on the calling thread, then scans on a new thread. */
    void start() {
        // onScanStart runs on the caller's thread. onTrashFound and onScanProgress run on the scan
        // thread. onScanFinished runs on the main thread.
        observer.onScanStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                scan();
            }
        }, "trash-scan").start();
    }

    /**
     * Stops the scan at the next file it looks at. With report true the observer still hears
     * onScanFinished, and the result keeps what was found so far; with false it hears nothing
     * more. A stopped scan is not stored as the last scan.
     */
    public void cancel(boolean report) {
        // reportCancel is written before cancelled, so the scan reads it once it sees the stop.
        reportCancel = report;
        cancelled = true;
    }

    public ScanResult getResult() {
        return result;
    }

    /**
     * Deletes the files and folders of the given entries (folders with all they hold) on a new
     * thread, takes the deleted ones out of the result, then calls listener.onComplete on the
     * main thread. An entry that is not a ScanResultItem names no file and is left alone.
     */
    public void clean(final ScanListener listener, List<TrashEntry> entries) {
        // A copy, so the caller may change its list while the files are deleted.
        final List<TrashEntry> targets = new ArrayList<>(entries);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<TrashEntry> deleted = new ArrayList<>();
                for (TrashEntry entry : targets) {
                    if (entry instanceof ScanResultItem) {
                        File file = new File(((ScanResultItem) entry).path);
                        delete(file);
                        // An entry counts as deleted only when its path is gone. A folder that was
                        // only partly deleted stays in the result.
                        if (!file.exists()) {
                            deleted.add(entry);
                        }
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The result is changed on the main thread, after every delete has run.
                        result.removeAll(deleted);
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }
                });
            }
        }, "trash-clean").start();
    }

    /**
     * The percentage counts the folders of Android/data and the entries at the top of the
     * storage, each as one step.
     */
    private void scan() {
        File root = Environment.getExternalStorageDirectory();
        Map<String, PackageInfo> installed = installedPackages();
        File[] appFolders = listFiles(new File(root, "Android/data"));
        File[] topFiles = listFiles(root);
        // With no entries at all both loops are skipped, so the division never runs with total 0.
        int total = appFolders.length + topFiles.length;
        int done = 0;
        for (File folder : appFolders) {
            if (cancelled) {
                break;
            }
            if (folder.isDirectory()) {
                scanAppFolder(folder, installed);
            }
            // Integer percent: with 40 steps, the third gives 3 * 100 / 40 = 7.
            percent = ++done * 100 / total;
        }
        for (File file : topFiles) {
            if (cancelled) {
                break;
            }
            // The Android folder is left out: Android/data was looked at above, and what apps
            // keep there, APKs too, is theirs.
            if (!file.getName().equals("Android")) {
                findApks(file, installed);
            }
            percent = ++done * 100 / total;
        }
        // Only a scan that ran to the end stores its media, paths and time.
        if (!cancelled) {
            percent = 100;
            // Forced, so the observer always sees 100 percent before onScanFinished.
            report(root.getPath(), true);
            InstalledAppScanner.getInstance().setScanResult(media.finish());
            ScanPaths.store(context, reportedPaths);
            ScanPreferences.setLastScanTime(context, System.currentTimeMillis());
        } else if (!reportCancel) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                observer.onScanFinished();
            }
        });
    }

    private Map<String, PackageInfo> installedPackages() {
        Map<String, PackageInfo> packages = new HashMap<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            packages.put(info.packageName, info);
        }
        return packages;
    }

    /** A folder of an installed app gives its cache; the folder of any other package is residual. */
    private void scanAppFolder(File folder, Map<String, PackageInfo> installed) {
        String packageName = folder.getName();
        PackageInfo info = installed.get(packageName);
        if (info == null) {
            report(folder.getPath(), false);
            // The whole folder of a package that is not installed counts, whatever it holds.
            addTrash(new ScanResultItem(TrashType.RESIDUAL_FILE, folder.getPath(), sizeOf(folder),
                    packageName, packageName, ""));
        } else if (includeSystemApps || !isSystemApp(info)) {
            File cache = new File(folder, "cache");
            report(cache.getPath(), false);
            // A missing cache folder has length 0, and addTrash drops it.
            addTrash(new ScanResultItem(TrashType.APP_TRASH_FILE, cache.getPath(), sizeOf(cache),
                    packageName, labelOf(info), versionOf(info)));
        }
    }

    /** Hidden folders are entered only in a deep scan. Links to folders are not followed. */
    private void findApks(File file, Map<String, PackageInfo> installed) {
        if (cancelled) {
            return;
        }
        if (file.isDirectory()) {
            // Only folder names are checked for the dot. A hidden file inside a folder that is
            // entered is still handed to media and checked as an APK.
            if (!isLink(file) && (deepScan || !file.getName().startsWith("."))) {
                report(file.getPath(), false);
                for (File child : listFiles(file)) {
                    findApks(child, installed);
                }
            }
        } else {
            // Every file is handed to the deep-clean media, not only APKs.
            media.add(file);
            // Locale.US, so ".APK" matches too, whatever the device's language.
            if (file.getName().toLowerCase(Locale.US).endsWith(".apk")) {
                report(file.getPath(), false);
                checkApk(file, installed);
            }
        }
    }

    private void checkApk(File file, Map<String, PackageInfo> installed) {
        PackageInfo archive = null;
        try {
            archive = context.getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
        } catch (RuntimeException e) {
            // a broken file is reported as not an APK
        }
        if (archive == null) {
            addTrash(new ScanResultItem(TrashType.APK_FILE, file.getPath(), file.length(), null,
                    file.getName(), ""));
            return;
        }
        PackageInfo current = installed.get(archive.packageName);
        // Kept when the app is not installed, or when the installed version is older than the
        // file's.
        if (current != null && PackageInfoCompat.getLongVersionCode(current)
                >= PackageInfoCompat.getLongVersionCode(archive)) {
            addTrash(new ScanResultItem(TrashType.APK_FILE, file.getPath(), file.length(),
                    archive.packageName, labelOf(current), versionOf(archive)));
        }
    }

    /** Empty finds, and finds made while the scan is being stopped, are left out. */
    private void addTrash(ScanResultItem item) {
        // Sizes of 0 or less come from missing or empty paths and would add nothing.
        if (item.size <= 0 || cancelled) {
            return;
        }
        result.add(item);
        trashSize += item.size;
        observer.onTrashFound(item.type, item.size);
        // Forced, so each find appears at once, whatever the interval.
        report(item.path, true);
    }

    private void report(String path, boolean force) {
        // Uptime does not jump when the wall clock is changed, so the interval holds.
        long now = SystemClock.uptimeMillis();
        // At most one report per 50 ms unless forced; skipped paths do not enter the replay list
        // either.
        if (!force && now - lastReport < REPORT_INTERVAL) {
            return;
        }
        lastReport = now;
        reportedPaths.add(path);
        observer.onScanProgress(path, percent, trashSize);
    }

    private String labelOf(PackageInfo info) {
        if (info.applicationInfo == null) {
            return info.packageName;
        }
        return info.applicationInfo.loadLabel(context.getPackageManager()).toString();
    }

    private static String versionOf(PackageInfo info) {
        // Never null, so the versions shown in the list always have text.
        return info.versionName == null ? "" : info.versionName;
    }

    private static boolean isSystemApp(PackageInfo info) {
        return info.applicationInfo != null
                && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    private long sizeOf(File file) {
        if (cancelled) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        // A link to a folder counts as 0, so a loop of links cannot make the size grow without
        // end.
        if (isLink(file)) {
            return 0;
        }
        long size = 0;
        for (File child : listFiles(file)) {
            size += sizeOf(child);
        }
        return size;
    }

    /** A link is deleted itself; what it points to is left alone. */
    private static void delete(File file) {
        // Children go first, since File.delete fails on a folder that is not empty. A failed
        // delete is left to the caller's exists check.
        if (file.isDirectory() && !isLink(file)) {
            for (File child : listFiles(file)) {
                delete(child);
            }
        }
        file.delete();
    }

    private static File[] listFiles(File folder) {
        File[] files = folder.listFiles();
        // null comes for a path that is not a folder or cannot be read; an empty array lets
        // callers loop without a check.
        return files == null ? new File[0] : files;
    }

    /** True when the file is a symbolic link, found the way java.io allows. */
    static boolean isLink(File file) {
        try {
            // The parent is made canonical first, so a link higher in the path, such as the
            // storage root, does not make every file look like a link.
            File parent = file.getAbsoluteFile().getParentFile();
            File inCanonicalParent = parent == null ? file.getAbsoluteFile()
                    : new File(parent.getCanonicalFile(), file.getName());
            return !inCanonicalParent.getCanonicalFile().equals(inCanonicalParent.getAbsoluteFile());
        } catch (IOException e) {
            // A path that cannot be resolved counts as a link, so it is neither walked nor deleted
            // through.
            return true;
        }
    }
}
