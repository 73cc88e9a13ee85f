/*
 * On each connectivity change to an active Wi-Fi link, checks the store listing for a different
 * app version and posts an update notification at most once per stored month-day key. onReceive
 * saves the context in a field and starts an AsyncTask. onPreExecute reads the installed version
 * name, doInBackground scrapes the store version text, and onPostExecute compares the two and may
 * call sendNotification. The context and currentVersion fields are shared by the receiver and the
 * task, so the task relies on onReceive having run first.
 */
package com.alverix.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import androidx.core.app.NotificationCompat;

import com.alverix.common.AppLog;
import com.alverix.common.PersistData;
import com.alverix.utils.SharePreferenceUtil;

import io.presage.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class AppUpdateWiFiReceiver extends BroadcastReceiver {
    private String TAG="WiFiReceiverApp";
    Context context;
    /**
     * Stays "" if the package lookup fails, and then any non-empty online version counts as
     * different.
     */
    String currentVersion="";
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context=context;
        AppLog.d(TAG,"onReceive");
        if (intent.getAction().equals( ConnectivityManager.CONNECTIVITY_ACTION)) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // All three must hold: Wi-Fi switched on, a connected active network, and that network
            // being of Wi-Fi type; a mobile data change while Wi-Fi is on but not active fails the
            // last check.
            boolean isWifiConnected = wifiManager.isWifiEnabled() && activeNetwork != null
                    && activeNetwork.isConnected() && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
           if(isWifiConnected){
               new FetchAppVersionFromGooglePlayStore().execute();
           }

        }

    }
    private class FetchAppVersionFromGooglePlayStore extends AsyncTask<Void,String,String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                 // Runs on the main thread before doInBackground, so currentVersion is set by the
                 // time onPostExecute compares it.
                 currentVersion = pInfo.versionName;


            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        @Override
        protected String doInBackground(Void... arg0) {
            try {
                Document document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + context.getPackageName() + "&hl=it")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                Elements masthead = document.select("div[itemprop=softwareVersion]");
                // Takes the first match's own text, without child text; if nothing matches,
                // first() returns null and the resulting exception is caught below.
                return masthead.first().ownText();
            } catch (Exception e) {
                // Any failure, including the 30-second timeout or a missing element, yields "",
                // which onPostExecute treats as nothing to compare.
                return "";
            }
        }
        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy MM dd");
            String[] date=format1.format(cal.getTime()).split(" ");
            // The key is month followed by day with no year: a formatted string with month 03 and
            // day 07 splits into three parts and gives "0307".
            String acctulDate=date[1]+date[2];
            if ((onlineVersion != null) && !(onlineVersion.isEmpty())) {
                // Any case-insensitive difference triggers the notice, whether the store version
                // is newer or older than the installed one.
                if (!currentVersion.equalsIgnoreCase(onlineVersion)) {
                    AppLog.d(TAG,"update available");
                    if(!PersistData.getStringData(context,"notification_date").equalsIgnoreCase(acctulDate)){
                        // The key is saved before sending, so a later broadcast with the same key
                        // only logs.
                        PersistData.setStringData(context,"notification_date",acctulDate);
                        sendNotification();
                    }else{
                        AppLog.d(TAG,"already showed today");
                    }

                }
            }
            AppLog.d(TAG,"Current version "+currentVersion+"playstore version "+onlineVersion);
        }
    }
    private void sendNotification() {
        // The id is the current time truncated to int, so separate notifications normally get
        // separate ids and do not replace each other.
        int notviID = (int) System.currentTimeMillis();

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the pending intent fire once; the market URI asks the device to open
        // the store listing for this package.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        String message = "\u0986\u09aa\u09a8\u09be\u09b0 " + context.getResources().getString(R.string.app_name) + "  \u0985\u09cd\u09af\u09be\u09aa \u099f\u09bf \u0986\u09aa\u09a1\u09c7\u099f\u09c7\u09a1 \u09a8\u09df \u0964 \u09b8\u09b0\u09cd\u09ac\u09b6\u09c7\u09b7 \u09b8\u0982\u09ac\u09be\u09a6 \u09aa\u09be\u0993\u09df\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u0964  \u09a6\u09df\u09be \u0995\u09b0\u09c7 \u0986\u09aa\u09a1\u09c7\u099f \u0995\u09b0\u09c1\u09a8\u0964";


        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "fcm_default_channel")
                .setSmallIcon(getNotificationIcon())
                .setContentTitle(context.getString(R.string.app_name))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setSound(defaultSoundUri)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText( message ))
                .setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(context)));
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(notviID, notificationBuilder.build());
    }
        private int getNotificationIcon() {

        // The icon comes from the com.alverix.topbdnews resource class, while the app name string
        // comes from the imported R.
        return com.alverix.topbdnews.R.drawable.push_white_icon;
    }
}
