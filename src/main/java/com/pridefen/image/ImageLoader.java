package com.pridefen.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.LruCache;
import android.widget.ImageView;

import com.pridefen.ads.config.Const;
import com.pridefen.ads.utils.YeLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads images from http(s) URLs and data:image/...;base64, URIs: with(context).load(uri), then
 * into(view) to show it or fetch(callback) to only cache it. Remote images are kept on disk in
 * the cache dir under cacheFileName(url); decoded bitmaps are kept in memory.
 */
public class ImageLoader {

    private static final String TAG = "ImageLoader";
    /**
     * Applies to connecting and to each read separately.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * Sized in bytes, at a sixteenth of the heap: a 256 MB heap gives 16 MB. Math.min keeps the
     * size in an int.
     */
    private static final LruCache<String, Bitmap> MEMORY =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 16, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    /**
     * Three loads at once. Daemon threads never keep the process alive.
     */
    private static final ExecutorService LOADS = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "pridefen-image");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** The last request made for each view; a result shows only if it is still that one. */
    private static final Map<ImageView, ImageLoader> PENDING = new WeakHashMap<>();

    private final Context context;
    private String uri;
    private BlurTransformation transformation;

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(String uri) {
        this.uri = uri;
        return this;
    }

    public ImageLoader transform(BlurTransformation transformation) {
        this.transformation = transformation;
        return this;
    }

    /** The name a remote image is cached under: the MD5 of its URL. */
    public static String cacheFileName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            // Zero-padded, so the name is always 32 hex digits, even when the digest starts with
            // zero bytes.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | IOException e) {
            // MD5 and UTF-8 are always present on Android, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    public static File cacheFile(Context context, String url) {
        return new File(new File(context.getCacheDir(), "pridefen_images"), cacheFileName(url));
    }

    public void into(final ImageView view) {
        // The transformation's key is part of the cache key, so the plain and blurred images of
        // one URI are cached apart.
        final String key = transformation == null ? uri : uri + "#" + transformation.key();
        Bitmap cached = uri == null ? null : MEMORY.get(key);
        if (cached != null) {
            // Dropping the pending entry keeps an older load, still running for this view, from
            // replacing this image.
            PENDING.remove(view);
            view.setImageBitmap(cached);
            return;
        }
        // The latest request for a view wins; any earlier one for it is replaced here.
        PENDING.put(view, this);
        LOADS.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = decode();
                    if (transformation != null) {
                        bitmap = transformation.transform(bitmap);
                    }
                    // Reached only with a bitmap, since decode throws rather than return null;
                    // failures are never cached.
                    MEMORY.put(key, bitmap);
                } catch (IOException | RuntimeException e) {
                    YeLog.i(TAG, "cannot load " + shortUri() + ": " + e);
                }
                // Null after a failure, and then the view keeps whatever it showed.
                final Bitmap result = bitmap;
                Const.HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        // Identity check: if a newer into replaced the entry for this view, this
                        // stale result is dropped.
                        if (PENDING.get(view) == ImageLoader.this) {
                            PENDING.remove(view);
                            if (result != null) {
                                view.setImageBitmap(result);
                            }
                        }
                    }
                });
            }
        });
    }

    /** Gets the image into the cache without showing it; the callback tells whether it could. */
    public void fetch(final Callback callback) {
        LOADS.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    // Nothing is decoded or put in memory. Any non-empty data counts as success.
                    // Only http(s) images are left on disk.
                    ok = bytes().length > 0;
                } catch (IOException | RuntimeException e) {
                    YeLog.i(TAG, "cannot fetch " + shortUri() + ": " + e);
                    ok = false;
                }
                final boolean success = ok;
                Const.HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback is allowed; the fetch then only fills the disk cache.
                        if (callback == null) {
                            return;
                        }
                        if (success) {
                            callback.onSuccess();
                        } else {
                            callback.onError();
                        }
                    }
                });
            }
        });
    }

    private Bitmap decode() throws IOException {
        byte[] data = bytes();
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            throw new IOException("not an image");
        }
        return bitmap;
    }

    private byte[] bytes() throws IOException {
        if (uri == null || uri.isEmpty()) {
            throw new IOException("no uri");
        }
        if (uri.startsWith("data:")) {
            int comma = uri.indexOf(',');
            // The part before the comma must end in ";base64", as in "data:image/png;base64,". Bad
            // base64 throws IllegalArgumentException, which callers catch as a RuntimeException.
            if (comma < 0 || !uri.substring(0, comma).endsWith(";base64")) {
                throw new IOException("not a base64 data uri");
            }
            return Base64.decode(uri.substring(comma + 1), Base64.DEFAULT);
        }
        if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
            throw new IOException("unsupported uri");
        }
        File file = cacheFile(context, uri);
        // A file under the cache name exists only after a complete download, so finding it skips
        // the network.
        if (!file.isFile()) {
            download(file);
        }
        return read(new FileInputStream(file));
    }

    /** Into a temporary file first, so a cut download never stands as a cached image. */
    private void download(File file) throws IOException {
        file.getParentFile().mkdirs();
        // The thread id in the name keeps two threads loading the same URL from writing one part
        // file.
        File part = new File(file.getPath() + "." + Thread.currentThread().getId() + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            OutputStream out = new FileOutputStream(part);
            try {
                out.write(read(connection.getInputStream()));
            } finally {
                out.close();
            }
            // The image appears under its cache name only once fully written.
            if (!part.renameTo(file)) {
                throw new IOException("cannot keep " + file);
            }
        } finally {
            connection.disconnect();
            // Runs in every case. After a successful rename the part file is gone, so this removes
            // only leftovers.
            part.delete();
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Stops at -1 at end of stream; read gives 0 only for an empty buffer, which this is
            // not.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // Always closes the stream it was given, so callers hand over ownership.
            in.close();
        }
    }

    private String shortUri() {
        // Cut at 80 characters, since data URIs can be very long in the log.
        return uri == null || uri.length() < 80 ? uri : uri.substring(0, 80) + "...";
    }
}
