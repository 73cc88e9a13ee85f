// Stand-in for Google Mobile Ads (no ad service is reachable here).
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

/**
 * The DoubleClick interstitial: the same stand-in as InterstitialAd.
 */
public final class PublisherInterstitialAd extends InterstitialAd {

    public PublisherInterstitialAd(Context context) {
        super(context);
    }

    public void loadAd(PublisherAdRequest publisherAdRequest) {
        loadAd((com.google.android.gms.ads.AdRequest) null);
    }
}
