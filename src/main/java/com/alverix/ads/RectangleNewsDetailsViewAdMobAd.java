/*
 * Wraps a medium-rectangle AdMob AdView and passes its load, open and failure events to one
 * listener that the caller supplies. The constructor fixes the size and unit id. loadAdMobBannerAd
 * sends a request built with two test devices, then attaches an SDK listener that records each
 * outcome in FLAG_AD_LOADED for isAdLoaded to return.
 */
package com.alverix.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class RectangleNewsDetailsViewAdMobAd {

    private static String TAG_ADS = "TBDAdLibRec";
    /**
     * Starts false and is changed only by the load and failure callbacks below.
     */
    private boolean FLAG_AD_LOADED = false;
    private RectangleNewsDetailsViewAdMobAdListener listener = null;
    private String adDisplayType;


    public void setListener(RectangleNewsDetailsViewAdMobAdListener listener) {
        this.listener = listener;
    }

    public interface RectangleNewsDetailsViewAdMobAdListener {
        void onAdLoaded();
        void onAdOpened();
        void onAdFailedToLoad(int error);
    }


    public AdView ad;
    AdRequest adRequest;

    public RectangleNewsDetailsViewAdMobAd(final Context context, final String adUnitId, String adDisplayType) {

        this.adDisplayType = adDisplayType;

        ad = new AdView(context);
        ad.setAdSize(AdSize.MEDIUM_RECTANGLE);
        ad.setAdUnitId(adUnitId);
    }

    public AdView getAdView() {

        return this.ad;
    }

    public void loadAdMobBannerAd() {

        // The request is rebuilt on each call, and the listed IDs are registered as test devices.
        adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("14CAFA28D919E6540DCEF7DAC5311E5E")
                .build();

        // LOAD AD
        if (ad.getAdSize() != null || ad.getAdUnitId() != null) {

            ad.loadAd(adRequest);
        }

        // This listener is set after loadAd is called, and each call to this method replaces the
        // previous one.
        ad.setAdListener(new AdListener() {

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // The listener is not null-checked here, so setListener must be called before any
                // event is delivered.
                listener.onAdOpened();
            }

            @Override
            public void onAdLoaded() {

                super.onAdLoaded();

                FLAG_AD_LOADED = true;
                listener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {

                super.onAdFailedToLoad(i);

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
