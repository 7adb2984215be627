package com.smart;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads an image into an ImageView from an android.resource:// URI, a file:// URI or plain path,
 * or an http(s):// URL. It decodes off the main thread, sets the bitmap on the main thread, keeps
 * decoded bitmaps in memory and, with DiskCacheMode.SOURCE, a remote image's bytes in the app's
 * cache dir. Used as a chain: with(context).load(url)...into(view).
 */
public final class ImageLoader {

    private static final String TAG = "ImageLoader";
    /**
     * Applies to connecting and to reading, each on its own.
     */
    private static final int TIMEOUT_MS = 15000;
    private static final int FADE_MS = 200;

    /**
     * Sized in bytes, like sizeOf(): one eighth of the heap limit, so 256 MB gives 32 MB, capped
     * at the int range.
     */
    private static final LruCache<String, Bitmap> MEMORY =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    /** The request each view waits for; touched on the main thread only. */
    private static final Map<ImageView, ImageLoader> PENDING = new WeakHashMap<>();

    private final Context context;
    private String url;
    private int placeholderId;
    private int errorId;
    private boolean animate = true;
    private DiskCacheMode diskCacheMode = DiskCacheMode.NONE;
    private BitmapTransform transform;

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    /** Shown while the image loads. */
    public ImageLoader placeholder(int resId) {
        placeholderId = resId;
        return this;
    }

    /** Shown when the image cannot be had. */
    public ImageLoader error(int resId) {
        errorId = resId;
        return this;
    }

    /** Sets the loaded image at once instead of fading it in. */
    public ImageLoader dontAnimate() {
        animate = false;
        return this;
    }

    public ImageLoader diskCacheStrategy(DiskCacheMode mode) {
        diskCacheMode = mode;
        return this;
    }

    /** Applied to the decoded bitmap, off the main thread, before it is shown. */
    public ImageLoader transform(BitmapTransform transform) {
        this.transform = transform;
        return this;
    }

    /** Starts the load; a later into() on the same view wins over this one. */
    public void into(final ImageView view) {
        // Cached under the plain url only; transformed bitmaps are never cached.
        final Bitmap cached = url == null ? null : MEMORY.get(url);
        if (cached != null && transform == null) {
            // Removed so a load still running for this view cannot overwrite the cached image.
            PENDING.remove(view);
            view.setImageBitmap(cached);
            return;
        }
        PENDING.put(view, this);
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        new BackgroundTask() {
            @Override
            protected Object doInBackground(Object... args) {
                try {
                    // A cached bitmap is only transformed, not decoded again.
                    Bitmap bitmap = cached != null ? cached : decode();
                    return transform != null ? transform.transform(bitmap) : bitmap;
                } catch (IOException | RuntimeException e) {
                    Log.d(TAG, "cannot load " + url + ": " + e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                // Only the latest into() for this view may set it; older results are dropped.
                if (PENDING.get(view) != ImageLoader.this) {
                    return;
                }
                PENDING.remove(view);
                if (result != null) {
                    show(view, (Bitmap) result);
                } else if (errorId != 0) {
                    view.setImageResource(errorId);
                }
            }
        }.execute();
    }

    private void show(ImageView view, Bitmap bitmap) {
        Drawable loaded = new BitmapDrawable(view.getResources(), bitmap);
        if (!animate) {
            view.setImageDrawable(loaded);
            return;
        }
        Drawable current = view.getDrawable();
        // Fades from whatever the view shows, or from nothing; cross-fading also fades the old
        // layer out, so it does not show through a transparent image.
        TransitionDrawable fade = new TransitionDrawable(new Drawable[]{
                current != null ? current : new ColorDrawable(Color.TRANSPARENT), loaded});
        fade.setCrossFadeEnabled(true);
        view.setImageDrawable(fade);
        fade.startTransition(FADE_MS);
    }

    private Bitmap decode() throws IOException {
        if (url == null) {
            throw new IOException("no url");
        }
        // No scheme, or one not handled here, is read as a plain file path.
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        Bitmap bitmap;
        if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            try (InputStream in = openResource(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            bitmap = decodeRemote();
        } else {
            bitmap = BitmapFactory.decodeFile(ContentResolver.SCHEME_FILE.equals(scheme) ? uri.getPath() : url);
        }
        if (bitmap == null) {
            throw new IOException("not an image");
        }
        // Kept before any transform, so loads of the same url with other transforms reuse it.
        MEMORY.put(url, bitmap);
        return bitmap;
    }

    /** Opens android.resource://package/type/name or android.resource://package/id. */
    private InputStream openResource(Uri uri) throws IOException {
        String pkg = uri.getAuthority();
        Resources res;
        try {
            res = context.getPackageName().equals(pkg) ? context.getResources()
                    : context.getPackageManager().getResourcesForApplication(pkg);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IOException("no package " + pkg);
        }
        List<String> segments = uri.getPathSegments();
        int id = segments.size() == 1 ? Integer.parseInt(segments.get(0))
                : segments.size() == 2 ? res.getIdentifier(segments.get(1), segments.get(0), pkg) : 0;
        if (id == 0) {
            throw new IOException("no resource");
        }
        return res.openRawResource(id);
    }

    private Bitmap decodeRemote() throws IOException {
        // Without SOURCE the bytes are decoded as they arrive and nothing is written.
        if (diskCacheMode != DiskCacheMode.SOURCE) {
            try (InputStream in = openHttp()) {
                return BitmapFactory.decodeStream(in);
            }
        }
        File dir = new File(context.getCacheDir(), "images");
        // Named by the url's SHA-1, so each url has one file and any url makes a valid name.
        File file = new File(dir, sha1(url));
        // An existing file is used as it is, with no request.
        if (!file.exists()) {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot make " + dir);
            }
            // Written under a unique name and renamed, so a reader never sees half a file.
            File part = File.createTempFile(file.getName(), ".part", dir);
            try (InputStream in = openHttp(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                part.delete();
                throw e;
            }
            // If the rename fails the part is dropped; the decode below reads whatever file is
            // there, and none gives null.
            if (!part.renameTo(file)) {
                part.delete();
            }
        }
        return BitmapFactory.decodeFile(file.getPath());
    }

    private InputStream openHttp() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        // Any final code but 200 ends the load with an IOException.
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new IOException("HTTP " + code);
        }
        return connection.getInputStream();
    }

    private static String sha1(String text) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
            // Padded to 40 hex digits; the 1 keeps the number positive, so leading zero bytes
            // still show as zeros.
            return String.format("%040x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
