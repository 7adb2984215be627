package com.pridefen.videoads.player;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.pridefen.ads.config.Const;
import com.pridefen.ads.utils.YeLog;
import com.pridefen.videoads.vast.VideoInfo;

/**
 * Plays one video (a file path or a URL) with a MediaPlayer. It prepares at once; play() starts
 * it as soon as it is prepared; its end and errors go to the VastPlayerListener.
 */
public class VastPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
    private static final String TAG = "VastPlayer";

    public interface VastPlayerListener {
        void onVideoError(int error);

        void onVideoComplete();

        void onVideoInfo(VideoInfo info);
    }

    private final String source;
    /**
     * One MediaPlayer for the object's whole life; after release() the object cannot play again.
     */
    private final MediaPlayer player = new MediaPlayer();
    private VastPlayerListener listener;
    private MediaPlayer.OnPreparedListener preparedListener;
    private boolean prepared;
    /**
     * Remembers a play() that came before preparation finished, so onPrepared can start it.
     */
    private boolean playWhenReady;
    /**
     * Set once by completion or error and never cleared, so the listener hears of at most one end.
     */
    private boolean ended;
    private boolean released;

    public VastPlayer(String source) {
        this.source = source;
    }

    public void setListener(VastPlayerListener listener) {
        this.listener = listener;
    }

    public void setPreparedListener(MediaPlayer.OnPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    /** A source that cannot be opened is reported as MEDIA_ERROR_IO, after the caller's setup. */
    public void prepare() {
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDataSource(source);
            player.prepareAsync();
        } catch (Exception e) {
            YeLog.e(TAG, "cannot open " + source + ": " + e);
            // Posted, not called, so a listener set right after prepare() still hears of the
            // failure, on the main thread.
            Const.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                }
            });
        }
    }

    public void setDisplay(SurfaceHolder holder) {
        if (!released) {
            player.setDisplay(holder);
        }
    }

    public void play() {
        playWhenReady = true;
        // Before preparation only the wish to play is recorded.
        if (prepared && !ended && !released) {
            player.start();
        }
    }

    public void pause() {
        playWhenReady = false;
        if (prepared && !ended && !released && player.isPlaying()) {
            player.pause();
        }
    }

    public void stop() {
        // After stop, prepared stays false, so play() starts nothing.
        if (prepared && !released) {
            player.stop();
        }
        prepared = false;
    }

    public void release() {
        if (!released) {
            released = true;
            player.release();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A callback arriving after release() must not touch the released player.
        if (released) {
            return;
        }
        prepared = true;
        if (preparedListener != null) {
            preparedListener.onPrepared(mp);
        }
        if (listener != null) {
            listener.onVideoInfo(new VideoInfo(source, mp.getVideoWidth(), mp.getVideoHeight()));
        }
        // preparedListener and onVideoInfo run before playback starts, so they can set up the view
        // first.
        if (playWhenReady) {
            mp.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (ended || released) {
            return;
        }
        ended = true;
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not follow it with
        // onCompletion.
        if (ended || released) {
            return true;
        }
        ended = true;
        YeLog.e(TAG, source + " error " + what + "/" + extra);
        if (listener != null) {
            // extra is the more specific code, as MEDIA_ERROR_IO above. what is sent only when
            // extra is 0.
            listener.onVideoError(extra != 0 ? extra : what);
        }
        return true;
    }
}
