/*
 * Handles Appodeal interstitial events. The load and failure handlers act only when
 * AppConstant.currentAdNetwork equals "appodeal", so events that arrive while another network is
 * selected are only logged. A load clears MainActivity's pause flag and counts the interstitial. A
 * failure updates MainActivity's error counter and sets AppConstant's failure flag and counter ID.
 * Clicks are recorded through InterstitialAdOnOff and analytics.
 */
package com.alverix.topbdnews;

import android.app.Activity;

import com.appodeal.ads.InterstitialCallbacks;
import com.alverix.common.AppLog;
import com.alverix.common.InterstitialAdOnOff;
import com.alverix.utils.AppConstant;
import com.alverix.utils.TopBDNewsApplication;

class AppodealInterstitialCallbacks implements InterstitialCallbacks {

    private final Activity mActivity;
    private String TAG_ADS = "TBDAdLib";
    AppodealInterstitialCallbacks(Activity mActivity) {
        this.mActivity = mActivity;

    }

    @Override
    public void onInterstitialLoaded(boolean isPrecache) {
        // equals is called on currentAdNetwork itself, so it must be non-null when this callback
        // fires.
        if (AppConstant.currentAdNetwork.equals("appodeal")) {
            MainActivity.topbdnewsAppIsOnPause = false;
            MainActivity.getInstance().firstTimeInterstitialCalled++;
            AppLog.d(TAG_ADS, "AppodealInterstitialCallbacks..........  onInterstitialLoaded called");
        } else {
            AppLog.d(TAG_ADS, "NOt ....AppodealInterstitialCallbacks..........  onInterstitialLoaded called");

        }


    }

    @Override
    public void onInterstitialFailedToLoad() {
        if (AppConstant.currentAdNetwork.equals("appodeal")) {
            // This assumes MainActivity.getInstance() returns a live activity whenever the
            // appodeal network is selected.
            MainActivity.getInstance().onInterstititalErrorUpdateCounter();
            AppConstant.appodealInterstitialAdLoadedFailed = true;
            AppConstant.appodelaInterstitialAdLoadedFailedCounterID++;
            AppLog.d(TAG_ADS, "AppodealInterstitialCallbacks..........  onInterstitialFailedToLoad() called");
        } else {
            AppLog.d(TAG_ADS, "Not ....AppodealInterstitialCallbacks..........  onInterstitialFailedToLoad() called");
        }


    }

    @Override
    public void onInterstitialShown() {
        AppLog.d(TAG_ADS, "OPEN : appodeal onAdOpened()....."+"topbdnewsAppIsOnPause:"+MainActivity.topbdnewsAppIsOnPause);
    }

    @Override
    public void onInterstitialClicked() {
        InterstitialAdOnOff.setAdClickedListener(mActivity);

        TopBDNewsApplication.getInstance().trackEvent(mActivity.getString(R.string.category_appodeal_interstitial_ad),
                mActivity.getString(R.string.action_ad_clicked),
                mActivity.getString(R.string.label_adtoapp_interstitial_ad), 1L);
    }

    @Override
    public void onInterstitialClosed() {
        // Closing always logs, but the pause flag and error counter change only while the ad
        // on/off status is true.
        if (InterstitialAdOnOff.getAddOnOffStatus(mActivity)) {
            MainActivity.topbdnewsAppIsOnPause = false;
            MainActivity.getInstance().onInterstititalErrorUpdateCounter();

        }
        AppLog.d(TAG_ADS, "AppodealInterstitialCallbacks..........  onInterstitialClosed() called");

    }

    @Override
    public void onInterstitialExpired() {

    }
}
