package com.pridefen.videoads.unity;

import android.text.TextUtils;

import com.pridefen.ads.utils.YeLog;
import com.unity3d.player.UnityPlayer;

/** Sends the SDK's events to the Unity scene's delegate object, through the Unity player. */
public enum UnityMessenger {
    INSTANCE;

    private static final String TAG = "UnityMessenger";

    /**
     * Volatile, so a name set on one thread is seen by sendMessage on another.
     */
    private volatile String delegateObjName;

    /** The GameObject whose methods, named as the events, get them. */
    public void setDelegateObjName(String objName) {
        delegateObjName = objName;
    }

    public void sendMessage(String event, String payload) {
        // Read once, so the empty check and the send use the same name even if it is set
        // meanwhile.
        String objName = delegateObjName;
        if (TextUtils.isEmpty(objName)) {
            YeLog.e(TAG, "no Unity delegate object for " + event);
            return;
        }
        // A null payload is sent as an empty string.
        UnityPlayer.UnitySendMessage(objName, event, payload == null ? "" : payload);
    }
}
