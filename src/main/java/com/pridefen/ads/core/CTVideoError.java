package com.pridefen.ads.core;

import android.support.annotation.Keep;

import com.pridefen.ads.vo.BaseVO;

/** A playback error; its extended data is the Exception that tells what went wrong. */
@Keep
public class CTVideoError extends BaseVO {
}
