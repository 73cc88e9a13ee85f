/*
 * Requests one native content ad through a Google Mobile Ads AdLoader and keeps it for the caller
 * to render. The constructor only creates the builder. loadDoubleClickNativeAd registers a
 * content-ad callback, muted-video options and a failure listener, builds the AdLoader and sends a
 * PublisherAdRequest. A delivered ad is stored in nativeContentAd, sets FLAG_AD_LOADED and
 * notifies the listener, while a failure clears the flag. getNativeContentAd and isAdLoaded expose
 * that state afterwards.
 */
package com.alverix.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.alverix.common.AppLog;

public class NativeDetailsViewDoubleClickAd {
    private static String TAG = "NativeAdDetailsT";
    private boolean FLAG_AD_LOADED = false;
    private NativeDetailsViewDoubleClickAdListener listener;
    private NativeContentAd nativeContentAd;
    /**
     * Builder kept from the constructor until the load call; each configuration step in
     * loadDoubleClickNativeAd adds to this same builder.
     */
    private AdLoader.Builder ad;
    private AdLoader adLoader;

    public NativeDetailsViewDoubleClickAd(Context c, String adUnitId) {
        ad = new AdLoader.Builder(c, adUnitId);

        AppLog.d(TAG,"NativeListViewDoubleClickAd---");
    }

    public void setListener(NativeDetailsViewDoubleClickAdListener l){
        this.listener = l;
    }

    /**
     * Null until loadDoubleClickNativeAd has built the loader.
     */
    public AdLoader getAdView() {
        return adLoader;
    }

    public void loadDoubleClickNativeAd(){
        // Success arrives through this content-ad callback, not the AdListener. It stores the ad,
        // sets the flag and calls the listener without a null check, so setListener must come
        // before delivery.
        ad.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd nbuContentAd) {
                AppLog.d(TAG,"NativeContentAd founc##############---");
                nativeContentAd = nbuContentAd;
                FLAG_AD_LOADED = true;
                listener.onAdLoaded();
            }
        });

        // Any video in a returned ad starts muted. The options go onto the builder before build so
        // the loader carries them.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        ad.withNativeAdOptions(adOptions);
        // withAdListener returns the builder, so build() ends the chain and the resulting loader
        // is stored for getAdView.
        adLoader = ad.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                AppLog.d(TAG,"onAdFailedToLoad---");
                // A failure clears the flag and the listener is told.
                FLAG_AD_LOADED = false;
                if (listener != null) {
                    // The code is put into the text; error code 3, for example, gives
                    // "onAdFailedToLoad 3".
                    listener.onError("onAdFailedToLoad " + errorCode);
                }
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
        // An empty request with no extra targeting starts the load. Results come later through the
        // callbacks above.
        adLoader.loadAd(new PublisherAdRequest.Builder().build());

    }


    /**
     * Returns null until a content ad has arrived. A later failure clears the flag but leaves a
     * stored ad in place.
     */
    public NativeContentAd getNativeContentAd() {
        AppLog.d(TAG,"NativeContentAd---"+nativeContentAd);
        return  nativeContentAd;
    }


    public boolean isAdLoaded(){
        // Reports the flag, which only the content-ad callback sets and only a failure clears. The
        // bare block runs when it is false.
        if(FLAG_AD_LOADED){
            return  true;
        }{
            return  false;
        }
    }


    public interface NativeDetailsViewDoubleClickAdListener {
        void showAd();
        void onError(String error);
        void onAdOpened();
        void onAdLoaded();
    }


}
