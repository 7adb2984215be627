package com.pridefen.videoads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.pridefen.ads.callback.VideoAdLoadListener;
import com.pridefen.ads.config.Const;
import com.pridefen.ads.core.CTError;
import com.pridefen.ads.core.CTServiceInternal;
import com.pridefen.ads.core.CTVideo;
import com.pridefen.ads.enums.VideoLoadType;
import com.pridefen.image.ImageLoader;
import com.pridefen.image.SketchImageView;
import com.pridefen.server.VideoAdServer;
import com.pridefen.videoads.core.CTNativeVideo;
import com.pridefen.videoads.core.CTServiceVideo;
import com.pridefen.videoads.core.NativeVideoAdListener;
import com.pridefen.videoads.core.VideoAdListener;
import com.pridefen.videoads.display.AdLayoutFactory;
import com.pridefen.videoads.model.CreativeVO;
import com.pridefen.videoads.store.CreativeStore;
import com.pridefen.videoads.unity.CTUnityService;
import com.pridefen.videoads.view.CTInterstitialActivity;
import com.pridefen.videoads.view.NativeVideoAdView;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoAdsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private final List<DataSource> played = new ArrayList<>();
    private VideoAdServer server;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the server take any free port. Its URL reaches the SDK through the system
        // property.
        server = new VideoAdServer(0);
        System.setProperty("video.ad.server.url", server.getUrl());
        // Records every data source the media player opens. Each one reports a 1000 ms duration
        // and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    @After
    public void stopServer() throws IOException {
        // Cleared so that no later test points at a stopped server.
        System.clearProperty("video.ad.server.url");
        server.stop();
    }

    /** Runs the main looper until the condition holds, while the SDK's threads work. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 250 tries of 20 ms each, about 5 s, then the assert fails instead of hanging.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private boolean requested(String prefix) {
        return server.getRequests().stream().anyMatch(r -> r.startsWith(prefix));
    }

    /**
     * result[0] ends up holding either a CTVideo or a CTError; callers cast it.
     */
    private VideoAdLoadListener loadListener(final Object[] result) {
        return new VideoAdLoadListener() {
            @Override
            public void onVideoAdLoaded(CTVideo video) {
                result[0] = video;
            }

            @Override
            public void onVideoAdLoadFailed(CTError error) {
                result[0] = error;
            }
        };
    }

    /** A rewarded ad from the stand-in server, with its video downloaded. */
    private CTVideo preload() throws InterruptedException {
        Object[] result = new Object[1];
        CTServiceVideo.preloadRewardedVideo(app, "slot1", loadListener(result));
        File video = new File(Const.CreativePath, "v1");
        // All three conditions are needed: the load result alone does not mean the video file has
        // been fetched and written.
        waitFor(() -> result[0] != null && requested("/files/ad.mp4") && video.isFile());
        return (CTVideo) result[0];
    }

    private VideoAdListener recorder() {
        return new VideoAdListener() {
            @Override
            public void videoPlayBegin() {
                events.add("begin");
            }

            @Override
            public void videoPlayFinished() {
                events.add("finish");
            }

            @Override
            public void videoClicked() {
                events.add("click");
            }

            @Override
            public void videoPlayError(Exception exception) {
                events.add("error");
            }

            @Override
            public void videoClosed() {
                events.add("close");
            }

            @Override
            public void onRewardedVideoAdRewarded(String rewardName, String rewardAmount) {
                events.add("reward " + rewardName + " " + rewardAmount);
            }
        };
    }

    /**
     * queryAll answers through a callback, so this waits until the callback has run.
     */
    private List<String> storedCids() throws InterruptedException {
        List<String> cids = new ArrayList<>();
        boolean[] done = new boolean[1];
        CreativeStore.getInstance(app).queryAll(list -> {
            for (CreativeVO creative : list) {
                cids.add(creative.getCid());
            }
            done[0] = true;
        });
        waitFor(() -> done[0]);
        return cids;
    }

    /**
     * showRewardedVideo only starts the activity. The page is built here from the intent it sent.
     */
    private ActivityController<CTInterstitialActivity> show(CTVideo video) {
        CTServiceVideo.showRewardedVideo(video, recorder());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CTInterstitialActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CTInterstitialActivity.class, intent).setup();
    }

    /**
     * Counts, recursively, the views of the given type with the given id. View.NO_ID counts the
     * views that have no id.
     */
    private static int count(View view, Class<?> type, int id) {
        int n = type.isInstance(view) && view.getId() == id ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += count(((ViewGroup) view).getChildAt(i), type, id);
            }
        }
        return n;
    }

    @Test
    public void preloadGivesAVideoAndCachesItsCreatives() throws Exception {
        CTVideo video = preload();

        assertTrue(CTServiceVideo.isRewardedVideoAvailable(video));
        String image = server.getUrl() + "/files/ad.png";
        waitFor(() -> ImageLoader.cacheFile(app, image).isFile());
        assertEquals(1667, new File(Const.CreativePath, "v1").length());
        assertEquals(Arrays.asList("v1", "i1"), storedCids());
    }

    @Test
    public void offlineRequestsFailAtOnceWith022() {
        // With no active network, both calls fail before returning, so the asserts below need no
        // waiting.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Object[] rewarded = new Object[1];
        Object[] nativeAd = new Object[1];

        CTServiceVideo.preloadRewardedVideo(app, "slot1", loadListener(rewarded));
        CTServiceVideo.getNativeVideo(app, "slot2", loadListener(nativeAd));

        assertEquals("022: Network Unavailable", rewarded[0].toString());
        assertEquals("022: Network Unavailable", nativeAd[0].toString());
        // Nothing is sent to the server while offline.
        assertTrue(server.getRequests().isEmpty());
    }

    @Test
    public void shownAdPlaysRewardsShowsItsCardAndIsThenPlayed() throws Exception {
        CTVideo video = preload();
        ActivityController<CTInterstitialActivity> page = show(video);
        waitFor(() -> events.contains("begin"));
        assertEquals(DataSource.toDataSource(new File(Const.CreativePath, "v1").getPath()), played.get(0));

        // Two seconds is more than the 1000 ms duration, so playback completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("begin", "finish", "reward coin 5"), events);
        // Once played, the video is no longer available.
        assertFalse(CTServiceVideo.isRewardedVideoAvailable(video));
        // After playback, the SDK reports to the creatives endpoint with load=complete.
        waitFor(() -> requested("/creatives") && server.getRequests().stream().anyMatch(r -> r.contains("load=complete")));

        // The card dialog follows the end card; its stars are the ad's rating, 4.5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View card = dialog.getWindow().getDecorView();
        assertEquals(5, count(card, SketchImageView.class, View.NO_ID));
        card.findViewById(AdLayoutFactory.buttonId).performClick();
        waitFor(() -> requested("/click"));

        // Click and close are checked only after the page is torn down; close comes last.
        page.get().onBackPressed();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        assertEquals(Arrays.asList("begin", "finish", "reward coin 5", "click", "close"), events);
    }

    @Test
    public void aPageClosedBeforeItsCardIsDueShowsNoCard() throws Exception {
        // Closing the page within the first seconds must cancel the card that would have been
        // shown 11 s later.
        ActivityController<CTInterstitialActivity> page = show(preload());
        waitFor(() -> events.contains("begin"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        page.get().onBackPressed();
        page.pause().stop().destroy();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aVideoThatCannotPlayShowsTheEndCardWhoseBrandMarkCloses() throws Exception {
        CTVideo video = preload();
        // Makes the player fail on the cached video, so only an error is reported, never begin.
        ShadowMediaPlayer.addException(DataSource.toDataSource(new File(Const.CreativePath, "v1").getPath()),
                new IOException("broken file"));
        ActivityController<CTInterstitialActivity> page = show(video);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList("error"), events);
        View brand = page.get().findViewById(AdLayoutFactory.brandId);
        // The end card's container is visible, and tapping the brand mark finishes the page.
        assertEquals(View.VISIBLE, ((View) brand.getParent()).getVisibility());
        brand.performClick();
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void cacheSyncDropsCreativesTheServerNoLongerHas() throws Exception {
        preload();
        // Makes a creative the server no longer lists, with a file on disk and a stored entry.
        File stale = new File(Const.CreativePath, "old");
        assertTrue(stale.createNewFile());
        CreativeStore.getInstance(app).saveCreatives(Collections.singletonList(
                new CreativeVO("old", server.getUrl() + "/files/old.mp4", "mp4")));
        CreativeStore.getInstance(app).updateStatus("old");

        // A COMPLETE init syncs the cache: the stale file is deleted and its entry dropped, while
        // v1 and i1 stay.
        CTServiceInternal.initRewardedVideo(app, "slot1", VideoLoadType.COMPLETE);

        waitFor(() -> !stale.exists());
        assertEquals(Arrays.asList("v1", "i1"), storedCids());
    }

    @Test
    public void noFillIsALoadFailureWithTheServersReason() throws Exception {
        server.setFill(false);
        Object[] result = new Object[1];
        CTServiceVideo.preloadRewardedVideo(app, "slot1", loadListener(result));
        waitFor(() -> result[0] != null);
        // The server's no-fill reason reaches the listener with an "ADServer: " prefix.
        assertEquals("ADServer: No fill", ((CTError) result[0]).getMsg());
    }

    @Test
    public void nativeAdReportsTheClickOnItsRegisteredView() throws Exception {
        Object[] result = new Object[1];
        // Native ads use the same load listener; the result is a CTNativeVideo.
        CTServiceVideo.getNativeVideo(app, "native1", loadListener(result));
        waitFor(() -> result[0] != null);
        CTNativeVideo ad = (CTNativeVideo) result[0];
        assertEquals("Sample Game", ad.getTitle());

        NativeVideoAdView view = new NativeVideoAdView(app, ad);
        ad.registerForTracking(view, new NativeVideoAdListener() {
            @Override
            public void videoPlayBegin() {
            }

            @Override
            public void videoPlayClicked() {
                events.add("click");
            }

            @Override
            public void videoPlayFinished() {
            }

            @Override
            public void videoPlayError(Exception e) {
            }
        });
        // The listener hears the click at once. The server's click report with type=video arrives
        // later, from another thread.
        view.performClick();

        assertEquals(Collections.singletonList("click"), events);
        waitFor(() -> server.getRequests().stream().anyMatch(r -> r.startsWith("/click") && r.contains("type=video")));
    }

    @Test
    public void unityServiceRelaysALoadToTheUnityPlayer() throws Exception {
        // createInstance sets the static sInstance. The delegate name prefixes every message sent
        // to the Unity player.
        CTUnityService.createInstance();
        CTUnityService.sInstance.setUnityDelegateObjName("AdsBridge");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        CTUnityService.sInstance.preloadRewardedVideo(activity, "unity1");

        waitFor(() -> UnityPlayer.getSentMessages().contains("AdsBridge.rewardVideoLoadSuccessEvent()"));
        assertTrue(CTUnityService.sInstance.isRewardedVideoAvailable());
    }
}
