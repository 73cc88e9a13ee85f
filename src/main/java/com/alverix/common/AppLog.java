/*
 * Forwards debug messages to Android's Log.d under the caller's tag.
 */
package com.alverix.common;

import android.util.Log;

public class AppLog {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
