/*
 * Stand-in for the Unity player's Java side (com.unity3d.player.UnityPlayer in a Unity game's
 * classes.jar, not available here). The real UnitySendMessage calls a method of a GameObject in
 * the running scene; this one logs the message and keeps it, as "object.method(message)", so a
 * host without Unity can see what the scene would get.
 */
package com.unity3d.player;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {

    private static final List<String> SENT = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String call = gameObject + "." + method + "(" + message + ")";
        Log.i("UnityPlayer", call);
        SENT.add(call);
    }

    /** The messages sent so far, oldest first. */
    public static List<String> getSentMessages() {
        // Live list, not a copy; the real UnityPlayer keeps no sent messages.
        return SENT;
    }
}
