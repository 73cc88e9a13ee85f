/*
 * Wraps a medium-rectangle PublisherAdView and passes its events to an optional listener. It also
 * updates app-wide banner state held in MainActivity and AppConstant. loadAdMobBannerAd builds a
 * test-device request, increments the banner call counter, attaches the SDK listener and only then
 * sends the load. FLAG_AD_LOADED becomes true as soon as the load is sent and is cleared by a
 * failure callback. So isAdLoaded means a request is out and has not failed.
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

public class RectangleDetailsViewDoubleClickAd {

    private static String TAG_ADS = "BannerDoubleClickD";
    private boolean FLAG_AD_LOADED = false;
    private RectangleDetailsViewDoubleClicAdListener listener = null;

    public void setListener(RectangleDetailsViewDoubleClicAdListener listener) {
        this.listener = listener;
    }

    public interface RectangleDetailsViewDoubleClicAdListener {
        void onAdLoaded();

        void onAdOpened();

        void onAdFailedToLoad(int error);
    }


    public PublisherAdView ad;
    private PublisherAdRequest adRequest;

    public RectangleDetailsViewDoubleClickAd(final Context context, final String adUnitId) {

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
        //count banner call
        MainActivity.getInstance().onBannerSuccessUpdateCounter();

        // The listener is attached before loadAd is called, so every event from this load reaches
        // it.
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {

                super.onAdOpened();

                // Each relay is null-checked, so setting a listener is optional for this class.
                if (listener != null)
                    listener.onAdOpened();
            }

            @Override
            public void onAdLoaded() {

                super.onAdLoaded();

                if (listener != null)
                    listener.onAdLoaded();

                // count loaded banners
                MainActivity.getInstance().firstTimeBannerCalled ++;

                AppLog.d(TAG_ADS, ">>>DoubleClick onAdLoaded: ");

            }

            @Override
            public void onAdFailedToLoad(int i) {

                super.onAdFailedToLoad(i);

                if (listener != null)
                    listener.onAdFailedToLoad(i);

                // The flag is cleared only after the listener is notified, so a listener that
                // calls isAdLoaded from its failure callback still sees true.
                FLAG_AD_LOADED = false;

                //mark DFP banner loading as failed
                AppConstant.doubleClickBannerAdLoadedFailed = true;
                // The failure flag stays set, and this counter grows by one with each failed load;
                // this class never resets either of them.
                AppConstant.doubleClickBannerAdLoadedFailedCounterID++;
                //hide the banner
                MainActivity.getInstance().hideBannerAdMob();

                AppLog.d(TAG_ADS, ">>>DoubleClick errorCode: " + i);
            }
        });

        // LOAD AD
        if (ad.getAdSize() != null || ad.getAdUnitId() != null) {

            ad.loadAd(adRequest);
            // This is set as soon as the request is sent rather than in onAdLoaded; a later
            // failure callback clears it.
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
