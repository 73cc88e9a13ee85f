/*
 * Wraps one Facebook BANNER_HEIGHT_50 banner for MainActivity. The constructor creates the AdView
 * and registers the test device id from a string resource; loadFacebookBannerAd attaches
 * callbacks, sends the request, counts it in MainActivity and marks the ad as requested. Errors
 * hide the banner and record the failure in AppConstant, a loaded ad adds one to
 * firstTimeBannerCalled, and a click reaches the listener as onAdOpened.
 */
package com.alverix.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.alverix.common.AppLog;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;

public class BannerFacebookHandler
{
    public AdView ad;
    private String adDisplayType;

    private BannerFacebookHandlerListener listener;

    /**
     * Becomes true once loadFacebookBannerAd sends a request; isAdLoaded returns it.
     */
    private boolean FLAG_AD_LOADED;
    private static String TAG_ADS = "FacebookHandler";

    public BannerFacebookHandler(Context context, String adUnitId, String adDisplayType)
    {
        ad = new AdView(context, adUnitId, AdSize.BANNER_HEIGHT_50);
        this.adDisplayType = adDisplayType;

        AdSettings.addTestDevice(context.getString(R.string.facebook_add_test_id));  //test devices
    }

    public interface BannerFacebookHandlerListener
    {
        public void onAdOpened();
    }


    public void setListener(BannerFacebookHandlerListener listener)
    {
        this.listener = listener;
    }

    public AdView getAdView()
    {

        return ad;
    }

    public void loadFacebookBannerAd()
    {
        this.ad.setAdListener(new AdListener()
        {

            @Override
            public void onError(Ad ad, AdError adError)
            {
                AppLog.d(TAG_ADS, ">>> BannerFacebookHandler->onError errorCode: " + adError.getErrorMessage() + "\nCode: " + adError.getErrorCode());

                MainActivity.getInstance().hideBannerFacebook();

                AppConstant.facebookBannerAdLoadedFailed = true;
                AppConstant.facebookBannerAdLoadedFailedCounterID++;
            }

            @Override
            public void onAdLoaded(Ad ad)
            {
                AppLog.d(TAG_ADS, "FB onAdLoaded() : ");

                int tempBannerCall = MainActivity.getInstance().firstTimeBannerCalled + 1;
                MainActivity.getInstance().firstTimeBannerCalled = tempBannerCall;
            }

            // A click is reported as onAdOpened; setListener must have been called first, as the
            // listener is used without a null check.
            @Override
            public void onAdClicked(Ad ad)
            {
                listener.onAdOpened();
            }

            @Override
            public void onLoggingImpression(Ad ad)
            {

            }
        });

        if (ad != null)
        {
            // Load a new banner
            ad.loadAd();

            // Counted when the request is sent, before success or error is known.
            MainActivity.getInstance().onBannerSuccessUpdateCounter();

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
}
