// Stand-in for the Unity Ads SDK (no ad service is reachable here).
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * After initialize, the default rewarded placement of a Unity project is ready with an ad that
 * has no creative; a show reports start and a completed finish, then the placement is ready again.
 * Callbacks come on the main thread.
 */
public final class UnityAds {
    private static final String REWARDED_PLACEMENT = "rewardedVideo";

    private static IUnityAdsListener listener;
    private static boolean ready;

    public enum FinishState {
        COMPLETED
    }

    public enum UnityAdsError {
        SHOW_ERROR
    }

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
        load();
    }

    public static boolean isReady(String placementId) {
        return ready && REWARDED_PLACEMENT.equals(placementId);
    }

    public static void show(Activity activity, String placementId) {
        if (listener == null) {
            return;
        }
        if (!isReady(placementId)) {
            post(() -> listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready"));
            return;
        }
        ready = false;
        post(() -> {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            load();
        });
    }

    private static void load() {
        post(() -> {
            ready = true;
            listener.onUnityAdsReady(REWARDED_PLACEMENT);
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
