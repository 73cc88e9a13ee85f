/*
 * Shows a rewarded video ad for the network named in a JSON config, but only when the shared ad
 * switch is on. run() reads the network, display type and ad id. It shows MainActivity's loader
 * view for AdColony or Unity, and for Appodeal only when a rewarded ad is ready. After a
 * one-second delay it hides the loader, then either shows the ad or, if the app is paused, hands
 * off to MainActivity's delay handler.
 */
package com.alverix.ads;

import android.os.Handler;

import com.appodeal.ads.Appodeal;
import com.alverix.common.AppLog;
import com.alverix.common.InterstitialAdOnOff;
import com.alverix.topbdnews.MainActivity;

import org.json.JSONObject;

public class RewardedVideoAdRunnable implements  Runnable{

    private static String TAG_ADS = "REWARDED_VIDEO_CHECK";

    private JSONObject adObj;
    private String adNetworkName;
    private String adDisplayType;
    private String adId;

    public RewardedVideoAdRunnable(JSONObject adObj) {

        this.adObj = adObj;
    }

    @Override
    public void run() {

        if(InterstitialAdOnOff.getAddOnOffStatus(MainActivity.getInstance())) {

            AppLog.d(TAG_ADS, "InterstitialAdRunnable run() called");

            // optString yields an empty string for a missing key, which matches no network name
            // below, so only the loader hide runs after the delay.
            adNetworkName = adObj.optString("ad_network_name");
            adDisplayType = adObj.optString("ad_display_type");
            adId = adObj.optString("ad_id");


            if(adNetworkName.equals("adcolony") ||
                    adNetworkName.equals("appodeal") ||
                    adNetworkName.equals("unity")){

                if(adNetworkName.equals("appodeal")){
                    // 128: Appodeal rewarded video ad type
                    if (Appodeal.isLoaded(128)) {
                        MainActivity.getInstance().showInterstitialAdLoaderView();
                    }
                }
                else {
                    MainActivity.getInstance().showInterstitialAdLoaderView();
                }
            }

            // The Handler binds to the looper of the calling thread, so run() must be called on a
            // thread that has one, such as the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {

                    AppLog.d(TAG_ADS, "InterstitialAdRunnable run() called After 1 sec: " + adNetworkName+"" +
                            "\nMainActivity.topbdnewsAppIsOnPause"+MainActivity.topbdnewsAppIsOnPause);

                    MainActivity.getInstance().hideInterstitialAdLoaderView();

                    // Showing is skipped while the app is paused. For example, if the user leaves
                    // during the one-second delay, startRewardedAdDelayHandler is called instead.
                    if (!MainActivity.topbdnewsAppIsOnPause) {

                        if(adNetworkName.equals("adcolony")){

                            MainActivity.getInstance().showRewardedVideoAdColony();

                        }
                        else if(adNetworkName.equals("unity")){

                            MainActivity.getInstance().showRewardedVideoUnity();
                        }
                        else if(adNetworkName.equals("appodeal")){

                            MainActivity.getInstance().showRewardedVideoAdAppoDeal();
                        }
                    } else {
                        MainActivity.getInstance().startRewardedAdDelayHandler();
                    }
                }
            }, 1000);
        }
    }
}
