/*
 * Handles ad server responses and keeps the local creative cache in step with them. handleResponse
 * routes by ad type and load type. Rewarded init or complete responses sync the cached creatives,
 * a rewarded preload response fills the RequestHolder with the ad, and a native video response
 * builds a CTNativeVideo. Outcomes go back through an AdMessenger bound to the holder. The @Keep
 * static methods act on the CreativeStore singleton from the global application context, and
 * downloads report back through updateStatusByCid on success and deleteByCid on failure.
 */
package com.pridefen.videoads.core;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.pridefen.ads.config.Const;
import com.pridefen.ads.core.RequestHolder;
import com.pridefen.ads.enums.AdType;
import com.pridefen.ads.enums.CTMsgEnum;
import com.pridefen.ads.enums.VideoLoadType;
import com.pridefen.ads.utils.ContextHolder;
import com.pridefen.ads.utils.VideoReflection;
import com.pridefen.ads.utils.YeLog;
import com.pridefen.image.Callback;
import com.pridefen.image.ImageLoader;
import com.pridefen.multidownload.MultiDownloadManager;
import com.pridefen.multidownload.entitis.FileInfo;
import com.pridefen.multidownload.service.DownloadCallback;
import com.pridefen.videoads.model.CreativeVO;
import com.pridefen.videoads.model.NativeAdData;
import com.pridefen.videoads.model.VideoAdVO;
import com.pridefen.videoads.store.CreativeStore;

import java.util.ArrayList;
import java.util.List;

public class VideoAdManager {
    private static final String TAG = "VideoAdManager";

    public static CreativeVO lastVideoVO;
    public static CreativeVO lastImgVO;

    @Keep
    private static void handleResponse(RequestHolder holder, String resp) {
        AdType type = holder.getAdType();
        VideoLoadType loadType = holder.getVideoLoadType();
        if (type == AdType.REWARD_VIDEO) {
            if (loadType == VideoLoadType.INIT || loadType == VideoLoadType.COMPLETE) {
                handleVideoCreativeResponse(VideoCreativeResponse.parse(resp));
            } else if (loadType == VideoLoadType.PRELOAD) {
                handleVideoAdResponse(VideoAdResponse.parse(resp, holder), holder);
            }
        } else if (type == AdType.VIDEO) {
            handleNativeVideoAdResponse(NativeVideoAdResponse.parse(resp), holder);
        }
    }

    @Keep
    private static void updateStatusByCid(String cid) {
        Context context = ContextHolder.getGlobalAppContext();
        CreativeStore.getInstance(context).updateStatus(cid);
    }

    @Keep
    private static void deleteByCid(String cid) {
        Context context = ContextHolder.getGlobalAppContext();
        CreativeStore.getInstance(context).delete(cid);
    }

    /**
     * Passes the listener one comma-joined string of cid and file name pairs, or "" when the store
     * is empty. With a null listener the query result is dropped.
     */
    @Keep
    private static void getCreativeCids(final VideoReflection.CidsListener listener) {
        Context context = ContextHolder.getGlobalAppContext();
        CreativeStore.getInstance(context).queryAll(new CreativeStore.CreativeListCallback() {
            @Override
            public void onResult(List<CreativeVO> list) {
                if (listener == null) return;

                if (list == null || list.size() == 0) {
                    listener.existCidsStr("");
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (CreativeVO c : list) {
                        stringBuilder.append(c.getCid());
                        stringBuilder.append(",");
                        stringBuilder.append(c.getFileName());
                        stringBuilder.append(",");
                    }
                    // Drops only the trailing comma: creatives (a, f1) and (b, f2) give
                    // "a,f1,b,f2".
                    String cids = stringBuilder.substring(0, stringBuilder.length() - 1);
                    listener.existCidsStr(cids);
                }
            }
        });
    }

    @Keep
    private static void resetCreative() {
        Context context = ContextHolder.getGlobalAppContext();
        CreativeStore.getInstance(context).reset();
    }

    @Keep
    private static void decrementAllRef() {
        Context context = ContextHolder.getGlobalAppContext();
        CreativeStore.getInstance(context).decrementRefs();
    }

    private static void handleVideoCreativeResponse(final VideoCreativeResponse response) {
        final Context context = ContextHolder.getGlobalAppContext();
        // An error response is only logged and leaves the cache unchanged.
        if (response.isError()) {
            YeLog.i(TAG, "handleVideoCreativeResponse::errMsg: " + response.getErrorMsg());
            return;
        }

        CreativeStore.getInstance(context)
                .queryAll(new CreativeStore.CreativeListCallback() {
                    @Override
                    public void onResult(List<CreativeVO> list) {
                        List<CreativeVO> serverList = response.creatives;
                        YeLog.i(TAG, "server creative list ->  " + serverList);
                        YeLog.i(TAG, "local creative list ->  " + list);

                        // Copies are needed because removeAll changes the list it is called on,
                        // and the second diff must see the unchanged local list. Matching uses
                        // CreativeVO.equals. Example: local {A, B} and server {B, C} leave
                        // localList {A}, which is deleted, and onLineList {C}, which is
                        // downloaded; B stays as it is.
                        List<CreativeVO> localList = new ArrayList<>(list);
                        List<CreativeVO> onLineList = new ArrayList<>(serverList);

                        localList.removeAll(serverList);
                        onLineList.removeAll(list);

                        deleteCreativeVOs(context, localList);
                        downloadCreativeVOs(context, onLineList);
                    }
                });
    }

