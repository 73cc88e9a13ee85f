/*
 * Picks which banner network MainActivity shows, from the ad_network_name field of a JSON ad
 * entry, when the runnable is run.
 */
package com.alverix.ads;

import com.alverix.topbdnews.MainActivity;

import org.json.JSONObject;

public class BannerAdRunnable implements Runnable
{
    private JSONObject adObj;
    private String adNetworkName, adType, adId;
    private static String TAG_ADS = "TBDAdLib";

    public BannerAdRunnable(JSONObject adObj)
    {
        this.adObj = adObj;
    }

    @Override
    public void run()
    {
        // optString gives an empty string for a missing field, so an entry without one of the
        // exact, case-sensitive names admob, double_click or facebook shows no banner.
        adNetworkName = adObj.optString("ad_network_name");
        adType = adObj.optString("ad_type");
        adId = adObj.optString("ad_id");

        if (adNetworkName.equals("admob"))
        {
            MainActivity.getInstance().showBannerAdMob();
        } else if (adNetworkName.equals("double_click"))
        {
            MainActivity.getInstance().showBannerDoubleClick();
        } else if (adNetworkName.equals("facebook"))
        {
            MainActivity.getInstance().showBannerFacebook();
        }
    }
}
