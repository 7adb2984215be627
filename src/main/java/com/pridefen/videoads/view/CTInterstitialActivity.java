/*
 * Full-screen activity that plays one rewarded video ad and then shows an end card. start() parks
 * the CTVideo and its listener in static SparseArrays under a generated id and passes only that id
 * and an orientation flag in the intent. onCreate takes them out, builds the player frame and
 * begins building the fallback end card. When the player is prepared, an EndCardView overlay is
 * built. On completion or error the player frame is removed and either that overlay, followed by a
 * delayed auto-close dialog, or the fallback end card is shown. onDestroy clears the static
 * entries, the pending auto-close task, the dialog, the listener and the player.
 */
package com.pridefen.videoads.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridefen.ads.config.Const;
import com.pridefen.ads.core.CTServiceInternal;
import com.pridefen.ads.core.CTVideo;
import com.pridefen.ads.core.CTVideoError;
import com.pridefen.ads.core.RequestHolder;
import com.pridefen.ads.enums.CTMsgEnum;
import com.pridefen.ads.enums.VideoLoadType;
import com.pridefen.ads.utils.ContextHolder;
import com.pridefen.ads.utils.Utils;
import com.pridefen.ads.utils.YeLog;
import com.pridefen.image.Callback;
import com.pridefen.image.ImageLoader;
import com.pridefen.videoads.vast.VideoInfo;
import com.pridefen.videoads.player.VastPlayer;
import com.pridefen.videoads.store.CreativeStore;
import com.pridefen.videoads.core.VideoAdListener;
import com.pridefen.videoads.core.VideoAdManager;
import com.pridefen.videoads.display.AdLayoutFactory;
import com.pridefen.videoads.model.CreativeVO;
import com.pridefen.videoads.model.VideoAdVO;
import com.pridefen.videoads.view.endcard.EndCardView;

import java.util.ArrayList;
import java.util.List;

public class CTInterstitialActivity extends Activity implements MediaPlayer.OnPreparedListener, VastPlayer.VastPlayerListener {

    /**
     * Set by the brand view and by the close listener just before finish. The auto-close task
     * reads it.
     */
    private boolean closeRequested = false;

    /**
     * Built in onPrepared, so it is null until playback is ready. hasOverlay also requires it to
     * report ready.
     */
    private EndCardView overlayView;
    private VideoAdVO adsVO;
    private boolean vertical;
    private VideoAdListener videoListener;
    /**
     * Stays false until the video completes or fails. It blocks the back button and makes
     * onVideoComplete do its work only once.
     */
    private boolean canExit;
    /**
     * Key into the static maps. It is -1 when the intent carries no id.
     */
    private int instanceId;
    private Dialog dialog;
    /**
     * Fallback end card. Each buildEndCard call replaces it, and the call may arrive
     * asynchronously after an image fetch.
     */
    private ViewGroup endCardView;
    private ViewGroup contentContainer;
    private VideoPlayerView playerView;
    /**
     * Created by createPlayerFrame and holds the player view. It is detached from its parent when
     * the end card is shown.
     */
    private FrameLayout rootFrame;
    private CTVideo video;
    private RequestHolder requestHolder;
    /**
     * Hands objects from start() to onCreate without putting them in the intent. Being static,
     * these maps keep their entries until onCreate, onNewIntent or onDestroy removes them.
     */
    private static SparseArray<CTVideo> videoByInstance = new SparseArray<>(2);
    private static SparseArray<VideoAdListener> listenerByInstance = new SparseArray<>(2);

