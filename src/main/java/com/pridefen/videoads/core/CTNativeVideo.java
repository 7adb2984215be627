/*
 * Holds one native video ad's display data and connects a caller's views to its click tracking.
 * The constructor copies the text and URL fields out of the NativeAdData into private fields,
 * which have only public getters, and stores the same data on the RequestHolder. A
 * NativeVideoAdView must be attached with setNativeVideoAdView before registerForTracking,
 * setAutoPlayEnabled or setWWANPlayEnabled, since each of them calls that view directly. A click
 * reaches both the caller's listener and the holder's message channel.
 */
package com.pridefen.videoads.core;

import android.content.Context;
import android.support.annotation.Keep;
import android.view.View;

import com.pridefen.ads.core.CTVideo;
import com.pridefen.ads.core.RequestHolder;
import com.pridefen.ads.enums.CTMsgEnum;
import com.pridefen.videoads.model.NativeAdData;
import com.pridefen.videoads.view.NativeVideoAdView;

/**
 * Native Video object
 * Coordinate UI and model to work together.
 */
@Keep
public class CTNativeVideo extends CTVideo {

    private String iconUrl;
    private String title;
    private String imageUrl;
    private String desc;
    private String buttonStr;
    private String rate;

    private String adChoiceIconUrl;
    private String adChoiceLinkUrl;

    private int offerType;

    private NativeVideoAdView nativeVideoAdView;

    public CTNativeVideo(Context context, RequestHolder requestHolder, NativeAdData nativeAdVO) {
        super(context);
        // The holder is set first so that getHolder() in click handling refers to this request;
        // setAdsVO then makes the holder carry the same ad data, so a non-null getAdsVO() check on
        // this video succeeds.
        this.setHolder(requestHolder);
        copyValueFromAdVO(nativeAdVO);
        requestHolder.setAdsVO(nativeAdVO);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    private void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    private void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDesc() {
        return desc;
    }

    private void setDesc(String desc) {
        this.desc = desc;
    }

    public String getButtonStr() {
        return buttonStr;
    }

    private void setButtonStr(String buttonStr) {
        this.buttonStr = buttonStr;
    }

    public String getRate() {
        return rate;
    }

    private void setRate(String rate) {
        this.rate = rate;
    }

    public String getAdChoiceIconUrl() {
        return adChoiceIconUrl;
    }

    private void setAdChoiceIconUrl(String adChoiceIconUrl) {
        this.adChoiceIconUrl = adChoiceIconUrl;
    }

    public String getAdChoiceLinkUrl() {
        return adChoiceLinkUrl;
    }

    private void setAdChoiceLinkUrl(String adChoiceLinkUrl) {
        this.adChoiceLinkUrl = adChoiceLinkUrl;
    }

    public int getOfferType() {
        return offerType;
    }

    private void setOfferType(int offerType) {
        this.offerType = offerType;
    }

    public NativeVideoAdView getNativeVideoAdView() {
        return nativeVideoAdView;
    }

    public void setNativeVideoAdView(NativeVideoAdView nativeVideoAdView) {
        this.nativeVideoAdView = nativeVideoAdView;
    }

    /**
     * Every field except the AdChoice icon is read from nativeAdVO.nativeData, so a null
     * nativeData fails here, during construction. The AdChoice icon is always set to a fixed
     * default URL, whatever the ad data holds.
     */
    private void copyValueFromAdVO(NativeAdData nativeAdVO) {
        this.setIconUrl(nativeAdVO.nativeData.iconUrl);
        this.setTitle(nativeAdVO.nativeData.title);
        this.setImageUrl(nativeAdVO.nativeData.imageUrl);
        this.setDesc(nativeAdVO.nativeData.desc);
        this.setButtonStr(nativeAdVO.nativeData.buttonStr);
        this.setRate(nativeAdVO.nativeData.rate);
        this.setOfferType(nativeAdVO.nativeData.offerType);
        this.setAdChoiceLinkUrl(nativeAdVO.nativeData.choicesLinkUrl);
        this.setAdChoiceIconUrl("http://cdn.image.adnetwork.example/default/icon/20/20/corner/icon.png");
    }


    /**
     * The click handler is installed only when a view is given. A null listener still lets the
     * click be reported to the holder, and the video view receives the shared no-op listener
     * instead of null.
     */
    public void registerForTracking(View clickableImpressionArea, final NativeVideoAdListener listener) {
        // when clicked, notify the listener and report the click
        if (clickableImpressionArea != null) {
            clickableImpressionArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.videoPlayClicked();
                    }
                    // Runs on every tap with no de-duplication, so repeated taps report repeated
                    // clicks, after the listener has been told.
                    getHolder().sendAdMsg(CTMsgEnum.MSG_ID_AD_CLICKED);
                }
            });
        }
        nativeVideoAdView.setNativeVideoAdListener(NativeVideoAdListener.EmptyListenerHolder.orDefault(listener));
    }

    /**
     * Delegates to the attached view, so calling this before setNativeVideoAdView throws a
     * NullPointerException, as setWWANPlayEnabled does too.
     */
    public void setAutoPlayEnabled(boolean enabled) {
        nativeVideoAdView.setAutoPlayEnabled(enabled);
    }

    public void setWWANPlayEnabled(boolean enabled) {
        nativeVideoAdView.setWWANPlayEnabled(enabled);
    }
}
