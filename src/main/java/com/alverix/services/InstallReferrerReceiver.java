/*
 * Handles install referrer broadcasts: it reports the referrer, writes three fixed campaign flags
 * to persistent storage, then splits the referrer on "&" and stores each recognised utm_ value
 * under its own key.
 */
package com.alverix.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alverix.common.AppLog;
import com.alverix.common.PersistData;
import com.alverix.utils.AppConstant;
import com.alverix.utils.TopBDNewsApplication;

public class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Read before the action check and again inside the try; the split below uses this first
        // copy.
        String referrerString = intent.getStringExtra("referrer");
        final String action = intent.getAction();
        if (action == null || !TextUtils.equals(action, "com.android.vending.INSTALL_REFERRER")) {
            // Only Play Store install referrer broadcasts are handled.
            return;
        }

        try {
            final String referrer = intent.getStringExtra("referrer");
            if (referrer != null) {
                TopBDNewsApplication.getInstance().trackReferralInstall(referrer);
            }
            // These three keys always get the same fixed strings, whatever the referrer holds, and
            // they are written even when the referrer is null.
            PersistData.setStringData(context,AppConstant.campaign_install,"install");
            PersistData.setStringData(context,AppConstant.campaign_install_device_update,"update");
            PersistData.setStringData(context,AppConstant.campaign_install_action,"action");

            Log.e("updateDeviceInfo","updateDeviceInfo  All Params= "+PersistData.getStringData(context,AppConstant.campaign_install));

            AppLog.d("InstallReferrelReceiver", referrerString+"\n" +PersistData.getStringData(context,AppConstant.campaign_install));
            // Store each utm_* parameter of the referrer.
            String referrerDetails[] = referrerString.split("&");
            // A key that appears twice is written twice, so the last occurrence wins; pairs with
            // other names are skipped.
            for(String str : referrerDetails){
                // Each offset is its prefix length: "utm_content=" has 12 characters, so
                // "utm_content=abc" stores "abc"; likewise 13 for campaign, 9 for term and 11 for
                // source and medium. Values are stored as given, with no URL decoding.
                if (str.startsWith("utm_content="))
                {
                    String content = str.substring(12);
                    PersistData.setStringData(context,AppConstant.campaign_content,content);
                    AppLog.d("InstallReferrelReceiver", "content "+content+ PersistData.getStringData(context,AppConstant.campaign_content));
                }
                if (str.startsWith("utm_campaign="))
                {
                    String campaign = str.substring(13);
                    PersistData.setStringData(context,AppConstant.campaign_name,campaign);
                    AppLog.d("InstallReferrelReceiver", "campaign "+campaign+"\n"+PersistData.getStringData(context,AppConstant.campaign_name));

                }
                if (str.startsWith("utm_term=")) {
                    String term = str.substring(9);
                    PersistData.setStringData(context,AppConstant.campaign_term,term);
                    AppLog.d("InstallReferrelReceiver","term "+term+PersistData.getStringData(context,AppConstant.campaign_term));
                }
                if (str.startsWith("utm_source=")) {
                    String source = str.substring(11);
                    PersistData.setStringData(context,AppConstant.campaign_source,source);
                    AppLog.d("InstallReferrelReceiver","source "+source+"\n"+PersistData.getStringData(context,AppConstant.campaign_source));

                }
                if (str.startsWith("utm_medium=")) {
                    String medium = str.substring(11);
                    PersistData.setStringData(context,AppConstant.campaign_medium,medium);
                    AppLog.d("InstallReferrelReceiver","medium "+medium+"\n"+PersistData.getStringData(context,AppConstant.campaign_medium));

                }
            }
        }
        catch(Exception e){
            e.printStackTrace();
            AppLog.d("InstallReferrelReceiver", "Exception: "+e.toString());
        }

    }
}
