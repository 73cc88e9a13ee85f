/*
 * Gives static getters and setters over one SharedPreferences file, plus readers for the
 * application's manifest meta-data and a few system facts. Every preference method opens the file
 * named "AppPreferences" in private mode on each call, and PREFS_FILE_NAME and FILE_NAME hold that
 * same name, so all keys share one store. Each setter writes a single key with commit(), which
 * blocks until the write is done, so a getter called right after sees the new value. The meta-data
 * readers go through PackageManager with GET_META_DATA, and the track methods build on them to
 * decide whether an analytics id is set. isOnline and getVersionName ask system services directly
 * and touch no preferences.
 */
package com.alverix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

public class SharePreferenceUtil {

    public static final int CHANNEL_SUBMENU_GROUP = 0;
    /**
     * The three DIALOG_ constants take the distinct values 0, 1 and 2, so each can be told apart
     * in one switch.
     */
    public static final int DIALOG_ABOUT = 0;
    public static final int DIALOG_NO_CONNECTION = 1;
    public static final int DIALOG_UPDATE_PROGRESS = 2;
    /**
     * This is the public key under which setRemember stores a boolean, and getRemember reads it
     * back with false as the default.
     */
    public static final String REMEMBER = "remember";
    /**
     * The two file-name constants hold the same string. Methods using either one therefore read
     * and write the same store, and a key name used in both groups refers to one entry.
     */
    private static final String PREFS_FILE_NAME = "AppPreferences";
    /**
     * getPrefTabFeedId reads this key as a long. No method in this class writes it, so the
     * caller's fallback is returned until a long is stored under it.
     */
    private static final String PREF_TAB_FEED_KEY = "tabFeed";
    private static final String FRIST_TIME_APP_RUN = "firstTimeApprun";
    /**
     * This tag is used for the error logs written when a package lookup throws
     * NameNotFoundException.
     */
    private static final String LOG_TAG = "SharedPreferencesHelper";
    private static final String PASS = "pass";
    private static final String APPTHEME = "apptheme";
    private static final String APPTHEMECOLOR = "appthemecolor";
    private static final String ISPUSH = "ispush";
    private static final String PUSHOFFFROMTIME = "pushofffromtime";
    private static final String PUSHCOMPARETIME = "pushcomparetime";
    private static final String PUSHOFFTOTIME = "pushofftotime";
    private static final String PUSHNEWSID = "pushnewsid";
    private static final String PUSHNEWSPAPERID = "pushnewspaperid";
    private static final String USER = "user";
    /**
     * The position, child id, hash, registration and user profile methods open the store through
     * this constant.
     */
    private static final String FILE_NAME = "AppPreferences";
    private static final String POSITION = "Position";
    private static final String CHILDID = "Childid";
    private static final String HASH = "Hash";
    private static final String RADIUS = "radius";
    private static final String ZOOM = "zoom";
    private static final String USER_NAME = "username";
    private static final String USER_IMAGE = "image";
    private static final String USER_ID = "";
    private static String ONLINE = "online";

    /**
     * Reads the FLURRY_API_KEY string from the application's manifest meta-data. It returns null
     * when the package lookup fails or the entry is absent.
     */
    public static String getFlurryAnalyticsApiKey(Context ctx) {
        String flurryApiKey = null;
        try {
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle aBundle = ai.metaData;
            flurryApiKey = aBundle.getString("FLURRY_API_KEY");
        } catch (NameNotFoundException e) {
            // A failed lookup is only logged. The method then falls through and returns its
            // initial null.
            Log.e(LOG_TAG, "", e);
        }

        return flurryApiKey;
    }

    /**
     * Uses the same meta-data lookup as getFlurryAnalyticsApiKey, for the
     * GOOGLE_ANALYTICS_PROFILE_ID entry. It gives null when the package or the entry is missing.
     */
    public static String getGoogleAnalyticsProfileId(Context ctx) {
        String googleProfileId = null;
        try {
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle aBundle = ai.metaData;
            googleProfileId = aBundle.getString("GOOGLE_ANALYTICS_PROFILE_ID");
        } catch (NameNotFoundException e) {
            Log.e(LOG_TAG, "", e);
        }

        return googleProfileId;
    }

    /**
     * Uses the same meta-data lookup, for the com.mobclix.APPLICATION_ID entry. It gives null when
     * the package or the entry is missing.
     */
    public static String getMobclixApplicationId(Context ctx) {
        String mobclixApplicationId = null;
        try {
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle aBundle = ai.metaData;
            mobclixApplicationId = aBundle.getString("com.mobclix.APPLICATION_ID");
        } catch (NameNotFoundException e) {
            Log.e(LOG_TAG, "", e);
        }

        return mobclixApplicationId;
    }

    /**
     * Returns the value setPass last stored under the pass key, or an empty string if nothing was
     * written.
     */
    public static String getPass(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(PASS, "");
    }

