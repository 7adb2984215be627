package com.pridefen.ads.callback;

import com.pridefen.ads.utils.YeLog;
import com.pridefen.ads.vo.BaseVO;

/** Base of the SDK's callbacks: it logs each result; subclasses turn results into their calls. */
public abstract class ListenerImpl {

    public void onSuccess(BaseVO vo) {
        // This logs only the class and the result; overrides call super to keep that log.
        YeLog.d(getClass().getName() + " onSuccess " + vo);
    }

    public void onError(BaseVO vo) {
        YeLog.d(getClass().getName() + " onError " + vo);
    }
}
