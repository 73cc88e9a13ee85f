/*
 * Wraps a Google Mobile Ads AdView that is fixed to the medium rectangle size. The constructor
 * builds the view, loadAdMobBannerAd sends a request and attaches a listener that relays events,
 * and isAdLoaded reports the last load outcome. Callers set a listener, place the view from
 * getAdView in their layout, and then call loadAdMobBannerAd.
 */
package com.alverix.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class RectanglePushDetailsAdmobAd {
    private static String TAG_ADS = "TBDAdLibRec";

    public AdView ad;
    /**
     * Becomes true only in onAdLoaded and false again in onAdFailedToLoad, so it reflects the
     * latest load result rather than whether a request is pending.
     */
    private boolean FLAG_AD_LOADED = false;
    /**
     * Must be set before any ad event arrives, because every callback calls it without a null
     * check.
     */
    private RectangleNewsDetailsViewAdMobAdListener listener = null;

    private String adDisplayType;
    AdRequest adRequest;

    public RectanglePushDetailsAdmobAd(Context context, String adUnitId, String addDisplayType){

        adDisplayType = addDisplayType;
        ad = new AdView(context);
        ad.setAdSize(AdSize.MEDIUM_RECTANGLE);
        ad.setAdUnitId(adUnitId);
    }

    public void setListener(RectangleNewsDetailsViewAdMobAdListener listener) {
        this.listener = listener;
    }

    public AdView getAdView() {
        return ad;
    }

    public void loadAdMobBannerAd(){

        // The built request marks each listed device hash as a test device, so those devices
        // receive test ads.
        adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("9AFD15F5638280D2C021E6FC736EE096")
                .addTestDevice("4D6F774F21D4F35402ED970C444EC7F6")
                .addTestDevice("85C2A24D737679618C0583B89CA014A2")
                .addTestDevice("883A167FF0CEEBE473500C702D61A5FD")
                .addTestDevice("1A1458ED3E5866268C2F6BF42A29EDF3")
                .build();
        if ((ad.getAdSize() != null) || (ad.getAdUnitId() != null)) {
                ad.loadAd(adRequest);
        }

        // Each override calls the base method first, then updates the flag where relevant and
        // forwards the event to the caller's listener.
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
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
    public boolean isAdLoaded(){
        if(FLAG_AD_LOADED){return true;}
        else {return false;}
    }

    public void showAd() {

    }

    public  interface RectangleNewsDetailsViewAdMobAdListener {
        void onAdLoaded();
        void onAdFailedToLoad(int i);
        void onAdOpened();
    }
}