    /**
     * Falls back to "default" until setAppTheme stores a theme name. Any string is accepted, so
     * callers must compare against the names they store.
     */
    public static String getAppTheme(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(APPTHEME, "default");
    }

    public static void setAppTheme(Context ctx, String apptheme) {
        SharedPreferences sp = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString(APPTHEME, apptheme);
        edit.commit();
    }

    /**
     * The colour is kept as a hex string with "#e84c3d" as the default. Callers get a string, not
     * a parsed colour int, and must parse it themselves.
     */
    public static String getAppThemeColor(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(APPTHEMECOLOR, "#e84c3d");
    }

    public static void setAppThemeColor(Context ctx, String appthemecolor) {
        SharedPreferences sp = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString(APPTHEMECOLOR, appthemecolor);
        edit.commit();
    }

    /**
     * The push status is a free-form string that defaults to "on". setPushStatus stores any
     * string, so readers and writers must agree on the literals used.
     */
    public static String getPushStatus(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(ISPUSH, "on");
    }

    public static void setPushStatus(Context ctx, String push) {
        SharedPreferences sp = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString(ISPUSH, push);
        edit.commit();
    }

    /**
     * The three push time values default to "00" and are stored exactly as given. No parsing or
     * range check happens here, so "7" and "07" are kept as different values.
     */
    public static String getPushOffFromTime(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(PUSHOFFFROMTIME, "00");
    }

    public static void setPushOffFromTime(Context ctx, String pushOffFromTime) {
        SharedPreferences sp = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString(PUSHOFFFROMTIME, pushOffFromTime);
        edit.commit();
    }

    /**
     * Uses the same string-in, string-out rule as the other push times, under the pushcomparetime
     * key.
     */
    public static String getPushCompareTime(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(PUSHCOMPARETIME, "00");
    }

    public static void setPushCompareTime(Context ctx, String pushOffCompTime) {
        SharedPreferences sp = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString(PUSHCOMPARETIME, pushOffCompTime);
        edit.commit();
    }

    /**
     * Pairs with setPushOffToTime. Both use the PUSHOFFTOTIME key even though the two method names
     * are capitalised differently.
     */
    public static String getPushOffTOTime(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(PUSHOFFTOTIME, "00");
    }

    public static void setPushOffToTime(Context ctx, String pushofftotime) {
        SharedPreferences sp = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString(PUSHOFFTOTIME, pushofftotime);
        edit.commit();
    }

    /**
     * Returns the one news id last stored by setPushNewsId. Each set replaces the previous value,
     * so only one id is ever held.
     */
    public static String getPushNewsId(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(PUSHNEWSID, "");
    }

    public static void setPushNewsId(Context ctx, String pushNewsId) {
        SharedPreferences sp = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString(PUSHNEWSID, pushNewsId);
        edit.commit();
    }

    /**
     * Like getPushNewsId, this holds a single value that each call to setPushNewspaperId
     * overwrites.
     */
    public static String getPushNewspaperId(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(PUSHNEWSPAPERID, "");
    }

    public static void setPushNewspaperId(Context ctx, String pushNewspaperId) {
        SharedPreferences sp = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString(PUSHNEWSPAPERID, pushNewspaperId);
        edit.commit();
    }

    /**
     * The feedId argument is only the fallback for when nothing is stored under tabFeed, and a
     * stored long always wins. For example, a call with 5 on a fresh install returns 5.
     */
    public static long getPrefTabFeedId(Context ctx, long feedId) {
        SharedPreferences sp = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getLong(PREF_TAB_FEED_KEY, feedId);
    }

    public static boolean getRemember(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(REMEMBER, false);
    }

    /**
     * The 2000 survives only when the package lookup throws. Once the meta-data is read,
     * Bundle.getInt returns 0 for a missing splash_screen_duration entry, so 0 comes back in that
     * case.
     */
    public static int getSplashDuration(Context ctx) {
        int duration = 2000;

        try {
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle aBundle = ai.metaData;
            duration = aBundle.getInt("splash_screen_duration");
        } catch (NameNotFoundException e) {
            Log.e(LOG_TAG, "", e);
        }

        return duration;
    }

    public static String getUser(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(USER, "");
    }

    /**
     * The radius is a display string that includes its unit and defaults to "3KM". Callers that
     * need a number must strip the unit themselves.
     */
    public static String getRadius(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(RADIUS, "3KM");
    }

    /**
     * The zoom level is stored as a string with "11" as the default, and callers convert it to a
     * number themselves.
     */
    public static String getZoom(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(ZOOM, "11");
    }

    /**
     * Reads versionName from the PackageInfo fetched with flags 0. The initial empty string is
     * returned only when the package lookup fails.
     */
    public static CharSequence getVersionName(Context ctx) {
        String versionName = "";
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(ctx.getPackageName(), 0);
            versionName = pinfo.versionName;
        } catch (NameNotFoundException e) {
            Log.e(LOG_TAG, "", e);
        }

