/*
 * Reports whether the device has an active network that is connected or still connecting.
 */
package com.alverix.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetInfo {

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network yields a null NetworkInfo, which reads as offline.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}
