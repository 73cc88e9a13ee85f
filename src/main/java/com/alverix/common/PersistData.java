/*
 * Wraps one private SharedPreferences file with typed getters and setters; each call opens the
 * file by name, so callers only pass a context.
 */
package com.alverix.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value store. A missing key reads as "", false or 0.
 */
public class PersistData {

    /**
     * Changing this file name would make all previously stored values unreachable.
     */
    private static final String PREFS_NAME = "PersistData";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringData(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void setStringData(Context context, String key, String value) {
        // commit finishes the write before returning, so the next get call sees the value.
        getPreferences(context).edit().putString(key, value).commit();
    }

    public static boolean getBooleanData(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static void setBooleanData(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static int getIntData(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }

    public static void setIntData(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).commit();
    }

    /**
     * Removes every key in this file at once, including the subscriber email and password that
     * other screens read.
     */
    public static void clearData(Context context) {
        getPreferences(context).edit().clear().commit();
    }
}
