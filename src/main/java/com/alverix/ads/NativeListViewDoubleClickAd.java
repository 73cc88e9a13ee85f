/*
 * Loads one native content ad with a Google Mobile Ads AdLoader and holds it for a list row.
 * loadDoubleClickNativeAd gives the builder a content-ad callback that only stores the ad,
 * muted-video options and an AdListener, then builds the loader and sends a PublisherAdRequest.
 * Success is signalled through the AdListener's onAdLoaded, which sets FLAG_AD_LOADED and notifies
 * the caller, while a failure is only logged. isAdLoaded and getNativeContentAd report the result.
 */
package com.alverix.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.alverix.common.AppLog;

public class NativeListViewDoubleClickAd {

    private static String TAG = "DoubleClickAd";
    /**
     * Builder created in the constructor; the load method adds callbacks and options to it before
     * building.
     */
    private AdLoader.Builder ad;
    private AdLoader adLoader;
    private boolean FLAG_AD_LOADED = false;
    private NativeListViewDoubleClickAdListener listener;
    /**
     * Set by the content-ad callback; stays null if no ad arrives.
     */
    private NativeContentAd nativeContentAd = null;

    public NativeListViewDoubleClickAd(Context c, String ads_single_id) {
        ad = new AdLoader.Builder(c, ads_single_id);

        AppLog.d(TAG,"NativeListViewDoubleClickAd---");
    }

    public void setListener(NativeListViewDoubleClickAdListener l){
        this.listener = l;
    }

    /**
     * Null until loadDoubleClickNativeAd has built the loader.
     */
    public AdLoader getAdView() {
        return adLoader;
    }

    public void loadDoubleClickNativeAd(){
        // This callback only stores the ad. The flag and the caller's notice come from onAdLoaded
        // in the AdListener below.
        ad.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd nbuContentAd) {
                nativeContentAd = nbuContentAd;
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        // Video in the ad starts muted; the options must be on the builder before build.
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        ad.withNativeAdOptions(adOptions);
        adLoader = ad.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                AppLog.d(TAG,"onAdFailedToLoad---");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                FLAG_AD_LOADED = true;
                listener.onAdLoaded();
                AppLog.d(TAG,"onAdLoaded---");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AppLog.d(TAG,"onAdClosed---");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AppLog.d(TAG,"onAdClicked---");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                AppLog.d(TAG,"onAdLeftApplication---");
            }

        })
                .build();
        // Sends an empty publisher request; every outcome arrives later through the callbacks.
        adLoader.loadAd(new PublisherAdRequest.Builder().build());

    }


    /**
     * Returns null until the content-ad callback has run.
     */
    public NativeContentAd getNativeContentAd() {
        return  nativeContentAd;
    }


    public boolean isAdLoaded(){
        // True once onAdLoaded has fired, since nothing here clears it. The bare block returns
        // false otherwise.
        if(FLAG_AD_LOADED){
            return  true;
        }{
            return  false;
        }
    }


    /**
     * onError takes the Facebook SDK's Ad and AdError types, which is why those imports appear
     * here.
     */
    public interface NativeListViewDoubleClickAdListener {
        void showAd();
        void onAdLoaded();
        void onError(Ad ad, AdError error);
        void onAdOpened();
    }


}
