package com.pridefen.ads.core;

import android.content.Context;
import android.net.Uri;

import com.mobiexpertlab.smartclean.R;
import com.pridefen.ads.callback.VideoAdLoadListener;
import com.pridefen.ads.enums.AdType;
import com.pridefen.ads.enums.CTMsgEnum;
import com.pridefen.ads.enums.VideoLoadType;
import com.pridefen.ads.utils.ContextHolder;
import com.pridefen.ads.utils.VideoReflection;
import com.pridefen.ads.utils.YeLog;
import com.pridefen.videoads.core.AdMessenger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The requests to the ad server. Each one is a GET of server/&lt;kind&gt;?slot=&amp;uid=&amp;load=,
 * made off the main thread, and its JSON answer goes to the video module's handleResponse.
 * The server's address is the setting "video.ad.server.url" (a system property), else the
 * string video_ad_server_url.
 */
public class CTServiceInternal {
    private static final String TAG = "CTServiceInternal";
    private static final int TIMEOUT_MS = 15000;

    /**
     * One daemon thread: requests run one at a time in submit order and never keep the process
     * alive.
     */
    private static final ExecutorService REQUESTS = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "pridefen-request");
            thread.setDaemon(true);
            return thread;
        }
    });

    private static volatile String userId = "";

    public static void setUserId(String uId) {
        // A null id is sent as an empty uid.
        userId = uId == null ? "" : uId;
    }

    public static void getNativeVideo(Context context, String placement, VideoAdLoadListener listener) {
        request(new RequestHolder(context, placement, AdType.VIDEO, VideoLoadType.PRELOAD, listener), "native", null);
    }

    /** Syncs the creative cache for the slot, then loads an ad; the host gets the CTVideo. */
    public static void preloadRewardedVideo(Context context, String placement, VideoAdLoadListener listener) {
        // The sync runs as INIT, so its failures reach the host only as log lines, since fail
        // ignores INIT for rewarded ads.
        initRewardedVideo(context, placement, VideoLoadType.INIT);
        RequestHolder holder = new RequestHolder(context, placement, AdType.REWARD_VIDEO, VideoLoadType.PRELOAD, listener);
        CTVideo video = new CTVideo(context);
        video.setHolder(holder);
        // The holder and the video point at each other so the answer can reach this CTVideo.
        holder.setCTVideo(video);
        request(holder, "reward", null);
    }

    /** Asks for the slot's creative list, telling the server which creatives are cached. */
    public static void initRewardedVideo(Context context, String slotId, VideoLoadType loadType) {
        final RequestHolder holder = new RequestHolder(context, slotId, AdType.REWARD_VIDEO, loadType, null);
        ContextHolder.setGlobalAppContext(context);
        VideoReflection.getCreativeCids(new VideoReflection.CidsListener() {
            @Override
            public void existCidsStr(String cids) {
                request(holder, "creatives", cids);
            }
        });
    }

    /** Tells the server a shown ad was clicked. */
    public static void reportClick(RequestHolder holder) {
        // A click carries no load parameter, and a failure to send it is only logged.
        final String url = query(holder, "click").build().toString();
        REQUESTS.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    get(url);
                } catch (IOException e) {
                    YeLog.e(TAG, "click not reported: " + e);
                }
            }
        });
    }

    private static void request(final RequestHolder holder, String kind, String cids) {
        // This is set before any request, as Const builds CreativePath from it when first loaded.
        ContextHolder.setGlobalAppContext(holder.getContext());
        // The load parameter is the lower-cased type, for example "preload" or "init".
        Uri.Builder uri = query(holder, kind).appendQueryParameter("load", holder.getVideoLoadType().name().toLowerCase());
        if (cids != null) {
            uri.appendQueryParameter("cids", cids);
        }
        final String url = uri.build().toString();
        REQUESTS.execute(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    body = get(url);
                } catch (IOException e) {
                    YeLog.e(TAG, url + " failed: " + e);
                    fail(holder, "Network Error: " + e.getMessage());
                    return;
                }
                try {
                    VideoReflection.handleResponse(holder, body);
                } catch (RuntimeException e) {
                    YeLog.e(TAG, url + " answer not handled: " + e);
                    fail(holder, "Invalid Data");
                }
            }
        });
    }

    /**
     * Native video failures always reach the messenger. Rewarded ones do only for PRELOAD, so INIT
     * failures are only logged.
     */
    private static void fail(RequestHolder holder, String msg) {
        if (holder.getAdType() == AdType.VIDEO) {
            new AdMessenger(holder).sendMessage(CTMsgEnum.MSG_ID_NATIVE_VIDEO_FAILED, msg);
        } else if (holder.getVideoLoadType() == VideoLoadType.PRELOAD) {
            new AdMessenger(holder).sendMessage(CTMsgEnum.MSG_ID_VIDEO_PRELOAD_FAILED, msg);
        }
    }

    private static Uri.Builder query(RequestHolder holder, String kind) {
        // The system property wins over the resource. A server of base/api with kind reward gives
        // base/api/reward?slot=s&uid=u&type=reward_video.
        String server = System.getProperty("video.ad.server.url");
        if (server == null) {
            server = holder.getContext().getString(R.string.video_ad_server_url);
        }
        return Uri.parse(server).buildUpon().appendPath(kind)
                .appendQueryParameter("slot", holder.getPlacement())
                .appendQueryParameter("uid", userId)
                .appendQueryParameter("type", holder.getAdType().name().toLowerCase());
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            // Any code but 200 is an IOException, so a 204 or a redirect fails too.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the response names.
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
