/*
 * Wraps an AdMob NativeExpressAdView sized as a smart banner for list rows and passes its load
 * events to a listener. The constructor sets the size and ad unit. loadAdMobBannerAd builds a
 * request with several test devices, loads it, then installs an AdListener that updates
 * FLAG_AD_LOADED on success or failure and calls the listener. Callers take the view from
 * getAdView and check isAdLoaded; showAd has no body.
 */
package com.alverix.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

public class NativeListViewAdMobAd {

    private static String TAG_ADS = "TBDAdLibRec";
    private boolean FLAG_AD_LOADED = false;
    private NativeAdMobAdListener listener = null;
    private String adDisplayType;
    public NativeExpressAdView ad;
    /**
     * Replaced by each call to loadAdMobBannerAd with a freshly built request.
     */
    AdRequest adRequest;

    public NativeListViewAdMobAd( Context c, String adUnitsID, String type) {
        adDisplayType = type;
        ad = new NativeExpressAdView(c);
        // SMART_BANNER follows the screen width instead of a fixed box, which suits a row in a
        // list.
        ad.setAdSize(AdSize.SMART_BANNER);
        ad.setAdUnitId(adUnitsID);
    }

    public void setListener(NativeAdMobAdListener l){
        this.listener = l;
    }

    public com.google.android.gms.ads.NativeExpressAdView getAdView() {
        return ad;
    }

    public void loadAdMobBannerAd(){
        adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("9AFD15F5638280D2C021E6FC736EE096")
                .addTestDevice("4D6F774F21D4F35402ED970C444EC7F6")
                .addTestDevice("85C2A24D737679618C0583B89CA014A2")
                .addTestDevice("883A167FF0CEEBE473500C702D61A5FD")
                .addTestDevice("1A1458ED3E5866268C2F6BF42A29EDF3")
                .build();


        // Passes when either value is non-null. The constructor set both, so the request is sent
        // for a view built there.
        if (ad.getAdSize() != null || ad.getAdUnitId() != null)  {
                ad.loadAd(adRequest);

        }

        // The listener is used unchecked in each forwarding callback, so it must be set before
        // loading.
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                FLAG_AD_LOADED = true;
                listener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                FLAG_AD_LOADED = false;
                // Failure clears the flag and passes on the SDK's error code without change.
                listener.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Only opening reaches the caller; leaving the application is handled by the
                // superclass alone.
                listener.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

        });

    }

    public boolean isAdLoaded(){
        // Mirrors the flag: set by onAdLoaded and cleared by onAdFailedToLoad. The bare block runs
        // only if the if did not return.
        if(FLAG_AD_LOADED){
            return  true;
        }{
            return  false;
        }
    }

    public void showAd() {
    }

    public interface NativeAdMobAdListener {
        public void onAdLoaded();
        public void onAdFailedToLoad(int errorCode);
        public void onAdOpened();
    }

}
