package com.pridefen.videoads.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pridefen.ads.config.Const;
import com.pridefen.image.ImageLoader;
import com.pridefen.videoads.model.CreativeVO;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The cached creatives, in SQLite: one row a creative with its download status (0 saved and
 * downloading, 1 ready, 2 played) and refs, the number of players showing it now. Every call
 * runs in order on the store's own thread; queryAll answers on the main thread.
 */
public class CreativeStore {

    /**
     * Statuses at or above this count as downloaded, which covers both ready and played.
     */
    private static final int STATUS_READY = 1;

    private static final String TABLE = "creative";
    /**
     * A single thread runs tasks in call order. So a save lands before a later status update, ref
     * change or delete of the same cid.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "pridefen-store");
            thread.setDaemon(true);
            return thread;
        }
    });

    private static CreativeStore sInstance;

    private final Context context;
    private final SQLiteOpenHelper helper;

    public interface CreativeListCallback {
        void onResult(List<CreativeVO> list);
    }

    private CreativeStore(Context context) {
        this.context = context;
        // Version 1. onUpgrade does nothing, so raising the version alone leaves the old table as
        // it is.
        helper = new SQLiteOpenHelper(context, "pridefen_creatives.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // status and refs default to 0, so a new row is downloading and shown by no
                // player.
                db.execSQL("CREATE TABLE " + TABLE + " (cid TEXT PRIMARY KEY, url TEXT, type TEXT,"
                        + " status INTEGER NOT NULL DEFAULT 0, refs INTEGER NOT NULL DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** One store for the application: it keeps the application context, never an Activity. */
    public static synchronized CreativeStore getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A different application context replaces the store. The old database is closed on the
        // worker, after the tasks already queued for it.
        if (sInstance == null || sInstance.context != app) {
            if (sInstance != null) {
                final SQLiteOpenHelper old = sInstance.helper;
                WORKER.execute(new Runnable() {
                    @Override
                    public void run() {
                        old.close();
                    }
                });
            }
            sInstance = new CreativeStore(app);
        }
        return sInstance;
    }

    /** Opens the store and drops ready videos whose file has gone, so a sync fetches them again. */
    public void init() {
        run(new Runnable() {
            @Override
            public void run() {
                // Only videos are checked. An image whose cache file is gone keeps its row.
                for (CreativeVO creative : rows("status >= ?", String.valueOf(STATUS_READY))) {
                    if (creative.getType() == CreativeVO.CreativeType.mp4 && !file(creative).isFile()) {
                        deleteRow(creative.getCid());
                    }
                }
            }
        });
    }

    public void queryAll(final CreativeListCallback callback) {
        run(new Runnable() {
            @Override
            public void run() {
                // In rowid order. The list is built on the worker and handed over whole.
                final List<CreativeVO> list = rows(null);
                Const.HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(list);
                    }
                });
            }
        });
    }

    /** Forgets every creative and deletes its file. */
    public void reset() {
        run(new Runnable() {
            @Override
            public void run() {
                for (CreativeVO creative : rows(null)) {
                    deleteRow(creative.getCid());
                }
            }
        });
    }

    /** Releases one ref of every creative, for players that ended without saying so. */
    public void decrementRefs() {
        run(new Runnable() {
            @Override
            public void run() {
                // refs never go below 0.
                helper.getWritableDatabase().execSQL("UPDATE " + TABLE + " SET refs = refs - 1 WHERE refs > 0");
            }
        });
    }

    /** The creative's file is fully downloaded. */
    public void updateStatus(final String cid) {
        run(new Runnable() {
            @Override
            public void run() {
                ContentValues values = new ContentValues();
                values.put("status", STATUS_READY);
                // Changes nothing when the cid has no row, as after a reset.
                helper.getWritableDatabase().update(TABLE, values, "cid = ?", new String[]{cid});
            }
        });
    }

    public void delete(final String cid) {
        run(new Runnable() {
            @Override
            public void run() {
                deleteRow(cid);
            }
        });
    }

    /** Deletes those of the creatives that fewer than maxRefs players show; the others stay. */
    public void removeCreatives(final int maxRefs, final List<CreativeVO> creatives) {
        run(new Runnable() {
            @Override
            public void run() {
                for (CreativeVO creative : creatives) {
                    // With maxRefs 1, only creatives no player shows are deleted; with 2, also
                    // those one player shows. A cid without a row is skipped.
                    if (rows("cid = ? AND refs < ?", creative.getCid(), String.valueOf(maxRefs)).size() > 0) {
                        deleteRow(creative.getCid());
                    }
                }
            }
        });
    }

    /** Saves new creatives as downloading, with no refs. */
    public void saveCreatives(final List<CreativeVO> creatives) {
        run(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = helper.getWritableDatabase();
                for (CreativeVO creative : creatives) {
                    ContentValues values = new ContentValues();
                    values.put("cid", creative.getCid());
                    values.put("url", creative.getUrl());
                    values.put("type", creative.getType().name());
                    // REPLACE deletes the old row and inserts a new one. A cid already stored is
                    // therefore reset to status 0 and refs 0, and moves to the end of the rowid
                    // order.
                    db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
        });
    }

    public void setStatus(final int status, final List<CreativeVO> creatives) {
        run(new Runnable() {
            @Override
            public void run() {
                ContentValues values = new ContentValues();
                values.put("status", status);
                for (CreativeVO creative : creatives) {
                    helper.getWritableDatabase().update(TABLE, values, "cid = ?", new String[]{creative.getCid()});
                }
            }
        });
    }

    /** A player shows these now: they are not removed until it is done. */
    public void onPlayStarted(List<CreativeVO> creatives) {
        // Only rows that exist change, so a creative not yet saved gets no ref.
        addRefs(creatives, "UPDATE " + TABLE + " SET refs = refs + 1 WHERE cid = ?");
    }

    public void onPlayCompleted(List<CreativeVO> creatives) {
        // Keeps refs at 0 or more, so an extra completion leaves 0.
        addRefs(creatives, "UPDATE " + TABLE + " SET refs = refs - 1 WHERE cid = ? AND refs > 0");
    }

    private void addRefs(final List<CreativeVO> creatives, final String sql) {
        run(new Runnable() {
            @Override
            public void run() {
                for (CreativeVO creative : creatives) {
                    helper.getWritableDatabase().execSQL(sql, new Object[]{creative.getCid()});
                }
            }
        });
    }

    private void run(Runnable task) {
        WORKER.execute(task);
    }

    private List<CreativeVO> rows(String selection, String... args) {
        List<CreativeVO> rows = new ArrayList<>();
        // Only cid, url and type are read; status and refs are used only inside SQL conditions.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"cid", "url", "type"},
                selection, args, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                rows.add(new CreativeVO(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    private void deleteRow(String cid) {
        // The row is read first because the file's path depends on its type and url. The file goes
        // before the row.
        for (CreativeVO creative : rows("cid = ?", cid)) {
            file(creative).delete();
        }
        helper.getWritableDatabase().delete(TABLE, "cid = ?", new String[]{cid});
    }

    /** Where the creative's bytes are: videos in the SDK's folder, images in the image cache. */
    private File file(CreativeVO creative) {
        // The type is rebuilt from the stored name, so a row saved as mp4 maps back to the video
        // folder.
        return creative.getType() == CreativeVO.CreativeType.mp4
                ? new File(Const.CreativePath, creative.getFileName())
                : ImageLoader.cacheFile(context, creative.getUrl());
    }
}
