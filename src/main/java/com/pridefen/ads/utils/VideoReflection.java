package com.pridefen.ads.utils;

import com.pridefen.ads.core.RequestHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The core's bridge into the video module's hooks (VideoAdManager's private static methods),
 * looked up by name so the core builds and runs without that module.
 */
public class VideoReflection {

    private static final String TAG = "VideoReflection";
    private static final String MANAGER = "com.pridefen.videoads.core.VideoAdManager";

    public interface CidsListener {
        void existCidsStr(String cids);
    }

    /** Hands an ad server answer to the video module. */
    public static void handleResponse(RequestHolder holder, String resp) {
        invoke("handleResponse", new Class<?>[]{RequestHolder.class, String.class}, holder, resp);
    }

    /** Reports the cached creatives as "cid,fileName,cid,fileName", "" when none. */
    public static void getCreativeCids(CidsListener listener) {
        // Without the video module the hook is missing, and the listener is never called.
        invoke("getCreativeCids", new Class<?>[]{CidsListener.class}, listener);
    }

    private static void invoke(String name, Class<?>[] types, Object... args) {
        try {
            // Looked up on every call. A missing class or method is only logged, so the call does
            // nothing.
            Method method = Class.forName(MANAGER).getDeclaredMethod(name, types);
            // The hooks are private, so access must be opened first.
            method.setAccessible(true);
            // The target is null because the hooks are static.
            method.invoke(null, args);
        } catch (InvocationTargetException e) {
            // An unchecked exception from the hook is rethrown as it is, so callers see the hook's
            // own failure.
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            YeLog.e(TAG, "no video module hook " + name + ": " + e);
        }
    }
}
