/*
 * Handles Appodeal rewarded-video events and feeds the same MainActivity counters as the AdColony
 * listener. A load is counted only when its flag b is true. A failure calls
 * onRewardedErrorUpdateCounter and increments firstTimeRewardedAdCalledError. Finishing a video is
 * recorded through InterstitialAdOnOff.setAdClickedListener. A close updates both the interstitial
 * and rewarded error counters, but only while the ad on/off status is true.
 */
package com.alverix.topbdnews;

import android.app.Activity;

import com.appodeal.ads.RewardedVideoCallbacks;
import com.alverix.common.AppLog;
import com.alverix.common.InterstitialAdOnOff;

public class AppodealRewardedVideoCallbacks implements RewardedVideoCallbacks {

    private final Activity mActivity;

    String TAG = "REWARDED_VIDEO_CHECK_A";

    AppodealRewardedVideoCallbacks(Activity mActivity) {
        this.mActivity = mActivity;

        AppLog.d(TAG, "Constractor :" + "AppodealRewardedVideoCallbacks");
    }

    @Override
    public void onRewardedVideoLoaded(boolean b) {
        // Loads reported with b false leave firstTimeRewardedAdCalled unchanged.
        if (b) {
            //Increase Counter
            MainActivity.getInstance().firstTimeRewardedAdCalled++;
        }
    }

    @Override
    public void onRewardedVideoFailedToLoad() {
        AppLog.d(TAG, "onRewardedVideoFailedToLoad");
        MainActivity.getInstance().onRewardedErrorUpdateCounter();
        MainActivity.getInstance().firstTimeRewardedAdCalledError++;
    }

    @Override
    public void onRewardedVideoShown() {
        AppLog.d(TAG, "onRewardedVideoShown");

    }

    @Override
    public void onRewardedVideoClicked() {

    }

    @Override
    public void onRewardedVideoFinished(double amount, String name) {
        // Completing the video, not clicking it, is what triggers setAdClickedListener;
        // onRewardedVideoClicked itself does nothing.
        InterstitialAdOnOff.setAdClickedListener(mActivity);
    }

    @Override
    public void onRewardedVideoClosed(boolean finished) {

        if (InterstitialAdOnOff.getAddOnOffStatus(mActivity)) {
            // String.format renders the boolean as "true" or "false" in the log line.
            AppLog.d(TAG, String.format("onRewardedVideoClosed,  finished: %s", finished));
            MainActivity.getInstance().onInterstititalErrorUpdateCounter();
            MainActivity.getInstance().onRewardedErrorUpdateCounter();
        }


    }

    @Override
    public void onRewardedVideoExpired() {

    }
}