        return versionName;
    }

    /**
     * Checks the active network through ConnectivityManager. No active network gives false, and a
     * network that is still connecting already counts as online.
     */
    public static boolean isOnline(Context ctx) {
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(
                Context.CONNECTIVITY_SERVICE
        );
        NetworkInfo net = manager.getActiveNetworkInfo();

        if (net != null) {
            return net.isConnectedOrConnecting();
        }
        return false;
    }

    /**
     * Writes the given string under the pass key as is, replacing any earlier value. getPass reads
     * it back.
     */
    public static void setPass(Context ctx, String pass) {
        SharedPreferences sp = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString(PASS, pass);
        edit.commit();
    }

    /**
     * Overwrites the boolean that getRemember reads. Before the first call, getRemember returns
     * false.
     */
    public static void setRemember(Context ctx, boolean remember) {
        SharedPreferences sp = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putBoolean(REMEMBER, remember);
        edit.commit();
    }

    /**
     * Stores the user string that getUser returns. getUser gives an empty string before the first
     * call.
     */
    public static void setUser(Context context, String user) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString(USER, user);
        edit.commit();
    }

    public static void setRadius(Context context, String radius) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString(RADIUS, radius);
        edit.commit();
    }

    public static void setZoom(Context context, String zoom) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString(ZOOM, zoom);
        edit.commit();
    }

    /**
     * Tracking is on only when a key is present and differs from the fixed pattern string here,
     * ignoring case. A missing meta-data entry yields null and therefore false.
     */
    public static boolean trackFlurryAnalytics(Context ctx) {
        String apiKey = SharePreferenceUtil.getFlurryAnalyticsApiKey(ctx);

        return apiKey != null && !apiKey.equalsIgnoreCase("xxxxxxxxxxxxxxxxxxxx");

    }

    /**
     * Uses the same rule as trackFlurryAnalytics, applied to the Google Analytics profile id and
     * its own pattern string.
     */
    public static boolean trackGoogleAnalytics(Context ctx) {
        String profileId = SharePreferenceUtil.getGoogleAnalyticsProfileId(ctx);

        return profileId != null && !profileId.equalsIgnoreCase("UA-xxxxx-xx");
    }

    /**
     * Uses the same rule again, for the Mobclix application id compared against its pattern
     * string.
     */
    public static boolean trackMobclixSession(Context ctx) {
        String appId = SharePreferenceUtil.getMobclixApplicationId(ctx);

        return appId != null && !appId.equalsIgnoreCase("xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx");
    }

    /**
     * The offline argument is stored unchanged under the online key. Passing true here makes
     * getOnlineOrOffline return true.
     */
    public static void setOnlineOrOffline(Context context, boolean offline) {

        SharedPreferences sp = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putBoolean(ONLINE, offline);
        edit.commit();
    }

    /**
     * Returns false until setOnlineOrOffline has written a value.
     */
    public static boolean getOnlineOrOffline(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(ONLINE, false);
    }

    /**
     * Position and child id are kept as strings, and both getters default to "0". No conversion to
     * a number happens in this class.
     */
    public static void setPosition(Context context, String position) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString(POSITION, position);
        edit.commit();
    }

    public static String getPosition(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(POSITION, "0");
    }

    public static void setChildId(Context context, String childId) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString(CHILDID, childId);
        edit.commit();
    }

    public static String getChildId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(CHILDID, "0");
    }

    public static void setHash(Context context, String hash) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString(HASH, hash);
        edit.commit();
    }

    /**
     * Falls back to the literal "abcd" when no hash has been stored with setHash.
     */
    public static String getHash(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(HASH, "abcd");
    }

    /**
     * The registration flag lives under the literal key "REG" rather than a named constant.
     * isRegistered reads the same literal with false as the default, so the two must be changed
     * together.
     */
    public static void setRegisterd(Context context, boolean regId) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putBoolean("REG", regId);
        edit.commit();
    }

    public static boolean isRegistered(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean("REG", false);
    }

    /**
     * Stores its argument under the username key, and getUserName reads it back with an
     * empty-string default.
     */
    public static void setUserName(Context context, String childId) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString(USER_NAME, childId);
        edit.commit();
    }

    public static String getUserName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(USER_NAME, "");
    }

    /**
     * Stores its argument under the image key, and getUserImage reads it back.
     */
    public static void setUserImage(Context context, String hash) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString(USER_IMAGE, hash);
        edit.commit();
    }

    public static String getUserImage(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(USER_IMAGE, "");
    }

    public static void setUserId(Context context, String id) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString(USER_ID, id);
        edit.commit();
    }

    /**
     * Reads the same key that setUserId writes, so it returns the value last passed to setUserId.
     */
    public static String getUserImageId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(USER_ID, "");
    }
}
