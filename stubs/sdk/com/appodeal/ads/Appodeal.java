// Stand-in for the Appodeal SDK (no ad service is reachable here).
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A load reports an ad with no creative (reported as a precache ad) to the callbacks set when it
 * arrives. Loads and shows answer on the main thread, only while the activity that asked is alive.
 * The native ad stays cached, and native callbacks set later are told of it.
 */
public final class Appodeal {
    public static final int INTERSTITIAL = 3;
    public static final int BANNER = 4;
    public static final int BANNER_VIEW = 64;
    public static final int REWARDED_VIDEO = 128;
    public static final int NATIVE = 256;

    private static final int[] TYPES = {INTERSTITIAL, BANNER, REWARDED_VIDEO, NATIVE};
    private static final int BANNER_HEIGHT_DP = 50;
    private static final List<NativeAd> nativeAds = new ArrayList<>();

    private static int loaded;
    private static int loading;
    private static int autoCacheOff;
    private static int bannerViewId;
    private static BannerCallbacks bannerCallbacks;
    private static InterstitialCallbacks interstitialCallbacks;
    private static RewardedVideoCallbacks rewardedVideoCallbacks;
    private static NativeCallbacks nativeCallbacks;

    private Appodeal() {
    }

    /**
     * Does nothing in this stub, whereas the Appodeal SDK stops using the named ad network.
     */
    public static void disableNetwork(Context context, String network) {
    }

    public static void disableLocationPermissionCheck() {
    }

    public static void disableWriteExternalStoragePermissionCheck() {
    }

    public static void setAutoCache(int adTypes, boolean autoCache) {
        autoCacheOff = autoCache ? autoCacheOff & ~adTypes : autoCacheOff | adTypes;
    }

    /**
     * The app key is ignored in this stub, unlike the Appodeal SDK, which registers the app with
     * its service under that key.
     */
    public static void initialize(Activity activity, String appKey, int adTypes) {
        for (int type : TYPES) {
            if ((adTypes & type) == type && (autoCacheOff & type) == 0) {
                load(activity, type);
            }
        }
    }

    public static boolean isLoaded(int adTypes) {
        return (loaded & adTypes) == adTypes;
    }

    public static List<NativeAd> getNativeAds(int count) {
        return new ArrayList<>(nativeAds.subList(0, Math.min(count, nativeAds.size())));
    }

    public static void setBannerViewId(int id) {
        bannerViewId = id;
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
        bannerCallbacks = callbacks;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }

    public static void setNativeCallbacks(NativeCallbacks callbacks) {
        nativeCallbacks = callbacks;
        if (isLoaded(NATIVE)) {
            post(() -> {
                if (nativeCallbacks != null) {
                    nativeCallbacks.onNativeLoaded();
                }
            });
        }
    }

    /**
     * An interstitial reports shown then closed; a rewarded video shown, finished (no reward
     * configured) then closed; a banner makes the banner view visible, still empty.
     */
    public static boolean show(Activity activity, int adTypes) {
        if (adTypes == INTERSTITIAL || adTypes == REWARDED_VIDEO) {
            if (!isLoaded(adTypes)) {
                return false;
            }
            loaded &= ~adTypes;
            deliver(activity, () -> {
                if (adTypes == INTERSTITIAL && interstitialCallbacks != null) {
                    interstitialCallbacks.onInterstitialShown();
                    interstitialCallbacks.onInterstitialClosed();
                } else if (adTypes == REWARDED_VIDEO && rewardedVideoCallbacks != null) {
                    rewardedVideoCallbacks.onRewardedVideoShown();
                    rewardedVideoCallbacks.onRewardedVideoFinished(0, "");
                    rewardedVideoCallbacks.onRewardedVideoClosed(true);
                }
                if ((autoCacheOff & adTypes) == 0) {
                    load(activity, adTypes);
                }
            });
            return true;
        }
        View bannerView = activity.findViewById(bannerViewId);
        if ((adTypes & (BANNER | BANNER_VIEW)) == 0 || !isLoaded(BANNER) || bannerView == null) {
            return false;
        }
        bannerView.setVisibility(View.VISIBLE);
        deliver(activity, () -> {
            if (bannerCallbacks != null) {
                bannerCallbacks.onBannerShown();
            }
        });
        return true;
    }

    public static void hide(Activity activity, int adTypes) {
        View bannerView = activity.findViewById(bannerViewId);
        if ((adTypes & (BANNER | BANNER_VIEW)) != 0 && bannerView != null) {
            bannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Every load succeeds in this stub, so no failed-to-load callback is ever called, whereas the
     * Appodeal SDK can fail a load and report it.
     */
    private static void load(Activity activity, int type) {
        if (((loaded | loading) & type) != 0) {
            return;
        }
        loading |= type;
        post(() -> {
            loading &= ~type;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            loaded |= type;
            if (type == INTERSTITIAL && interstitialCallbacks != null) {
                interstitialCallbacks.onInterstitialLoaded(true);
            } else if (type == BANNER && bannerCallbacks != null) {
                bannerCallbacks.onBannerLoaded(BANNER_HEIGHT_DP, true);
            } else if (type == REWARDED_VIDEO && rewardedVideoCallbacks != null) {
                rewardedVideoCallbacks.onRewardedVideoLoaded(true);
            } else if (type == NATIVE) {
                if (nativeAds.isEmpty()) {
                    nativeAds.add(new NativeAd());
                }
                if (nativeCallbacks != null) {
                    nativeCallbacks.onNativeLoaded();
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static void deliver(Activity activity, Runnable runnable) {
        post(() -> {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                runnable.run();
            }
        });
    }
}
