/*
 * Wraps one AdMob smart banner for PushDetailsActivity and records each result on that activity.
 * The constructor creates the AdView with its size and unit id; loadAdMobBannerAd sends the
 * request and attaches callbacks, and getAdView gives the view for placing in a layout. No
 * MainActivity or AppConstant state is touched here.
 */
package com.alverix.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.alverix.topbdnews.PushDetailsActivity;

public class BannerAdMobPushDetails
{
    public AdView ad;
    AdRequest adRequest;
    private String adDisplayType;

    private BannerAdAdMobHandlerListener listener = null;

    /**
     * Set true when the request is sent and reset only by a failed load, so isAdLoaded means
     * requested and not yet failed.
     */
    private boolean FLAG_AD_LOADED = false;
    private static String TAG_ADS = "TBDAdLib";

    public BannerAdMobPushDetails(Context context, String adUnitId, String adDisplayType)
    {
        this.adDisplayType = adDisplayType;

        ad = new AdView(context);
        ad.setAdSize(AdSize.SMART_BANNER);
        ad.setAdUnitId(adUnitId);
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

        adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("9AFD15F5638280D2C021E6FC736EE096")
                .addTestDevice("4D6F774F21D4F35402ED970C444EC7F6")
                .addTestDevice("85C2A24D737679618C0583B89CA014A2")
                .addTestDevice("883A167FF0CEEBE473500C702D61A5FD")
                .build();

        if (ad.getAdSize() != null || ad.getAdUnitId() != null)
        {
            ad.loadAd(adRequest);
            FLAG_AD_LOADED = true;
        }

        ad.setAdListener(new AdListener()
        {

            public void onAdOpened()
            {
                super.onAdOpened();
                // setListener must have been called first; the listener is used without a null
                // check.
                listener.onAdOpened();
            }

            public void onAdLoaded()
            {
                super.onAdLoaded();
                // A successful load clears the activity's error flag but leaves its error count
                // unchanged.
                PushDetailsActivity.getInstance().adsDataLoadedError = false;
            }

            public void onAdFailedToLoad(int errorCode)
            {
                super.onAdFailedToLoad(errorCode);

                FLAG_AD_LOADED = false;
                PushDetailsActivity.getInstance().adsDataLoadedError = true;
                PushDetailsActivity.getInstance().adsDataLoadedErrorCount = PushDetailsActivity.getInstance().adsDataLoadedErrorCount + 1;

                // The activity is notified only for the first four failures: counts 1 to 4 pass,
                // and from the fifth failure on the count still grows but
                // onBannerErrorUpdateCounter is no longer called.
                if (PushDetailsActivity.getInstance().adsDataLoadedErrorCount < 5)
                {
                    PushDetailsActivity.getInstance().onBannerErrorUpdateCounter();
                }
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
