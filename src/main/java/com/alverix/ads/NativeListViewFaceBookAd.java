/*
 * Loads one Facebook NativeAd for a list view and passes its outcome to a caller's listener. The
 * constructor creates the ad and registers a test device read from a string resource.
 * loadFaceBookRectangleAd starts the load and attaches a NativeAdListener that sets FLAG_AD_LOADED
 * on load or error and then passes the event on. getAdView and showAd return the same NativeAd,
 * and isAdLoaded reads the flag.
 */
package com.alverix.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.alverix.topbdnews.R;

public class NativeListViewFaceBookAd {
    private static String TAG_ADS = "TBDAdLibRec";
    private NativeListViewFaceBookAdListener listener;
    private boolean FLAG_AD_LOADED = false;
    public NativeAd ad;

    public NativeListViewFaceBookAd( Context c, String placementId) {
        ad = new NativeAd(c, placementId);
        // The id comes from a string resource through the Context. AdSettings is static, so the
        // registration is not scoped to this ad.
        AdSettings.addTestDevice(c.getString(R.string.facebook_add_test_id));
    }

    public void setListener(NativeListViewFaceBookAdListener l){
        this.listener = l;
    }

    public NativeAd getAdView() {
        return ad;
    }

    public void loadFaceBookRectangleAd(){
        ad.loadAd();
        // The callbacks use the listener without a null check, so setListener must come before any
        // event.
        ad.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                FLAG_AD_LOADED = false;
                listener.onError(ad,adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                FLAG_AD_LOADED = true;
                listener.onAdLoaded(ad);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // A click is passed on as onAdOpened; media downloads and impressions are ignored.
                listener.onAdOpened();
            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }


        });
    }

    public NativeAd showAd() {
        return ad;
    }

    public boolean isAdLoaded(){
        // False until onAdLoaded, and false again after onError. The bare block serves as the
        // else.
        if(FLAG_AD_LOADED){
            return  true;
        }{
            return  false;
        }
    }


    public interface NativeListViewFaceBookAdListener {
        void showAd();
        void onError(Ad ad, AdError error);
        void onAdOpened();
        void onAdLoaded(Ad ad);
    }

}
