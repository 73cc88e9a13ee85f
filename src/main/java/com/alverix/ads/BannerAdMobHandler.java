/*
 * Wraps one AdMob smart banner and reports its outcome to MainActivity and to shared flags in
 * AppConstant. The constructor creates the AdView with its size and unit id; loadAdMobBannerAd
 * then sends a request and attaches callbacks, and getAdView gives the view for placing in a
 * layout. Each request is counted in MainActivity's banner success counter before any result, a
 * loaded ad adds one to firstTimeBannerCalled, and a failure records itself in AppConstant and
 * asks MainActivity to hide the banner.
 */
package com.alverix.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.alverix.common.AppLog;
import com.alverix.topbdnews.MainActivity;
import com.alverix.utils.AppConstant;

public class BannerAdMobHandler
{
    public AdView ad;
    AdRequest adRequest;
    private String adDisplayType;

    private BannerAdAdMobHandlerListener listener = null;

    /**
     * Set true when a request is sent rather than when an ad arrives, and reset only by a failed
     * load; isAdLoaded returns it.
     */
    private boolean FLAG_AD_LOADED = false;
    private static String TAG_ADS = "TBDAdLib";

    public BannerAdMobHandler(Context context, String adUnitId, String adDisplayType)
    {
        this.adDisplayType = adDisplayType;

        ad = new AdView(context);
        ad.setAdSize(AdSize.SMART_BANNER);
        ad.setAdUnitId(adUnitId);

        AppLog.d(TAG_ADS, ">>>Admob BannerAdMobHandler: ");
    }

    public interface BannerAdAdMobHandlerListener
    {

        public void onAdOpened();
    }

    public void setListener(BannerAdAdMobHandlerListener listener)
    {
        this.listener = listener;
    }

    public AdView getAdView()
    {

        return ad;
    }

    public void loadAdMobBannerAd()
    {
        // Requests from the listed test devices receive test ads.
        adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("14CAFA28D919E6540DCEF7DAC5311E5E")
                .build();

        if (ad.getAdSize() != null || ad.getAdUnitId() != null)
        {
            ad.loadAd(adRequest);
            FLAG_AD_LOADED = true;
        }

        // Runs on every load call, whether or not an ad later arrives.
        MainActivity.getInstance().onBannerSuccessUpdateCounter();

        ad.setAdListener(new AdListener()
        {

            // setListener must have been called before an ad is opened, as the listener is used
            // here without a null check.
            public void onAdOpened()
            {
                super.onAdOpened();
                listener.onAdOpened();
            }

            public void onAdLoaded()
            {

                super.onAdLoaded();

                int tempBannerCall = MainActivity.getInstance().firstTimeBannerCalled + 1;
                MainActivity.getInstance().firstTimeBannerCalled = tempBannerCall;
                AppLog.d(TAG_ADS, ">>>Admob onAdLoaded: ");
            }

            public void onAdFailedToLoad(int errorCode)
            {
                super.onAdFailedToLoad(errorCode);

                FLAG_AD_LOADED = false;

                AppConstant.admobBannerAdLoadedFailed = true;
                AppConstant.admobBannerAdLoadedFailedCounterID++;

                MainActivity.getInstance().hideBannerAdMob();

                AppLog.d(TAG_ADS, ">>>Admob errorCode: " + errorCode);
            }
        });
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
