package com.pridefen.multidownload;

import android.content.Context;

import com.pridefen.ads.config.Const;
import com.pridefen.ads.utils.YeLog;
import com.pridefen.multidownload.entitis.FileInfo;
import com.pridefen.multidownload.service.DownloadCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * Downloads a file in parts on several threads. When the server gives the length and takes
 * byte ranges, the file is cut into up to threadCount parts of at least MIN_PART bytes, each
 * fetched into its place in "name.tmp"; otherwise it comes in one piece. The whole file is
 * renamed to its name only when every part is in, so a file under its name is complete.
 */
public class MultiDownloadManager {
    private static final String TAG = "MultiDownloadManager";
    private static final int TIMEOUT_MS = 15000;
    /**
     * A 1 MiB file with threadCount 8 gives 1048576 / 262144 = 4 parts. Under 256 KiB it is 1
     * part.
     */
    private static final long MIN_PART = 256 * 1024;
    /**
     * Progress is posted about every 64 KiB per part, plus once at each part's end.
     */
    private static final long PROGRESS_STEP = 64 * 1024;

    /**
     * A cached pool grows as needed. The task waiting on its parts holds a thread, and the parts
     * still get threads of their own in the same pool.
     */
    private static final ExecutorService THREADS = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "pridefen-download");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void startDownloadFile(Context context, final FileInfo info) {
        THREADS.execute(new Runnable() {
            @Override
            public void run() {
                // Start is posted before any network work. The result follows as 2 or 3 after
                // everything ends.
                post(info, 0);
                File dir = new File(info.getDirPath());
                File tmp = new File(dir, info.getFileName() + ".tmp");
                boolean ok;
                try {
                    // The rename happens only when download succeeded, so a file under its name is
                    // always complete.
                    ok = download(info, dir, tmp) && tmp.renameTo(new File(dir, info.getFileName()));
                } catch (Exception e) {
                    YeLog.e(TAG, info.getUrl() + ": " + e);
                    ok = false;
                }
                if (!ok) {
                    // On any failure the partial temp file is removed.
                    tmp.delete();
                }
                post(info, ok ? 2 : 3);
            }
        });
    }

    private static boolean download(final FileInfo info, File dir, final File tmp) throws Exception {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        HttpURLConnection head = open(info.getUrl());
        head.setRequestMethod("HEAD");
        long length;
        boolean ranges;
        try {
            if (head.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + head.getResponseCode());
            }
            String header = head.getHeaderField("Content-Length");
            // -1 when the length is unknown. A malformed header throws and ends as a failure.
            length = header == null ? -1 : Long.parseLong(header.trim());
            ranges = "bytes".equals(head.getHeaderField("Accept-Ranges"));
        } finally {
            head.disconnect();
        }

        RandomAccessFile file = new RandomAccessFile(tmp, "rw");
        try {
            // Sized up front, so each part can seek to its own offset. With an unknown length it
            // starts empty.
            file.setLength(Math.max(length, 0));
        } finally {
            file.close();
        }
        // Ranges are used only when the server takes byte ranges and gives a positive length.
        final boolean ranged = ranges && length > 0;
        // At least 1 part, even when threadCount is 0 or the file is small.
        int parts = ranged ? (int) Math.max(1, Math.min(info.getThreadCount(), length / MIN_PART)) : 1;
        List<Future<Boolean>> results = new ArrayList<>();
        for (int i = 0; i < parts; i++) {
            // Parts cover the file without gaps or overlap. Length 10 in 3 parts gives 0..2, 3..5
            // and 6..9.
            final long start = ranged ? length * i / parts : 0;
            final long end = ranged ? length * (i + 1) / parts - 1 : -1;
            results.add(THREADS.submit(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return downloadPart(info, tmp, start, end, ranged);
                }
            }));
        }
        boolean ok = true;
        for (Future<Boolean> result : results) {
            // &= does not short-circuit, so every part is waited for. A part that threw makes get
            // throw, and that ends as a failure.
            ok &= result.get();
        }
        // The size check applies only when the length is known.
        return ok && (length < 0 || tmp.length() == length);
    }

    /** Bytes start..end of the file (end -1: all of it, unranged), with the info's retries. */
    private static boolean downloadPart(FileInfo info, File tmp, long start, long end, boolean ranged) {
        long done = 0;
        // retryCount + 1 attempts in all.
        for (int attempt = 0; attempt <= info.getRetryCount(); attempt++) {
            // Without resume, or without ranges, a retry restarts the part, so the bytes it
            // already counted are taken back from info.
            if (!ranged || !info.isResume()) {
                info.addFinished(-done);
                done = 0;
            }
            HttpURLConnection connection = null;
            RandomAccessFile out = null;
            try {
                connection = open(info.getUrl());
                if (ranged) {
                    // The end of a Range is inclusive. With resume, the request starts after the
                    // bytes this part already has.
                    connection.setRequestProperty("Range", "bytes=" + (start + done) + "-" + end);
                }
                // A ranged request must get 206. A server that ignores Range and sends 200 fails
                // the attempt.
                int expected = ranged ? HttpURLConnection.HTTP_PARTIAL : HttpURLConnection.HTTP_OK;
                if (connection.getResponseCode() != expected) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                InputStream in = connection.getInputStream();
                out = new RandomAccessFile(tmp, "rw");
                // Writes go to where this part left off, inside the preallocated file.
                out.seek(start + done);
                byte[] buffer = new byte[8192];
                long reported = done;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    info.addFinished(n);
                    if (done - reported >= PROGRESS_STEP) {
                        reported = done;
                        post(info, 1);
                    }
                }
                // A ranged part must end exactly at end + 1; a short part fails the attempt.
                if (ranged && start + done != end + 1) {
                    throw new IOException("part cut at " + (start + done));
                }
                post(info, 1);
                return true;
            } catch (IOException e) {
                // Only IOExceptions are retried; anything else ends the part at once.
                YeLog.i(TAG, info.getFileName() + " try " + attempt + ": " + e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException ignored) {
                }
            }
        }
        return false;
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }

    /** Step 0 start, 1 progress, 2 success, 3 failure. */
    private static void post(final FileInfo info, final int step) {
        // With no callback, nothing is posted.
        final DownloadCallback callback = info.getCallback();
        if (callback == null) {
            return;
        }
        // Callbacks run on Const.HANDLER's thread, in the order they were posted.
        Const.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                switch (step) {
                    case 0:
                        callback.onStart(info);
                        break;
                    case 1:
                        callback.onProgress(info);
                        break;
                    case 2:
                        callback.onSuccess(info);
                        break;
                    default:
                        callback.onFailure(info);
                }
            }
        });
    }
}