    private static void deleteCreativeVOs(Context context, List<CreativeVO> deleteList) {
        YeLog.i(TAG, "delete size >>" + deleteList.size());
        YeLog.i(TAG, "delete list ->" + deleteList);

        CreativeStore.getInstance(context).removeCreatives(1, deleteList);
    }

    private static void downloadCreativeVOs(Context context, List<CreativeVO> downloadList) {
        YeLog.i(TAG, "download size >>" + downloadList.size());
        YeLog.i(TAG, "download list ->" + downloadList);

        // All new records are saved before any download starts, so the success and failure
        // callbacks find a record to update or delete. Entries skipped below for an empty URL or
        // an unknown type stay saved but get no download.
        CreativeStore.getInstance(context).saveCreatives(downloadList);

        for (CreativeVO creative : downloadList) {
            final String url = creative.getUrl();
            final String cid = creative.getCid();

            if (TextUtils.isEmpty(url)) continue;
            if (creative.getType() == CreativeVO.CreativeType.unknown) continue;

            // mp4 creatives go to the multi-file downloader under Const.CreativePath; every other
            // known type is fetched through the image loader.
            if (creative.getType() == CreativeVO.CreativeType.mp4) {
                final FileInfo info = new FileInfo(url, cid, Const.CreativePath, 3, 10, true, new DownloadCallback() {
                    @Override
                    public void onStart(FileInfo fileInfo) {
                        YeLog.i(TAG, "开始下载: >> " + fileInfo.getFileName());
                    }

                    @Override
                    public void onProgress(FileInfo fileInfo) {
                        YeLog.i(TAG, "下载中: >> " + fileInfo.getFileName() + " >>下载进度: " + (fileInfo.getFinished()));
                    }

                    @Override
                    public void onSuccess(FileInfo fileInfo) {
                        YeLog.i(TAG, "下载成功: >> " + fileInfo.getFileName());
                        // The callbacks pass the file name to the cid-keyed store methods, so they
                        // depend on the file name being the cid given to FileInfo.
                        updateStatusByCid(fileInfo.getFileName());
                    }

                    @Override
                    public void onFailure(FileInfo fileInfo) {
                        YeLog.i(TAG, "下载失败: >> " + fileInfo.getFileName());
                        deleteByCid(fileInfo.getFileName());
                    }
                });
                MultiDownloadManager.startDownloadFile(context, info);
            } else {
                ImageLoader.with(ContextHolder.getGlobalAppContext()).load(url).fetch(new Callback() {
                    @Override
                    public void onSuccess() {
                        // url and cid are final locals, so these callbacks use this iteration's
                        // values.
                        updateStatusByCid(cid);
                    }

                    @Override
                    public void onError() {
                        deleteByCid(cid);
                    }
                });

            }
        }
    }

    private static void handleVideoAdResponse(VideoAdResponse response, RequestHolder holder) {
        AdMessenger adMessenger = new AdMessenger(holder);

        // Both failure cases send MSG_ID_VIDEO_PRELOAD_FAILED with a reason. Server errors are
        // prefixed with "ADServer: ".
        if (response.isError()) {
            YeLog.i(TAG, "handleVideoAdResponse::errMsg: " + response.getErrorMsg());
            adMessenger.sendMessage(CTMsgEnum.MSG_ID_VIDEO_PRELOAD_FAILED, "ADServer: " + response.getErrorMsg());
            return;
        }

        VideoAdVO adVO = response.getVideoAdVO();
        if (adVO == null) {
            adMessenger.sendMessage(CTMsgEnum.MSG_ID_VIDEO_PRELOAD_FAILED, "Invalid Data");
            return;
        }

        // The ad data must be on the holder before MSG_ID_VIDEO_START goes out, because
        // availability checks on the video read getAdsVO().
        holder.setAdsVO(adVO);

        adMessenger.sendMessage(CTMsgEnum.MSG_ID_VIDEO_START);
    }

    private static void handleNativeVideoAdResponse(NativeVideoAdResponse response, RequestHolder holder) {
        AdMessenger adMessenger = new AdMessenger(holder);

        if (response.isError()) {
            YeLog.i(TAG, "handleNativeVideoAdResponse::errMsg: " + response.getErrorMsg());
            adMessenger.sendMessage(CTMsgEnum.MSG_ID_NATIVE_VIDEO_FAILED, "ADServer: " + response.getErrorMsg());
            return;
        }

        List<NativeAdData> nativeList = response.getNativeAds();
        // An empty list and a null first entry are told apart by the failure message, "Empty Data"
        // versus "Invalid Data". Only the ad returned by getFirstNativeAd is used.
        if (nativeList == null || nativeList.size() == 0) {
            adMessenger.sendMessage(CTMsgEnum.MSG_ID_NATIVE_VIDEO_FAILED, "Empty Data");
            return;
        }

        NativeAdData nativeAdData = response.getFirstNativeAd();
        if (nativeAdData == null) {
            adMessenger.sendMessage(CTMsgEnum.MSG_ID_NATIVE_VIDEO_FAILED, "Invalid Data");
            return;
        }

        // The constructor also stores nativeAdData on the holder. setCTVideo runs before the
        // message so receivers of MSG_ID_VIDEO_VAST_START can fetch the video.
        CTNativeVideo nativeVideo = new CTNativeVideo(ContextHolder.getGlobalAppContext(), holder, nativeAdData);
        holder.setCTVideo(nativeVideo);

        adMessenger.sendMessage(CTMsgEnum.MSG_ID_VIDEO_VAST_START);
    }
}
