package com.smart;

/**
 * A piece of trash found on the storage: the file or folder and the app it belongs to.
 */
public class ScanResultItem extends TrashEntry {

    /** The file or folder that a clean deletes. */
    public String path;

    /** The app's package, or null for an APK file that cannot be read. */
    public String packageName;

    /** The app's label; the package name for residual files, the file name for an unreadable APK. */
    public String appName;

    /** "" when not known. */
    public String versionName;

    public ScanResultItem(TrashType type, String path, long size, String packageName,
                          String appName, String versionName) {
        // Type and size go to TrashEntry; path, packageName and appName are kept as given, with no
        // check for null.
        super(type, size);
        this.path = path;
        this.packageName = packageName;
        this.appName = appName;
        this.versionName = versionName;
    }
}
