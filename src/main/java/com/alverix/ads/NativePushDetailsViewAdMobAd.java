/*
 * Wraps a medium-rectangle NativeExpressAdView and passes its load, open and failure events to one
 * listener that the caller supplies. The constructor fixes the size and unit id. loadAdMobBannerAd
 * builds a test-device request, starts the load and then attaches an SDK listener. That listener
 * records each result in FLAG_AD_LOADED, which isAdLoaded returns.
 */
package com.alverix.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

public class NativePushDetailsViewAdMobAd {

    private static String TAG_ADS = "TBDAdLibRec";
    /**
     * True after onAdLoaded and false after onAdFailedToLoad; it starts false, so isAdLoaded
     * reports nothing loaded before the first result arrives.
     */
    private boolean FLAG_AD_LOADED = false;
    private NativeAdMobAdListener listener = null;
    private String adDisplayType;


    public void setListener(NativeAdMobAdListener listener) {
        this.listener = listener;
    }

    public interface NativeAdMobAdListener {
        void onAdLoaded();

        void onAdOpened();

        void onAdFailedToLoad(int error);
    }


    public NativeExpressAdView ad;
    AdRequest adRequest;

    public NativePushDetailsViewAdMobAd(final Context context, final String adUnitId, String adDisplayType) {

        this.adDisplayType = adDisplayType;

        ad = new NativeExpressAdView(context);
        ad.setAdSize(AdSize.MEDIUM_RECTANGLE);
        ad.setAdUnitId(adUnitId);

    }


    public NativeExpressAdView getAdView() {

        return this.ad;
    }

    public void loadAdMobBannerAd() {

        // A fresh request is built on each call, and it registers the listed device IDs as test
        // devices.
        adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("9AFD15F5638280D2C021E6FC736EE096")
                .addTestDevice("4D6F774F21D4F35402ED970C444EC7F6")
                .addTestDevice("85C2A24D737679618C0583B89CA014A2")
                .addTestDevice("883A167FF0CEEBE473500C702D61A5FD")
                .addTestDevice("1A1458ED3E5866268C2F6BF42A29EDF3")
                .build();

        // LOAD AD
        if (ad.getAdSize() != null || ad.getAdUnitId() != null) {

            ad.loadAd(adRequest);
        }

        // This listener is attached after loadAd is called, and each call to this method replaces
        // the previous one.
        ad.setAdListener(new AdListener() {

            @Override
            public void onAdOpened() {

                super.onAdOpened();

                // The listener field is used without a null check, so setListener must be called
                // before any ad event arrives.
                listener.onAdOpened();
            }

            @Override
            public void onAdLoaded() {

                super.onAdLoaded();

                FLAG_AD_LOADED = true;
                listener.onAdLoaded();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdFailedToLoad(int i) {

                super.onAdFailedToLoad(i);

                // A failed reload after an earlier success sets isAdLoaded back to false.
                FLAG_AD_LOADED = false;
                listener.onAdFailedToLoad(i);
            }
        });
    }

    public boolean isAdLoaded() {
        if (FLAG_AD_LOADED) {
            return true;
        } else {
            return false;
        }
    }

    public void showAd() {

    }

}
