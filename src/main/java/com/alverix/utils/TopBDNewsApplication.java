/*
 * Application object that keeps process-wide state in static fields and offers helpers used across
 * the screens. It downloads newspaper logos into private storage and turns the local bookmarks
 * into the JSON text used for syncing. It stores analytics rows through a lazily made DbUtils and
 * uploads them in batches with TopBDNewsRestClient, and it sends Google Analytics hits through one
 * lazily made Tracker. loadTBDAdsLib declares the ad spaces to TBDAdsLib and passes every library
 * callback on to the static TbdAdLibraryInitialization listener, whose value is read at the moment
 * each callback fires.
 */
package com.alverix.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.alverix.common.PersistData;
import com.alverix.dao.AnalyticsData;
import com.alverix.dao.BookMarkList;
import com.alverix.model.AnalyticsDataObject;
import com.alverix.model.AnalyticsModel;
import com.alverix.model.SubscriptionInfo;
import com.alverix.model.SyncBookmarkResponse;
import com.alverix.model.SynckBookmarList;
import com.alverix.tbdadslib.TBDAdsLib;
import com.alverix.topbdnews.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopBDNewsApplication extends Application {

    /**
     * Analytics rows are uploaded at most once in this period (milliseconds).
     */
    private static final long ANALYTICS_SEND_INTERVAL = 30 * 60 * 1000;

    /**
     * Set in onCreate only, so an instance made with new (PushDetailsActivity) never replaces it.
     */
    private static TopBDNewsApplication instance;
    /**
     * Stays null until setSubscriptionInfo is called; TopBDNewsRestClient calls it on each
     * updateDeviceInfoAdvertisement answer that carries a subscriptionInfo object.
     */
    private static SubscriptionInfo subscriptionInfo;
    /**
     * Filled by setGetAllBookmarkListData.
     */
    public static List<BookMarkList> bookMarkLists = new ArrayList<>();
    /**
     * Static because the listener is set on a fresh instance while the load runs on getInstance().
     */
    private static TbdAdLibraryInitialization tbdAdLibraryInitialization;

    /**
     * Made on first use by getGoogleAnalyticsTracker, which is synchronized, so calls from several
     * threads share one tracker.
     */
    private Tracker mTracker;
    /**
     * Made on first use by getDbUtils; code in this class goes through that method rather than
     * this field.
     */
    private DbUtils dbUtils;

    /**
     * Mirrors the five TBDAdsLibListener callbacks; loadTBDAdsLib forwards each one unchanged.
     */
    public interface TbdAdLibraryInitialization {
        void onDataLoaded(JSONObject jsonObject);

        void onDataSaved(String hash);

        void onError(JSONObject jsonObject);

        void onSuccess(String message);

        void onFailure(String message);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Returns null until the system has run onCreate for the process.
     */
    public static TopBDNewsApplication getInstance() {
        return instance;
    }

    public static SubscriptionInfo getSubscriptionInfo() {
        return subscriptionInfo;
    }

    public static void setSubscriptionInfo(SubscriptionInfo info) {
        subscriptionInfo = info;
    }

    public static String getCurrentTime() {
        // A new formatter on each call means no SimpleDateFormat, which is not thread-safe, is
        // shared between threads; it uses the device's default time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * One DbUtils for the process.
     */
    private DbUtils getDbUtils() {
        if (dbUtils == null) {
            dbUtils = new DbUtils(this);
        }
        return dbUtils;
    }

    /**
     * Name of the getDir folder holding the newspaper logos.
     */
    public String fileDirectory() {
        // getDir turns this name into the app's private folder app_imageDir, creating it if
        // needed.
        return "imageDir";
    }

    /**
     * Downloads each newspaper's image_name on a background thread and writes it as
     * logo<id>.jpg (drawer) and Rectangle-logo<id>.jpg (list and detail placeholders).
     */
    public void saveNewspaperLogos(final JSONArray newspapers) {
        // The folder is resolved on the caller's thread, before the download thread starts.
        final File directory = getDir(fileDirectory(), Context.MODE_PRIVATE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Newspapers are handled one after another; the catch below covers a single entry,
                // so one failed download does not stop the rest.
                for (int i = 0; i < newspapers.length(); i++) {
                    // An entry that is not an object gives null here, and the resulting
                    // NullPointerException lands in the catch below, skipping that entry.
                    JSONObject newspaper = newspapers.optJSONObject(i);
                    try {
                        // Only spaces are encoded: a name such as "a b.jpg" becomes "a%20b.jpg",
                        // while other characters pass through as they are.
                        InputStream in = new URL(newspaper.optString("image_name").replaceAll(" ", "%20")).openStream();
                        // The whole image is held in memory, so one download feeds both files.
                        ByteArrayOutputStream image = new ByteArrayOutputStream();
                        try {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) != -1; ) {
                                image.write(buffer, 0, n);
                            }
                        } finally {
                            // Closed in finally so the connection stream is released even when a
                            // read fails.
                            in.close();
                        }
                        // Written aside and renamed, so the lists never read a half-written logo.
                        for (String name : Arrays.asList("logo", "Rectangle-logo")) {
                            // For id 12 this writes logo12.part and renames it to logo12.jpg, then
                            // does the same for Rectangle-logo12.
                            File part = new File(directory, name + newspaper.optString("id") + ".part");
                            FileOutputStream out = new FileOutputStream(part);
                            try {
                                image.writeTo(out);
                            } finally {
                                out.close();
                            }
                            part.renameTo(new File(directory, name + newspaper.optString("id") + ".jpg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Reads every local bookmark into bookMarkLists and returns them as the bookmarks text of
     * syncBookmark: {"data":[...]}.
     */
    public String setGetAllBookmarkListData() {
        // The static list is replaced by the fresh read, so other readers of bookMarkLists see the
        // rows of the last call.
        bookMarkLists = getDbUtils().readAllBookmark();
        List<SynckBookmarList> synckBookmarLists = new ArrayList<>();
        for (BookMarkList bookMark : bookMarkLists) {
            // The formatted date is passed through String.valueOf, so it always reaches the sync
            // object as text.
            synckBookmarLists.add(new SynckBookmarList(bookMark.getNewspaper_id(), bookMark.getBookmark_date(),
                    String.valueOf(bookMark.getBookmark_date_formate()), bookMark.getNews_title(),
                    bookMark.getNews_paper_name(), bookMark.getNews_id()));
        }
        SyncBookmarkResponse syncBookmarkResponse = new SyncBookmarkResponse();
        syncBookmarkResponse.setData(synckBookmarLists);
        return syncBookmarkResponse.toJSON().toString();
    }

    /**
     * Stores one row in ANALYTICS_DATA; the stored rows are uploaded when the last upload is
     * older than ANALYTICS_SEND_INTERVAL (AppConstant.analyticsDataSendTime starts at 0, so the
     * first row of a run is sent at once).
     */
    public void setAnalyticsData(String action, String time, String newsId) {
        // The row is stored before the time check, so it is part of any batch sent by this call.
        getDbUtils().insertAnalyticsData(this, action, time, newsId);
        // Example: after an upload at time T, a row at T plus 10 minutes (600,000 ms, not above
        // 1,800,000) is only stored, while a row at T plus 31 minutes triggers an upload.
        if (System.currentTimeMillis() - AppConstant.analyticsDataSendTime > ANALYTICS_SEND_INTERVAL) {
            sendAnalyticsData();
        }
    }

    /**
     * Posts the stored rows as AnalyticsDataObject JSON and deletes exactly those rows once the
     * server has answered.
     */
    private void sendAnalyticsData() {
        // Reads every stored row, including the one just inserted.
        final List<AnalyticsData> analyticsDataList = getDbUtils().readAllAnalyticsDataList();
        // With nothing stored the send time is left unchanged, so the next stored row checks the
        // interval again.
        if (analyticsDataList == null || analyticsDataList.isEmpty()) {
            return;
        }
        // The send time is set before the request, so a failed upload still waits a full interval;
        // its rows stay stored because they are deleted only on success.
        AppConstant.analyticsDataSendTime = System.currentTimeMillis();

        AnalyticsDataObject analyticsDataObject = new AnalyticsDataObject();
        analyticsDataObject.setApi_key(PersistData.getStringData(this, AppConstant.API_KEY));
        analyticsDataObject.setApp_name(getString(R.string.app_name));
        try {
            // If the package lookup fails, the version fields are left unset and the upload goes
            // ahead.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            analyticsDataObject.setApp_version_name(packageInfo.versionName);
            analyticsDataObject.setApp_version_code(String.valueOf(packageInfo.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        analyticsDataObject.setUser_agent_type("android");
        // ANDROID_ID identifies the device in each batch, the same value TopBDNewsRestClient sends
        // as device_uuid.
        analyticsDataObject.setDevice_uuid(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        List<AnalyticsModel> analyticsModels = new ArrayList<>();
        for (AnalyticsData analyticsData : analyticsDataList) {
            analyticsModels.add(new AnalyticsModel(analyticsData.getAction(), analyticsData.getTime(),
                    analyticsData.getNews_id(), analyticsData.getUserId()));
        }
        analyticsDataObject.setAnalytics_data(analyticsModels);

        // The listener is set before the request, so TopBDNewsRestClient hands this answer to it
        // rather than to any screen.
        TopBDNewsRestClient restClient = new TopBDNewsRestClient(this);
        restClient.setTopBDNewsRestClientListener(new TopBDNewsRestClient.TopBDNewsRestClientListener() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Only the rows read before the request are deleted, so rows stored while it was
                // running stay for the next batch.
                getDbUtils().deleteAnalyticsDataByNewsIdList(TopBDNewsApplication.this, analyticsDataList);
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
            }
        });
        restClient.sendAnalyticsData(analyticsDataObject.toJSON().toString());
    }

    /**
     * The tracker id is the manifest meta-data GOOGLE_ANALYTICS_PROFILE_ID.
     */
    private synchronized Tracker getGoogleAnalyticsTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(SharePreferenceUtil.getGoogleAnalyticsProfileId(this));
        }
        return mTracker;
    }

    public void trackScreenView(String screenName) {
        // A screen name set on the tracker stays on it, so later hits from this tracker also carry
        // it.
        Tracker tracker = getGoogleAnalyticsTracker();
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void trackEvent(String category, String action, String label, long value) {
        getGoogleAnalyticsTracker().send(new HitBuilders.EventBuilder().setCategory(category)
                .setAction(action).setLabel(label).setValue(value).build());
    }

    public void trackReferralInstall(String referrer) {
        // Each referral counts as an install event with value 1.
        trackEvent("install", "referrer", referrer, 1);
    }

    private static ArrayList<Integer> adTypes(Integer... types) {
        // Arrays.asList gives a fixed-size view, so it is copied into an ArrayList that can grow.
        return new ArrayList<>(Arrays.asList(types));
    }

    public void setTbdAdLibraryInitialization(TbdAdLibraryInitialization listener) {
        // Replaces any earlier listener; null is accepted, as every forwarding callback checks for
        // it.
        tbdAdLibraryInitialization = listener;
    }

    /**
     * Declares the app's ad spaces and downloads their settings: "1" bottom banner,
     * "2" interstitial, "3"/"5" list rows, "4"/"6" detail pages, "7" rewarded video. The library's
     * callbacks go to the TbdAdLibraryInitialization listener.
     */
    public void loadTBDAdsLib(Activity activity) {
        TBDAdsLib tbdAdsLib = new TBDAdsLib(activity);
        // Ad networks shared by most spaces; space 2 adds one more, and space 7 uses a list of its
        // own.
        String networks = "admob,double_click,facebook,appodeal";
        tbdAdsLib.addAdInfo("1", "Bottom banner", adTypes(TBDAdsLib.adTypeBanner), networks);
        tbdAdsLib.addAdInfo("2", "Interstitial", adTypes(TBDAdsLib.adTypeInterstitial), networks + ",adtoapp");
        tbdAdsLib.addAdInfo("3", "News list row", adTypes(TBDAdsLib.adTypeBanner, TBDAdsLib.adTypeNative), networks);
        tbdAdsLib.addAdInfo("4", "News details page", adTypes(TBDAdsLib.adTypeBanner, TBDAdsLib.adTypeNative), networks);
        tbdAdsLib.addAdInfo("5", "News list row", adTypes(TBDAdsLib.adTypeBanner, TBDAdsLib.adTypeNative), networks);
        tbdAdsLib.addAdInfo("6", "News details page", adTypes(TBDAdsLib.adTypeBanner, TBDAdsLib.adTypeNative), networks);
        tbdAdsLib.addAdInfo("7", "Rewarded video", adTypes(TBDAdsLib.adTypeRewardedVideo), "adcolony,unity,appodeal");
        tbdAdsLib.setTBDAdsLibListener(new TBDAdsLib.TBDAdsLibListener() {
            @Override
            public void onSuccess(String message) {
                // Both onSuccess and onDataLoaded set advertisement_loaded, and no callback here
                // sets it back to false.
                AppConstant.advertisement_loaded = true;
                if (tbdAdLibraryInitialization != null) {
                    tbdAdLibraryInitialization.onSuccess(message);
                }
            }

            @Override
            public void onFailure(String message) {
                if (tbdAdLibraryInitialization != null) {
                    tbdAdLibraryInitialization.onFailure(message);
                }
            }

            @Override
            public void onDataLoaded(JSONObject jsonObject) {
                AppConstant.advertisement_loaded = true;
                if (tbdAdLibraryInitialization != null) {
                    tbdAdLibraryInitialization.onDataLoaded(jsonObject);
                }
            }

            @Override
            public void onDataSaved(String message) {
                if (tbdAdLibraryInitialization != null) {
                    tbdAdLibraryInitialization.onDataSaved(message);
                }
            }

            @Override
            public void onError(JSONObject jsonObject) {
                if (tbdAdLibraryInitialization != null) {
                    tbdAdLibraryInitialization.onError(jsonObject);
                }
            }
        });
        // Runs after the spaces and the listener are in place, so the library sees them all from
        // the start.
        tbdAdsLib.initialize();
    }
}
