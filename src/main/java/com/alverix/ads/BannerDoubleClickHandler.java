/*
 * Wraps one Ad Manager (DoubleClick) standard banner for MainActivity. The constructor creates the
 * PublisherAdView; loadAdMobBannerAd builds the request, counts it in MainActivity, attaches
 * callbacks and then sends it. Callbacks forward open, load and failure events to the listener,
 * add one to MainActivity's firstTimeBannerCalled on load, and on failure record it in AppConstant
 * and ask MainActivity to hide the banner.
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

public class BannerDoubleClickHandler
{
    public PublisherAdView ad;

    private PublisherAdRequest adRequest;

    private BannerAdAdMobHandlerListener listener = null;

    /**
     * Set true once the request is sent and reset only by a failed load; isAdLoaded returns it.
     */
    private boolean FLAG_AD_LOADED = false;
    private static String TAG_ADS = "BannerDoubleClick";

    public BannerDoubleClickHandler(Context context, String adUnitId)
    {

        ad = new PublisherAdView(context);
        ad.setAdSizes(AdSize.BANNER);
        ad.setAdUnitId(adUnitId);

        AppLog.d(TAG_ADS, ">>>DoubleClick adUnitId: " + adUnitId);
    }

    /**
     * All three callbacks are called without a null check, so setListener must come before
     * loadAdMobBannerAd.
     */
    public interface BannerAdAdMobHandlerListener
    {
        public void onAdOpened();

        public void onAdLoaded();

        public void onAdFailedToLoad();
    }

    public void setListener(BannerAdAdMobHandlerListener listener)
    {
        this.listener = listener;
    }

    public PublisherAdView getAdView()
    {

        return ad;
    }

    public void loadAdMobBannerAd()
    {
        adRequest = new PublisherAdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("6FCCED10830531B42BE1827E8980BB08")
                .build();


        // Counted on every load call, before any result is known.
        MainActivity.getInstance().onBannerSuccessUpdateCounter();

        ad.setAdListener(new AdListener()
        {

            public void onAdOpened()
            {
                super.onAdOpened();
                listener.onAdOpened();
            }

            public void onAdLoaded()
            {

                super.onAdLoaded();

                listener.onAdLoaded();

                int tempBannerCall = MainActivity.getInstance().firstTimeBannerCalled + 1;
                MainActivity.getInstance().firstTimeBannerCalled = tempBannerCall;
                AppLog.d(TAG_ADS, ">>>DoubleClick onAdLoaded: ");
            }

            public void onAdFailedToLoad(int errorCode)
            {
                super.onAdFailedToLoad(errorCode);
                listener.onAdFailedToLoad();
                FLAG_AD_LOADED = false;
                AppConstant.doubleClickBannerAdLoadedFailed = true;

                AppConstant.doubleClickBannerAdLoadedFailedCounterID++;

                // Failure hides the banner through MainActivity.hideBannerAdMob after adding one
                // to the shared DoubleClick failure counter.
                MainActivity.getInstance().hideBannerAdMob();

                AppLog.d(TAG_ADS, ">>>DoubleClick errorCode: " + errorCode);
            }
        });

        if (ad.getAdSize() != null || ad.getAdUnitId() != null)
        {
            ad.loadAd(adRequest);
            FLAG_AD_LOADED = true;
        }
    }

    public boolean isAdLoaded()
    {
        if (FLAG_AD_LOADED)
        {
            return true;
        } else
        {
            return false;
        }
    }

    public void showAd()
    {

    }
}
