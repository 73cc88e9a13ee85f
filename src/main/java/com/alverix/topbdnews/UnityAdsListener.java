package com.alverix.topbdnews;

import android.content.Context;

import com.alverix.common.AppLog;
import com.alverix.common.InterstitialAdOnOff;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.misc.Utilities;

/**
 * Listens for Unity Ads events and keeps track of the current zone and its load state.
 */
public class UnityAdsListener implements IUnityAdsListener {
    String TAG="REWARDED_VIDEO_CHECK";
    private String unityZoneId = "";
    private boolean isLoaded = false;
    private Context context;

    public UnityAdsListener(Context context){
        this.context = context;
    }

    /**
     * <b>onUnityAdsReady</b>
     * <p>
     * Called with the ZoneID for which ads are ready.
     *
     * @param zoneId The ZoneId for which ads are ready.
     */
    @Override
    public void onUnityAdsReady(final String zoneId) {
        AppLog.d("onUnityAdsReady: ",zoneId);
        // Zone and load state change on the UI thread, so they may not be set yet when this method
        // returns.
        Utilities.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                unityZoneId = zoneId;
                isLoaded = true;
                // MainActivity.getInstance() must be non-null whenever an ad becomes ready. Each
                // ready event adds 1 to its counter.
                MainActivity.getInstance().firstTimeRewardedAdCalled =MainActivity.getInstance().firstTimeRewardedAdCalled + 1;
            }
        });

        toast("Ready", zoneId);
        AppLog.d(TAG, "onUnityAdsReady:"+zoneId);
    }

    /**
     * <b>onUnityAdsStart</b>
     * <p>
     * Called with the ZoneID for which an ad has started.
     *
     * @param unityZoneId The ZoneId for which Unity Ads started.
     */
    @Override
    public void onUnityAdsStart(String unityZoneId) {
        AppLog.d("onUnityAdsStart: ",unityZoneId);
        toast("Start", unityZoneId);
        AppLog.d(TAG, "onUnityAdsStart:"+unityZoneId);
        // isLoaded is not reset on start or finish. Only an error clears it.
        this.unityZoneId = unityZoneId;

    }

    /**
     * <b>onUnityAdsFinish</b>
     * <p>
     * Called with the ZoneID for which an ad was shown and the finish state of the ad unit.
     *
     * @param unityZoneId The ZoneId for which Unity Ads finished.
     * @param state       The ad unit play state (skipped, watched, etc.).
     */
    @Override
    public void onUnityAdsFinish(String unityZoneId, UnityAds.FinishState state) {
        AppLog.d("onUnityAdsFinish: ",unityZoneId+ " - " +state);
        toast("Finish", unityZoneId + " " + state);
        AppLog.d(TAG, "onUnityAdsFinish:"+unityZoneId);
        this.unityZoneId = unityZoneId;



        InterstitialAdOnOff.setAdClickedListener(context);
        // The counter updates run only while InterstitialAdOnOff reports ads as on.
        if(InterstitialAdOnOff.getAddOnOffStatus(context)){
            MainActivity.getInstance().onInterstititalErrorUpdateCounter();
            MainActivity.getInstance().onRewardedErrorUpdateCounter();
        }
    }

    /**
     * <b>onUnityAdsError</b>
     * <p>
     * Called with the error type and message of a Unity Ads service error.
     *
     * @param error   The type of error thrown by the service.
     * @param message Error message.
     */
    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

        // While ads are off, errors are ignored completely: isLoaded stays true and no counters
        // change.
        boolean status= InterstitialAdOnOff.getAddOnOffStatus(context);
        if(status){
        AppLog.d("onUnityAdsError: ",error + " - " + message);
        toast("Error", error + " " + message);
        AppLog.d(TAG, "onUnityAdsError:"+message);
        isLoaded = false;
            MainActivity.getInstance().onRewardedErrorUpdateCounter();
            MainActivity.getInstance().firstTimeRewardedAdCalledError = MainActivity.getInstance().firstTimeRewardedAdCalledError + 1;
        }
    }

    /**
     * <b>toast (helper method)</b>
     * <p>
     * Logs the text of an ad event.
     *
     * @param title Name of the event.
     * @param text  Additional text explaining which event occurred.
     */
    private void toast(String title, String text) {
        // Despite its name, this only logs; title is not used.
        AppLog.d(TAG, "toast:  --- "+text);
    }

    public String getZoneId() {
        return unityZoneId;
    }
    public boolean getIsLoaded() {
        return isLoaded;
    }
}
