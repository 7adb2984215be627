package com.smart;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Finds what the deep-clean pages list: the images by folder, the videos and the large files. It
 * is handed the files of a walk of the external storage (the junk scan's, or its own in scan),
 * then adds what the media store knows of that the walk did not see, with the store's folder
 * names, thumbnails and running times, and makes the report.
 */
public class DeepScanner {

    /** From this size a file that is not an image or a video is a large file: 10 MB. */
    public static final long LARGE_FILE_SIZE = 10L * 1024 * 1024;

    private static final List<String> IMAGE_EXTENSIONS =
            Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEO_EXTENSIONS =
            Arrays.asList("mp4", "3gp", "mkv", "avi", "mov", "wmv", "flv", "webm", "m4v");

    private final ContentResolver resolver;
    /**
     * Folders keep the order in which they were first met, and the report lists them in that
     * order.
     */
    private final Map<String, ImageBucket> buckets = new LinkedHashMap<>();
    /**
     * Keyed by path, so each image is listed once.
     */
    private final Map<String, ImageItem> images = new HashMap<>();
    private final Map<String, VideoItem> videos = new LinkedHashMap<>();
    private final Map<String, Long> videoDurations = new HashMap<>();
    private final List<FileItem> largeFiles = new ArrayList<>();

    DeepScanner(Context context) {
        resolver = context.getContentResolver();
    }

    /**
     * Walks the external storage on the calling thread, all but its Android folder and hidden
     * folders, and makes the report.
     */
    static TrashScanResult scan(Context context) {
        // This runs on the caller's thread and can take long.
        DeepScanner scanner = new DeepScanner(context);
        File[] top = Environment.getExternalStorageDirectory().listFiles();
        if (top != null) {
            for (File file : top) {
                // Only the top-level Android folder is skipped. Deeper folders of that name are
                // walked.
                if (!file.getName().equals("Android")) {
                    scanner.walk(file);
                }
            }
        }
        return scanner.finish();
    }

    /** Links to folders are not followed. */
    private void walk(File file) {
        if (!file.isDirectory()) {
            add(file);
        } else if (!file.getName().startsWith(".") && !TrashScanner.isLink(file)) {
            File[] children = file.listFiles();
            // listFiles gives null for a folder it cannot read, and that folder is walked as
            // empty.
            for (File child : children == null ? new File[0] : children) {
                walk(child);
            }
        }
    }

    /** Takes one file of the walk. */
    void add(File file) {
        // The kind is decided by extension only, so a big image or video never counts as a large
        // file.
        if (IMAGE_EXTENSIONS.contains(extensionOf(file.getPath()))) {
            addImage(file.getPath(), file.length(), null, null);
        } else if (VIDEO_EXTENSIONS.contains(extensionOf(file.getPath()))) {
            addVideo(file.getPath(), file.length());
        } else if (file.length() >= LARGE_FILE_SIZE) {
            largeFiles.add(new LargeFileItem(file.getPath(), file.length(), file.lastModified()));
        }
    }

    /**
     * A folder's id is the media store's: the hash of its path in lower case. Without the store's
     * name, a folder is called by its own name.
     */
    private ImageItem addImage(String path, long size, String bucketId, String bucketName) {
        // A path seen twice, by the walk and by the store, stays one item in the folder where it
        // was first put.
        ImageItem image = images.get(path);
        if (image != null) {
            return image;
        }
        File folder = new File(path).getParentFile();
        if (bucketId == null) {
            // Made the way the store makes its ids, so the walk's images and the store's rows of
            // one folder meet in one bucket when the ids agree.
            bucketId = String.valueOf(folder.getPath().toLowerCase(Locale.ROOT).hashCode());
        }
        ImageBucket bucket = buckets.get(bucketId);
        if (bucket == null) {
            // The first image of a folder gives the folder its name. A later name from the store
            // does not rename it.
            bucket = new ImageBucket(bucketId, bucketName != null ? bucketName : folder.getName());
            buckets.put(bucketId, bucket);
        }
        image = new ImageItem(path, size);
        bucket.add(image);
        images.put(path, image);
        return image;
    }

    private void addVideo(String path, long size) {
        if (!videos.containsKey(path)) {
            // The running time stays empty until finish fills it in.
            videos.put(path, new VideoItem(path, size, ""));
        }
    }

    /** Adds the media store's rows and makes the report: biggest videos and large files first. */
    TrashScanResult finish() {
        // The store is read after the walk, so a path both saw keeps the walk's item and size.
        readImages();
        readVideos();
        TrashCategories categories = new TrashCategories();
        categories.getItems(TrashType.IMAGE_FILE).addAll(buckets.values());
        for (VideoItem video : videos.values()) {
            Long duration = videoDurations.get(video.path);
            // The store's running time is used first. Only videos it lacks are opened to read
            // theirs, which can be slow.
            video.duration = formatDuration(duration != null ? duration : durationOf(video.path));
        }
        List<FileItem> videoList = categories.getFiles(FileType.VIDEO_FILE);
        videoList.addAll(videos.values());
        List<FileItem> largeList = categories.getFiles(FileType.LARGE_FILE);
        largeList.addAll(largeFiles);
        Comparator<FileItem> bySize = new Comparator<FileItem>() {
            @Override
            public int compare(FileItem a, FileItem b) {
                // b comes before a, so the order is biggest first.
                return Long.compare(b.size, a.size);
            }
        };
        Collections.sort(videoList, bySize);
        Collections.sort(largeList, bySize);
        return new TrashScanResult(categories);
    }

    /** Images the store lists and that are on the storage, then the store's thumbnails of them. */
    @SuppressWarnings("deprecation")
    private void readImages() {
        Map<Long, ImageItem> byId = new HashMap<>();
        Cursor cursor = query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(1);
                    // byId maps the store's id to the item, so the thumbnail rows below can find
                    // it.
                    if (isFileOf(path, IMAGE_EXTENSIONS)) {
                        byId.put(cursor.getLong(0), addImage(path, new File(path).length(),
                                cursor.getString(2), cursor.getString(3)));
                    }
                }
            } finally {
                cursor.close();
            }
        }
        cursor = query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new String[]{
                MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA});
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    ImageItem image = byId.get(cursor.getLong(0));
                    String thumbnail = cursor.getString(1);
                    // A thumbnail is kept only if its file is there. A later row for the same
                    // image replaces it.
                    if (image != null && thumbnail != null && new File(thumbnail).isFile()) {
                        image.thumbnailPath = thumbnail;
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }

    private void readVideos() {
        Cursor cursor = query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{
                MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION});
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (isFileOf(path, VIDEO_EXTENSIONS)) {
                    addVideo(path, new File(path).length());
                    // The store's value is kept even when it is 0, and the file is not opened
                    // then.
                    videoDurations.put(path, cursor.getLong(1));
                }
            }
        } finally {
            cursor.close();
        }
    }

    private static String extensionOf(String path) {
        // "/a/B.JPG" gives "jpg". A path with no dot gives the whole path in lower case, which
        // matches no extension.
        return path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US);
    }

    /** A store row is taken when its file is there and of the kind the table is for. */
    private static boolean isFileOf(String path, List<String> extensions) {
        return path != null && extensions.contains(extensionOf(path)) && new File(path).isFile();
    }

    /** Null when the store cannot be read. */
    private Cursor query(Uri uri, String[] projection) {
        try {
            return resolver.query(uri, projection, null, null, null);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Milliseconds, or -1 when the file cannot be read as a video. */
    private static long durationOf(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? -1 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return -1;
        } finally {
            try {
                // release may throw. The duration is already taken, so the error is ignored.
                retriever.release();
            } catch (Exception e) {
                // nothing more to free
            }
        }
    }

    /** "03:05"; "" when not known. */
    private static String formatDuration(long millis) {
        // Seconds, rounded down: 185000 ms gives "03:05".
        return millis < 0 ? "" : DateUtils.formatElapsedTime(millis / 1000);
    }
}
