package com.smart;

import android.webkit.MimeTypeMap;

import java.net.URLConnection;
import java.util.Locale;

/**
 * Tells a file's MIME type from its name.
 */
public final class MimeTypes {

    private MimeTypes() {
    }

    /** As "video/mp4"; null when the name's extension is not known. */
    public static String getMimeType(String fileName) {
        // A name with no dot is taken whole as its extension, since lastIndexOf gives -1 and -1 +
        // 1 is 0. For example, "Clip.MP4" gives "mp4".
        String extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // URLConnection's own table is the fallback; the result is null only when neither table
        // knows the name.
        return type != null ? type : URLConnection.guessContentTypeFromName(fileName);
    }
}
