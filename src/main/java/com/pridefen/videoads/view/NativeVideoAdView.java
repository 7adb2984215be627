package com.pridefen.videoads.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pridefen.ads.core.CTVideoError;
import com.pridefen.ads.utils.Utils;
import com.pridefen.image.ImageLoader;
import com.pridefen.videoads.core.CTNativeVideo;
import com.pridefen.videoads.core.NativeVideoAdListener;
import com.pridefen.videoads.model.NativeAdData;
import com.pridefen.videoads.player.VastPlayer;
import com.pridefen.videoads.vast.VideoInfo;

/**
 * A native ad's video for the host's layout. It shows the ad's image until the video plays and
 * after it ends. While on screen it plays the video by itself (auto play, on by default), on
 * Wi-Fi only unless WWAN play is enabled. Made for one CTNativeVideo, it becomes that ad's view.
 */
public class NativeVideoAdView extends FrameLayout implements SurfaceHolder.Callback,
        VastPlayer.VastPlayerListener, MediaPlayer.OnPreparedListener {

    private final String videoUrl;
    private final SurfaceView surface;
    private final ImageView poster;
    private NativeVideoAdListener listener;
    private VastPlayer player;
    private boolean autoPlay = true;
    private boolean wwanPlay;
    /**
     * Whether the surface exists. A player made before surfaceCreated gets its display there, and
     * one made after gets it here.
     */
    private boolean surfaceReady;

    public NativeVideoAdView(Context context, CTNativeVideo video) {
        super(context);
        // Assumes the holder's ads VO is a NativeAdData. With no video info, videoUrl stays null
        // and update() never plays.
        VideoInfo info = ((NativeAdData) video.getHolder().getAdsVO()).getVideo();
        videoUrl = info == null ? null : info.getUrl();
        surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        poster = new ImageView(context);
        poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The poster is added after the surface, so it draws over the video until it is hidden.
        addView(poster, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (!TextUtils.isEmpty(video.getImageUrl())) {
            ImageLoader.with(context).load(video.getImageUrl()).into(poster);
        }
        video.setNativeVideoAdView(this);
    }

    public void setNativeVideoAdListener(NativeVideoAdListener listener) {
        this.listener = listener;
    }

    public void setAutoPlayEnabled(boolean enabled) {
        autoPlay = enabled;
        update();
    }

    public void setWWANPlayEnabled(boolean enabled) {
        wwanPlay = enabled;
        update();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        update();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The player is dropped on detach, so a later attach makes and prepares a new one. The
        // poster is shown again meanwhile.
        if (player != null) {
            player.release();
            player = null;
        }
        poster.setVisibility(View.VISIBLE);
    }

    /** Plays while on screen and allowed, pauses when no longer allowed. */
    private void update() {
        // Playing needs auto play, Wi-Fi or WWAN play enabled, and a video URL. Changing either
        // setting re-runs this check.
        boolean allowed = autoPlay && (wwanPlay || Utils.isWifi(getContext())) && !TextUtils.isEmpty(videoUrl);
        // A null window token means the view is not attached, so it pauses rather than plays.
        if (!allowed || getWindowToken() == null) {
            if (player != null) {
                player.pause();
            }
            return;
        }
        if (player == null) {
            player = new VastPlayer(videoUrl);
            player.setListener(this);
            player.setPreparedListener(this);
            // Without a surface yet, the display is set later in surfaceCreated.
            if (surfaceReady) {
                player.setDisplay(surface.getHolder());
            }
            player.prepare();
        }
        player.play();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The poster stays up until the player is prepared, then the video shows.
        poster.setVisibility(View.GONE);
        if (listener != null) {
            listener.videoPlayBegin();
        }
    }

    @Override
    public void onVideoComplete() {
        poster.setVisibility(View.VISIBLE);
        if (listener != null) {
            // A completed play is reported as onSuccess with null.
            listener.onSuccess(null);
        }
    }

    @Override
    public void onVideoError(int error) {
        poster.setVisibility(View.VISIBLE);
        CTVideoError videoError = new CTVideoError();
        videoError.setExtendedData(new Exception("video play error:" + error));
        if (listener != null) {
            listener.onError(videoError);
        }
    }

    @Override
    public void onVideoInfo(VideoInfo info) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // The player outlives the surface. Clearing the display here lets surfaceCreated hand it
        // the new holder.
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