    public static void start(Context context, CTVideo video, VideoAdListener listener) {
        Intent i = new Intent(context, CTInterstitialActivity.class);
        // An orientation of 2 selects the vertical layout. Any other value gives landscape.
        boolean vertical = ((VideoAdVO) video.getHolder().getAdsVO()).getVideoConfig().getOrientation() == 2;

        // NEW_TASK lets start() launch from a context that is not an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("vertical_key", vertical);

        // verify whether intent resolves before starting
        // to avoid crash
        ComponentName resolvedActivity = i.resolveActivity(context.getPackageManager());
        // Throwing here happens before the maps are filled, so a failed start leaves no entries
        // behind.
        if (resolvedActivity == null) {
            throw new RuntimeException("cannot find CTInterstitialActivity in manifest");
        }

        // The same id keys both maps and is the only link the new activity gets back to the video
        // and listener.
        int instanceId = Utils.generateViewId();
        videoByInstance.put(instanceId, video);
        listenerByInstance.put(instanceId, listener);
        i.putExtra("activity_instance_key", instanceId);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        instanceId = getIntent().getIntExtra("activity_instance_key", -1);
        video = videoByInstance.get(instanceId);

        // With no entry for the id, for example when the activity is recreated after its entry was
        // already removed, there is nothing to play, so the activity closes.
        if (video == null) {
            finish();
            return;
        }

        videoListener = listenerByInstance.get(instanceId);
        // Entries are dropped at once because the activity now holds its own references, and the
        // static maps would otherwise keep them alive.
        removeInstance(instanceId);

        vertical = getIntent().getBooleanExtra("vertical_key", false);

        setRequestedOrientation(!vertical ?
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        requestHolder = this.video.getHolder();
        adsVO = (VideoAdVO) requestHolder.getAdsVO();

        // createRootContainer also assigns rootFrame, which the player view is added to below.
        contentContainer = createRootContainer();
        setContentView(contentContainer);

        // The end card build starts before playback so it is likely ready when the video ends. The
        // image fetch may finish it later.
        loadEndCardImage();

        playerView = new VideoPlayerView(this, this.video.getHolder());
        playerView.setVideoPreparedListener(this);
        playerView.setVastPlayerListener(this);

        rootFrame.addView(playerView);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int instanceId = intent.getIntExtra("activity_instance_key", -1);
        // A second start() while this instance is on top lands here. Its entries are discarded and
        // that video is not played.
        removeInstance(instanceId);
    }

    private ViewGroup createRootContainer() {
        FrameLayout rootContainer = new FrameLayout(this);

        View playerFrame = createPlayerFrame();
        rootContainer.addView(playerFrame);

        return rootContainer;
    }

    private View createPlayerFrame() {
        rootFrame = new FrameLayout(this);

        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        rootFrame.setLayoutParams(frameParams);

        return rootFrame;
    }

    /**
     * Views are looked up by AdLayoutFactory ids and each may be absent from a layout, so every
     * one is null-checked. Taps on the icon, background or call-to-action report MSG_ID_AD_CLICKED
     * and notify the listener. The corner opens the terms URL and the brand view closes the
     * activity.
     */
    private ViewGroup bindEndCardViews(ViewGroup adView) {
        ImageView backImageView = adView.findViewById(AdLayoutFactory.backgroundId);
        ImageView iconImageView = adView.findViewById(AdLayoutFactory.iconId);
        TextView headline = adView.findViewById(AdLayoutFactory.titleId);
        ImageView corner = adView.findViewById(AdLayoutFactory.cornerId);
        TextView bodyView = adView.findViewById(AdLayoutFactory.descriptionId);
        TextView callToAction = adView.findViewById(AdLayoutFactory.buttonId);
        ImageView brand = adView.findViewById(AdLayoutFactory.brandId);

        View.OnClickListener clickListener = new View.OnClickListener() {
            public void onClick(View view) {
                requestHolder.sendAdMsg(CTMsgEnum.MSG_ID_AD_CLICKED);
                if (videoListener != null) {
                    videoListener.videoClicked();
                }
            }
        };

        if (iconImageView != null) {
            String iconUrl = adsVO.getAdInfo().getIconUrl();

            ImageLoader.with(this)
                    .load(iconUrl)
                    .into(iconImageView);

            iconImageView.setOnClickListener(clickListener);
        }

        if (backImageView != null) {
            backImageView.setOnClickListener(clickListener);
        }

        if (headline != null) {
            headline.setText(adsVO.getAdInfo().getTitle());
        }

        // customize each view
        if (bodyView != null) {
            // Text is only set on a visible body view. The description is parsed as HTML.
            if (bodyView.getVisibility() != View.GONE) {
                bodyView.setText(Html.fromHtml(adsVO.getAdInfo().getDescription()));
            }
        }

        if (callToAction != null) {
            callToAction.setText(adsVO.getButtonText());
            callToAction.setOnClickListener(clickListener);
        }

        if (corner != null) {
            corner.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    String termUrl = adsVO.getVideoConfig().getTermsUrl();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(termUrl));
                    // Starting the intent only when some activity resolves it avoids
                    // ActivityNotFoundException when no app can open the URL.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            });
        }

        if (brand != null) {
            brand.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    closeRequested = true;
                    finish();
                }
            });
        }

        // Kept hidden until showEndCard makes it visible.
        adView.setVisibility(View.INVISIBLE);
        return adView;
    }

    /**
     * bindBg is true only when the background image was fetched successfully.
     */
    private ViewGroup buildEndCard(boolean bindBg) {
        endCardView = AdLayoutFactory.createAdView(
                (VideoAdVO) video.getHolder().getAdsVO(), vertical, bindBg);
        return bindEndCardViews(endCardView);
    }

    private ViewGroup createDialogContent(int width, int height) {
        // Returns null unless the overlay is ready. EndCardDialog treats null as missing content
        // and never shows.
        if (!hasOverlay()) return null;

        float rating = adsVO.getRating();
        ViewGroup adView = AdLayoutFactory.createCardAd(adsVO.getAdContent(), vertical, rating, width, height);
        if (adView != null) {
            return bindEndCardViews(adView);
        } else {
            return null;
        }
    }

    private void loadEndCardImage() {
        CreativeVO img = adsVO.getVideoConfig().getImageCreative();
        // The image is fetched first so the end card can use it as a background. On a fetch error
        // or an empty URL, the card is built without one.
        if (img != null && !TextUtils.isEmpty(img.getUrl())) {
            String imgUrl = img.getUrl();

            ImageLoader.with(this)
                    .load(imgUrl)
                    .fetch(new Callback() {
                        @Override
                        public void onSuccess() {
                            buildEndCard(true);
                        }

                        @Override
                        public void onError() {
                            buildEndCard(false);
                        }
                    });
        } else {
            buildEndCard(false);
        }
    }

    private boolean hasOverlay() {
        // True only after onPrepared has built the overlay and it reports ready.
        return overlayView != null && overlayView.isReady();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(playerView != null) {
            playerView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(playerView != null) {
            playerView.pause();
        }
    }

    @Override
    public void onBackPressed() {
        // disable back button during playback
        if (canExit) {
            super.onBackPressed();
        }
    }

    @Override
    public void onVideoError(int error) {
        // canExit is set first so that back works on the end card, and so a later completion
        // callback is ignored.
        canExit = true;
        showEndCard();
        CTVideoError videoError = new CTVideoError();
        // The player's numeric code goes into the message, for example 100 becomes "video play
        // error:100".
        videoError.setExtendedData(new Exception("video play error:" + error));
        if (videoListener != null) {
            videoListener.onError(videoError);
        }
    }

    @Override
    public void onVideoComplete() {
        // This guard makes the body run once and skips it entirely after an error.
        if (!canExit) {
            showEndCard();

            if (videoListener != null) {
                videoListener.onSuccess(null);
            }

            // The reward callback fires only while the network is available. Success is reported
            // regardless.
            if (Utils.isNetEnable(this)) {
                String rewardAmount = adsVO.getVideoConfig().getRewardAmount();
                String rewardName = adsVO.getVideoConfig().getRewardName();
                if (videoListener != null) {
                    videoListener.onRewardedVideoAdRewarded(rewardName, rewardAmount);
                }
            }

            // The store is told that the related creatives finished playing.
            List<CreativeVO> vos = getRelatedAds();

            CreativeStore.getInstance(this).onPlayCompleted(vos);
            CreativeStore.getInstance(this).setStatus(2, vos);

            // Requests the next rewarded video for the same slot as soon as this one completes.
            CTServiceInternal.initRewardedVideo(this, adsVO.getSlotId(), VideoLoadType.COMPLETE);
            canExit = true;
            // canExit and the played flag are set last, after all listener and store calls.
            requestHolder.getCTVideo().setHasPlayed(true);
        }
    }

    private void showEndCard() {
        if (rootFrame != null) {
            // The player frame is detached so the end card takes its place. A failure here is only
            // printed, so the end card is still added.
            try {
                ViewGroup parent = (ViewGroup) rootFrame.getParent();
                parent.removeView(rootFrame);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The prepared overlay is preferred, and only then is auto-close scheduled. Otherwise the
        // fallback card is used, built without a background if it does not exist yet.
        if (hasOverlay()) {
            contentContainer.addView(overlayView.getView(),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            scheduleAutoClose();
        } else {
            if (endCardView == null) {
                endCardView = buildEndCard(false);
            }
            endCardView.setVisibility(View.VISIBLE);
            contentContainer.addView(endCardView);
        }
    }

    /**
     * 10 * 1000 ms, so the dialog appears 10 seconds after the overlay is shown.
     */
    private final long AUTO_CLOSE_ADVERTISE_DELAY = 10 * 1000;

    private void scheduleAutoClose() {
        // Posted on a shared handler that outlives the Activity; closeClickListener and onDestroy
        // remove the task, so it never opens a dialog over a closed page.
        Const.HANDLER.postDelayed(autoCloseTask, AUTO_CLOSE_ADVERTISE_DELAY);
    }

    Runnable autoCloseTask = new Runnable() {
        @Override
        public void run() {
            // The dialog == null check keeps repeated runs from opening a second dialog.
            if (dialog == null
                    && (!closeRequested || !isFinishing())) {
                dialog = new EndCardDialog(CTInterstitialActivity.this);
                dialog.show();
            }
        }
    };

    /**
     * Video prepared for playing.
     * Now we are ready to play.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        // The listener learns that playback started once the media is prepared.
        if (videoListener != null) {
            videoListener.videoPlayBegin();
        }

        // Building the overlay here means hasOverlay is false for any end card shown before the
        // video was prepared.
        overlayView = new EndCardView(this, adsVO)
                .setCloseListener(closeClickListener)
                .build();
        YeLog.d("CTInterstitialActivity - onPrepared");

        // The application context is used, so the store call does not hold this activity.
        CreativeStore.getInstance(ContextHolder.getGlobalAppContext()).onPlayStarted(getRelatedAds());
        // Clears the manager's last video and image values once this ad starts playing.
        VideoAdManager.lastVideoVO = null;
        VideoAdManager.lastImgVO = null;
    }

    /**
     * Removing a missing key from a SparseArray does nothing, so repeated calls are harmless.
     */
    public static void removeInstance(int instanceId) {
        videoByInstance.remove(instanceId);
        listenerByInstance.remove(instanceId);
    }

    /**
     * Returns zero to two creatives: the video first, then the image, skipping whichever is null.
     */
    public List<CreativeVO> getRelatedAds() {
        List<CreativeVO> vos = new ArrayList<>(2);
        CreativeVO creative = adsVO.getVideoConfig().getVideoCreative();
        if (creative != null) {
            vos.add(creative);
        }

        creative = adsVO.getVideoConfig().getImageCreative();
        if (creative != null) {
            vos.add(creative);
        }

        return vos;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears leftovers in case onCreate never removed them, and cancels the pending auto-close
        // so it cannot run after destruction.
        removeInstance(instanceId);
        Const.HANDLER.removeCallbacks(autoCloseTask);

        // The dialog is dismissed while the activity is going away so its window is not leaked.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // videoClosed fires once, because the listener is cleared right after.
        if (videoListener != null) {
            videoListener.videoClosed();
            videoListener = null;
        }

        if (playerView != null) {
            playerView.stop();
            playerView.release();
            playerView = null;
        }
    }

    /**
     * Dialog sized from the screen: vertical uses 76% by 65%, landscape 68% by 72%. For example, a
     * 1080x1920 vertical screen gives 820x1248. If no content can be built, it marks itself
     * missing and show does nothing.
     */
    class EndCardDialog extends Dialog {
        private ViewGroup contentView;
        private boolean contentMissing = false;
        private int dialogWidth;
        private int dialogHeight;

        EndCardDialog(Context context) {
            super(context);

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            if (window == null) return;

            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // With cancelable set to false, back and outside taps cannot dismiss it. Only the
            // close button ends it, by finishing the activity.
            setCancelable(false);

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            final int sw = dm.widthPixels;
            final int sh = dm.heightPixels;

            if (vertical) {
                dialogWidth = (int) (sw * 0.76);
                dialogHeight = (int) (sh * 0.65);
            } else {
                dialogWidth = (int) (sw * 0.68);
                dialogHeight = (int) (sh * 0.72);
            }

            contentView = createDialogContent(dialogWidth, dialogHeight);

            if (contentView == null) {
                contentMissing = true;
                return;
            }

            // The close button reuses closeClickListener, so closing the dialog also finishes the
            // activity.
            contentView.addView(EndCardView.createCloseButton(context, closeClickListener));
            setContentView(contentView);

            if (getWindow() != null) {
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        @Override
        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
        }

        @Override
        protected void onStart() {
            super.onStart();
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
        }

        @Override
        public void show() {
            // Missing content means the dialog is never shown.
            if (contentMissing) return;

            contentView.setVisibility(View.VISIBLE);
            Window window = getWindow();
            if (window == null) return;

            WindowManager.LayoutParams params = window.getAttributes();
            // The window fills the screen, and the content view inside it carries the computed
            // size over a transparent background.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);

            super.show();
        }
    }

    /**
     * Shared by the overlay and the dialog's close button. It cancels auto-close before finishing,
     * so no dialog appears afterwards.
     */
    View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            closeRequested = true;
            Const.HANDLER.removeCallbacks(autoCloseTask);
            finish();
        }
    };

    /**
     * VideoInfo updates from the player are ignored.
     */
    @Override
    public void onVideoInfo(VideoInfo v) {

    }
}
