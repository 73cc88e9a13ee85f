/*
 * Handles Appodeal banner events. Successful loads are counted on MainActivity, failures are
 * flagged in AppConstant and the banner is hidden, and clicks are sent to analytics. The load and
 * failure handlers check MainActivity.getInstance() for null, so they do nothing to the activity
 * when none exists. Click tracking uses the activity given to the constructor only to look up
 * strings.
 */
package com.alverix.topbdnews;

import android.app.Activity;

import com.appodeal.ads.BannerCallbacks;
import com.alverix.utils.AppConstant;
import com.alverix.utils.TopBDNewsApplication;

class AppodealBannerCallbacks implements BannerCallbacks {

    private final Activity mActivity;
    AppodealBannerCallbacks(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void onBannerLoaded(int height, boolean isPrecache) {

        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().firstTimeBannerCalled++;
        }
    }

    @Override
    public void onBannerFailedToLoad() {

        // The failure flag and counter ID in AppConstant are updated even when no MainActivity
        // exists, before the banner is hidden.
        AppConstant.appodealBannerAdLoadedFailed = true;
        AppConstant.appodelaBannerAdLoadedFailedCounterID++;
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().hideBannerAppodeal();
        }

    }

    @Override
    public void onBannerClicked() {
        TopBDNewsApplication.getInstance().trackEvent(mActivity.getString(R.string.category_appodeal_banner_ad),
                mActivity.getString(R.string.action_ad_clicked),
                mActivity.getString(R.string.label_appodeal_banner_ad), 1L);
    }

    @Override
    public void onBannerExpired() {

    }

    @Override
    public void onBannerShown() {

    }
}
