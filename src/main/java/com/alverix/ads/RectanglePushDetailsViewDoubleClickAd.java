/*
 * Wraps an Ad Manager PublisherAdView at medium rectangle size. It loads the view with a request
 * that names one test device and relays open, load and failure events to a listener. Each failure
 * also sets a flag and increments a counter held in static fields of AppConstant.
 */
package com.alverix.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.alverix.common.AppLog;
import com.alverix.utils.AppConstant;

public class RectanglePushDetailsViewDoubleClickAd {

    private static String TAG_ADS = "BannerDoubleClickD";

    public PublisherAdView ad;
    /**
     * Set to true as soon as loadAd is called, not when the ad arrives. Only onAdFailedToLoad
     * resets it, so isAdLoaded can report true while the request is still in flight.
     */
    private boolean FLAG_AD_LOADED = false;
    private RectangleDetailsViewDoubleClicAdListener listener = null;

    private PublisherAdRequest adRequest;

    public RectanglePushDetailsViewDoubleClickAd(Context context, String adUnitId){

        ad = new PublisherAdView(context);
        ad.setAdSizes(AdSize.MEDIUM_RECTANGLE);
        ad.setAdUnitId(adUnitId);
    }

    public void setListener(RectangleDetailsViewDoubleClicAdListener listener) {
        this.listener = listener;
    }

    public PublisherAdView getAdView() {
        return ad;
    }

    public void loadAdMobBannerAd(){

        adRequest = new PublisherAdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();

        // Registered before loadAd so that every event of this request reaches the listener. The
        // listener must already be set, as each callback calls it without a null check.
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                listener.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                listener.onAdLoaded();
                AppLog.d(TAG_ADS,">>>DoubleClick onAdLoaded: ");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                listener.onAdFailedToLoad(i);
                FLAG_AD_LOADED = false;
                AppConstant.doubleClickBannerAdLoadedFailed=true;
                // The counter is static and shared across all instances. For example, three failed
                // loads raise it by three from whatever value it held before.
                AppConstant.doubleClickBannerAdLoadedFailedCounterID=AppConstant.doubleClickBannerAdLoadedFailedCounterID+1;
                AppLog.d(TAG_ADS,">>>DoubleClick errorCode: "+i);
            }
        });

        if ((ad.getAdSize() != null) || (ad.getAdUnitId() != null)) {

            ad.loadAd(adRequest);
            FLAG_AD_LOADED = true;
        }

    }
    public boolean isAdLoaded(){
        if(FLAG_AD_LOADED){return true;}
        else {return false;}
    }

    public void showAd() {

    }

    public  interface RectangleDetailsViewDoubleClicAdListener {
        void onAdLoaded();
        void onAdFailedToLoad(int i);
        void onAdOpened();
    }
}
