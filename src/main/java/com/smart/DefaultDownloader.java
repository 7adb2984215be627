package com.smart;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads over HTTP into the item's file, going on from the bytes already there.
 */
public class DefaultDownloader implements Downloader {

    private final Context context;
    private final Listener listener;
    private volatile boolean cancelled;
    private volatile boolean stopped;

    public DefaultDownloader(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void download(DownloadItem item) throws Exception {
        File file = new File(item.getFilePath());
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        // The download goes on from the bytes already in the file. A missing file starts at zero.
        long done = file.exists() ? file.length() : 0;
        HttpURLConnection connection = (HttpURLConnection) new URL(item.getUrl()).openConnection();
        try {
            if (done > 0) {
                // Asks only for the rest of the file. For example, with 1000 bytes on disk the
                // header is "bytes=1000-".
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code);
            }
            // Only a 206 answer continues the file. A 200 answer sends the whole body, so the file
            // is overwritten and counting starts again from zero.
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                done = 0;
            }
            // The total counts the bytes kept from before, and an unknown length gives -1. For
            // example, 1000 bytes on disk plus a 4000-byte rest gives 5000.
            long total = connection.getContentLength() < 0 ? -1 : done + connection.getContentLength();
            byte[] buffer = new byte[8192];
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file, append);
            try {
                int read;
                // The flags are checked before each read, so a cancel or stop takes effect after
                // at most one more buffer.
                while (!cancelled && !stopped && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (listener != null) {
                        listener.onDownloadProgress(item, done, total);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
        // A cancelled download leaves no file behind. A stopped one keeps its bytes for the next
        // call.
        if (cancelled) {
            file.delete();
        }
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public boolean isStopped() {
        return stopped;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void stop() {
        stopped = true;
    }
}
