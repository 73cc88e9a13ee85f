/*
 * Wraps a medium-rectangle PublisherAdView, passes its events to a listener and updates app-wide
 * banner state held in MainActivity and AppConstant. loadAdMobBannerAd builds a test-device
 * request, increments the banner call counter, attaches the SDK listener and then sends the load.
 * FLAG_AD_LOADED turns true when the load is sent and false when a failure is reported, and
 * isAdLoaded returns that flag.
 */
package com.alverix.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.alverix.common.AppLog;
import com.alverix.topbdnews.MainActivity;
import com.alverix.utils.AppConstant;

public class RectangleListViewDoubleClickAd {

    private static String TAG_ADS = "BannerDoubleClick";
    private boolean FLAG_AD_LOADED = false;
    private RectangleListViewDoubleClicAdListener listener = null;

    public void setListener(RectangleListViewDoubleClicAdListener listener) {
        this.listener = listener;
    }

    public interface RectangleListViewDoubleClicAdListener {
        void onAdLoaded();
        void onAdOpened();
        void onAdFailedToLoad(int error);
    }


    public PublisherAdView ad;
    private PublisherAdRequest adRequest;

    public RectangleListViewDoubleClickAd(final Context context, final String adUnitId) {

        ad = new PublisherAdView(context);
        ad.setAdSizes(AdSize.MEDIUM_RECTANGLE);
        ad.setAdUnitId(adUnitId);
    }


    public PublisherAdView getAdView() {

        return this.ad;
    }

    public void loadAdMobBannerAd() {

        adRequest = new PublisherAdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("6FCCED10830531B42BE1827E8980BB08")
                .build();

        // The banner call is counted before the listener is attached or the load is sent, so it is
        // counted whether or not the load later succeeds.
        MainActivity.getInstance().onBannerSuccessUpdateCounter();

        // The listener is attached before loadAd is called, so every event from this load reaches
        // it.
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {

                super.onAdOpened();

                // Used without a null check, so setListener must be called before
                // loadAdMobBannerAd sends its request.
                listener.onAdOpened();
            }

            @Override
            public void onAdLoaded() {

                super.onAdLoaded();

                listener.onAdLoaded();


                // count loaded banners
                MainActivity.getInstance().firstTimeBannerCalled ++;

                AppLog.d(TAG_ADS, ">>>DoubleClick onAdLoaded: ");

            }

            @Override
            public void onAdFailedToLoad(int i) {

                super.onAdFailedToLoad(i);

                listener.onAdFailedToLoad(i);
                // The flag is cleared after the listener is notified, so isAdLoaded still returns
                // true inside the listener's failure callback.
                FLAG_AD_LOADED = false;

                //mark DFP banner loading as failed
                AppConstant.doubleClickBannerAdLoadedFailed = true;
                // The failure flag stays set and this counter rises by one per failed load; this
                // class never resets either of them.
                AppConstant.doubleClickBannerAdLoadedFailedCounterID++;
                //hide the banner
                MainActivity.getInstance().hideBannerAdMob();

                AppLog.d(TAG_ADS, ">>>DoubleClick errorCode: " + i);
            }
        });

        // LOAD AD
        if (ad.getAdSize() != null || ad.getAdUnitId() != null) {

            ad.loadAd(adRequest);
            // This is set as soon as the request is sent, not when the ad arrives; a failure
            // callback later resets it.
            FLAG_AD_LOADED = true;
        }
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
