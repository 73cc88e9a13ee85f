// Stand-in for the Appodeal SDK (no ad service is reachable here).
package com.appodeal.ads;

/**
 * A native ad with no creative.
 */
public class NativeAd {

    NativeAd() {
    }
}
