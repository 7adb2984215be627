package com.smart;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.util.Log;

import java.util.List;

/**
 * Takes deleted files out of the media store: images with their thumbnails, videos, and any
 * other file. A row is found by its file's path. It does not delete the files.
 */
public class MediaStoreHelper {

    private static MediaStoreHelper instance;

    private final ContentResolver resolver;

    private MediaStoreHelper(ContentResolver resolver) {
        this.resolver = resolver;
    }

    public static synchronized MediaStoreHelper getInstance(ContentResolver resolver) {
        // A different resolver replaces the kept helper, so the helper returned always queries the
        // resolver last passed.
        if (instance == null || instance.resolver != resolver) {
            instance = new MediaStoreHelper(resolver);
        }
        return instance;
    }

    /** The images' rows and their thumbnails' rows; items that are not images are left alone. */
    @SuppressWarnings("deprecation")
    public void delete(List<TrashItem> items) {
        for (TrashItem item : items) {
            // Only images are handled here; videos and other files have their own methods.
            if (item instanceof ImageItem) {
                ImageItem image = (ImageItem) item;
                deleteRow(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA, image.path);
                // An image without a thumbnail path has only its own row taken out.
                if (image.thumbnailPath != null) {
                    deleteRow(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.Thumbnails.DATA, image.thumbnailPath);
                }
            }
        }
    }

    public void deleteVideos(List<FileItem> items) {
        for (FileItem item : items) {
            deleteRow(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA, item.path);
        }
    }

    public void deleteFiles(List<FileItem> items) {
        for (FileItem item : items) {
            // The files table of the "external" volume lists media and other files alike, so rows
            // in the image and video tables can be reached through it too.
            deleteRow(MediaStore.Files.getContentUri("external"), MediaStore.Files.FileColumns.DATA, item.path);
        }
    }

    /**
     * Each row of the path is deleted by its own uri. A store that cannot be written is left as
     * it is.
     */
    private void deleteRow(Uri table, String pathColumn, String path) {
        // A null cursor ends the loop at once, and try-with-resources skips closing a null
        // resource. The cursor is closed on every path, the exception path included.
        try (Cursor rows = resolver.query(table, new String[]{BaseColumns._ID}, pathColumn + "=?",
                new String[]{path}, null)) {
            while (rows != null && rows.moveToNext()) {
                resolver.delete(ContentUris.withAppendedId(table, rows.getLong(0)), null, null);
            }
        } catch (RuntimeException e) {
            // A RuntimeException, such as a SecurityException from a store that cannot be written,
            // is logged. The loop of the caller then goes on with the next item.
            Log.d("MediaStoreHelper", "cannot delete " + path + ": " + e);
        }
    }
}
