// Stand-in for the AdColony SDK (no ad service is reachable here).
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * An ad with no creative: show() reports it opened, then closed; it shows once.
 */
public class AdColonyInterstitial {
    private final AdColonyInterstitialListener listener;
    private boolean shown;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean show() {
        if (shown) {
            return false;
        }
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onOpened(this);
            listener.onClosed(this);
        });
        return true;
    }
}
