/*
 * Listens for AdColony interstitial requests on one zone and shows the ad as soon as a request is
 * filled, reporting outcomes to MainActivity counters and analytics. A fill increments
 * firstTimeRewardedAdCalled, and a no-fill increments firstTimeRewardedAdCalledError and calls
 * onRewardedErrorUpdateCounter. On expiry the listener requests the same zone again with itself,
 * so the cycle can repeat. The callbacks that touch MainActivity assume getInstance() returns a
 * live activity.
 */
package com.alverix.topbdnews;

import android.content.Context;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.alverix.common.AppLog;
import com.alverix.common.InterstitialAdOnOff;
import com.alverix.utils.TopBDNewsApplication;

public class AdcolonyRewardedVideoAd extends AdColonyInterstitialListener {
    private AdColonyInterstitial ad;
    private String ZONE_ID = "";
    private Context context;

    String TAG = "REWARDED_VIDEO_CHECK";

    public AdcolonyRewardedVideoAd(Context context, AdColonyInterstitial ad, String zoneID) {
        this.ad = ad;
        // The zone ID is kept so that onExpiring can request the same zone again.
        this.ZONE_ID = zoneID;
        this.context = context;

        AppLog.d(TAG, "Constractor:");
    }

    @Override
    public void onRequestFilled(AdColonyInterstitial ad) {
        // Replaces the ad passed to the constructor with the one that was just filled.
        this.ad = ad;
        ad.show();
        // The pause flag is cleared right after show is called.
        MainActivity.topbdnewsAppIsOnPause = false;

        TopBDNewsApplication.getInstance().trackEvent(context.getString(R.string.category_adcolony_rewarded_video_ad),
                context.getString(R.string.action_ad_show),
                context.getString(R.string.label_adcolony_rewarded_video_ad), 1L);
        //Increase Counter
        MainActivity.getInstance().firstTimeRewardedAdCalled++;


        AppLog.d(TAG, "onRequestFilled:" + ad.toString());
    }

    @Override
    public void onRequestNotFilled(AdColonyZone zone) {
        //Ad request could not be filled.
        AppLog.d(TAG, "onRequestNotFilled:" + zone.toString());
        MainActivity.getInstance().onRewardedErrorUpdateCounter();
        MainActivity.getInstance().firstTimeRewardedAdCalledError++;
    }

    @Override
    public void onOpened(AdColonyInterstitial ad) {
        //Ad opened.
        AppLog.d(TAG, "onOpened:" + ad.toString());
    }

    @Override
    public void onClosed(AdColonyInterstitial ad) {
        super.onClosed(ad);
        // Close handling updates both the interstitial and rewarded counters, but only while the
        // ad on/off status is true; otherwise nothing happens.
        if (InterstitialAdOnOff.getAddOnOffStatus(context)) {
            AppLog.d(TAG, "onClosed:" + ad.toString());
            MainActivity.getInstance().onInterstititalErrorUpdateCounter();
            MainActivity.getInstance().onRewardedErrorUpdateCounter();
        }


    }

    @Override
    public void onLeftApplication(AdColonyInterstitial ad) {
        super.onLeftApplication(ad);

        //Ad click
        InterstitialAdOnOff.setAdClickedListener(context);
        AppLog.d(TAG, "onLeftApplication:" + ad.toString());

    }

    @Override
    public void onExpiring(AdColonyInterstitial ad) {
        // Passing this reuses the same listener and zone, so a filled re-request again reaches
        // onRequestFilled and is shown immediately.
        AdColony.requestInterstitial(ZONE_ID, this, MainActivity.getInstance().getAdcolonyOption());
        //Request Ad Again
        AppLog.d(TAG, "onExpiring:" + ad.toString());
    }


}
