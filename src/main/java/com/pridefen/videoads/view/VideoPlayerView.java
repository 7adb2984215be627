package com.pridefen.videoads.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.pridefen.ads.config.Const;
import com.pridefen.ads.core.RequestHolder;
import com.pridefen.videoads.model.CreativeVO;
import com.pridefen.videoads.model.VideoAdVO;
import com.pridefen.videoads.player.VastPlayer;
import com.pridefen.videoads.vast.VideoInfo;

import java.io.File;

/**
 * The rewarded ad's video, centred and as large as fits with its shape kept. It plays the cached
 * file when the creative was downloaded, else streams it from its URL.
 */
public class VideoPlayerView extends SurfaceView implements SurfaceHolder.Callback, VastPlayer.VastPlayerListener {

    private final VastPlayer player;
    private VastPlayer.VastPlayerListener listener;
    private int videoWidth;
    private int videoHeight;

    public VideoPlayerView(Context context, RequestHolder holder) {
        super(context);
        CreativeVO video = ((VideoAdVO) holder.getAdsVO()).getVideoConfig().getVideoCreative();
        // The cached copy is used only when it exists as a regular file under Const.CreativePath.
        // Otherwise the creative's URL is streamed.
        File cached = new File(Const.CreativePath, video.getFileName());
        player = new VastPlayer(cached.isFile() ? cached.getPath() : video.getUrl());
        player.setListener(this);
        getHolder().addCallback(this);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Preparing starts before the surface exists; surfaceCreated attaches the display.
        player.prepare();
    }

    public void setVideoPreparedListener(MediaPlayer.OnPreparedListener listener) {
        player.setPreparedListener(listener);
    }

    public void setVastPlayerListener(VastPlayer.VastPlayerListener listener) {
        this.listener = listener;
    }

    public void resume() {
        player.play();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void release() {
        player.release();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The full size the spec allows, or 0 when the spec is UNSPECIFIED.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        // Until the video size is known, the view fills all the space it is given.
        if (videoWidth > 0 && videoHeight > 0) {
            // Compares aspect ratios by cross-multiplying. Box 1080x1920 and video 1280x720:
            // 1280*1920 > 1080*720, so height = 1080*720/1280 = 607 (integer division).
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else {
                // Otherwise the box is wider than the video, so width shrinks and height stays
                // full.
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        player.setDisplay(null);
    }

    @Override
    public void onVideoError(int error) {
        if (listener != null) {
            listener.onVideoError(error);
        }
    }

    @Override
    public void onVideoComplete() {
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override
    public void onVideoInfo(VideoInfo info) {
        // Stores the size, then asks for layout so onMeasure fits the video's shape.
        videoWidth = info.getWidth();
        videoHeight = info.getHeight();
        requestLayout();
        if (listener != null) {
            listener.onVideoInfo(info);
        }
    }
}
